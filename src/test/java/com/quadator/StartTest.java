/*
 * Checks a full start. After setup and the start thread, the settings resource has filled
 * MainCanvas statics and turned debug logging on. The splash view is the content's first child,
 * and a MainMidlet runs with its canvas current.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.quadator.modao.MainCanvas;
import com.quadator.modao.Tools;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.MainMidlet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReadsSettingsShowsSplashAndStartsTheMidlet() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The asserts below need the start thread finished; the wait is bounded to five seconds.
		activity.mainThread.join(5000);

		assertEquals("127.0.0.1:8080", MainCanvas.ips[0]);
		assertEquals("127.0.0.1:8081", MainCanvas.ips[1]);
		assertEquals(1, MainCanvas.AD_CODE);
		assertEquals("1.0", MainCanvas.SOFTVERSION);
		assertTrue(Tools.DEBUG);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.getDefaultView(), content.getChildAt(0));
		MIDlet midlet = activity.getMIDlet();
		assertTrue(midlet instanceof MainMidlet);
		assertTrue(Display.getDisplay(midlet).getCurrent() instanceof MainCanvas);
	}

	@Test
	public void aNewActivityKeepsTheVersionCode() {
		// Two activities in one process: the version code has to stay 100 after the second create.
		Robolectric.buildActivity(MainActivity.class).create();
		Robolectric.buildActivity(MainActivity.class).create();
		assertEquals(100, MainCanvas.VERSION_CODE);
	}
}
