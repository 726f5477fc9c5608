package com.quadator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the launcher would, with Robolectric as the host: `mvn -q test -Dtest=Launch`.
 * Not a test, so plain `mvn test` does not run it. The app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws InterruptedException {
		PrintStream out = System.out;
		ShadowLog.stream = out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (activity.mainThread.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			activity.mainThread.join(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Displayable current = Display.getDisplay(activity.getMIDlet()).getCurrent();
		out.println("content view: " + activity.getDefaultView());
		out.println("current screen: " + current + " with " + current.getCommands().size()
				+ " command(s)");
	}
}
