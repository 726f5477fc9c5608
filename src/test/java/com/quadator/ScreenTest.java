package com.quadator;

import static org.junit.Assert.assertEquals;

import com.quadator.modao.MainCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	/**
	 * Creates the activity on a real screen of w x h pixels (mdpi) and checks the logical size,
	 * centring and scale it fits. As the toolkit it reports the real size: scaled, or equal to the
	 * logical one.
	 */
	private static void fits(int w, int h, int logicalW, int logicalH, int centerX, int centerY,
			float scaleX, float scaleY) {
		// Statics outlive the activity, as they would in one process: start as a new process.
		MainCanvas.NEED_SCALE = false;
		MainCanvas.CENTER_X = MainCanvas.CENTER_Y = 0;
		MainCanvas.scale_x = MainCanvas.scale_y = 1f;
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

		String size = w + "x" + h;
		assertEquals(size, logicalW + "x" + logicalH,
				MainCanvas.SCREEN_WIDTH + "x" + MainCanvas.SCREEN_HEIGHT);
		assertEquals(size, centerX + "," + centerY, MainCanvas.CENTER_X + "," + MainCanvas.CENTER_Y);
		assertEquals(size, scaleX, MainCanvas.scale_x, 0.001f);
		assertEquals(size, scaleY, MainCanvas.scale_y, 0.001f);
		assertEquals(size, w, activity.getScreenWidth());
		assertEquals(size, h, activity.getScreenHeight());
	}

	@Test
	public void eachRealSizeFitsItsLogicalSize() {
		fits(470, 320, 480, 320, 0, 0, 470 / 480f, 1f);
		fits(800, 480, 800, 480, 0, 0, 1f, 1f);
		fits(854, 480, 854, 480, 27, 0, 1f, 1f);
		fits(720, 480, 800, 480, 0, 0, 0.9f, 1f);
		// prepareScale: the nearest of 5:3, 854:480, 16:9 and 3:2
		fits(1024, 600, 800, 480, 0, 0, 1.28f, 1.25f);
		fits(1068, 600, 854, 480, 27, 0, 1068 / 854f, 1.25f);
		fits(960, 540, 960, 540, 80, 30, 1f, 1f);
		fits(900, 600, 960, 640, 80, 80, 0.9375f, 0.9375f);
		// prepareScaleForBig: the nearer of 16:9 and 3:2
		fits(1920, 1080, 960, 540, 80, 30, 2f, 2f);
		fits(2048, 1536, 960, 640, 80, 80, 2048 / 960f, 2.4f);
	}
}
