/*
 * Checks that activity pause and resume reach the MIDlet: setup starts it once, pause logs
 * pauseApp once, and resume calls startApp a second time, as counted in the app log.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void pauseAndResumeReachTheMidlet() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		controller.get().mainThread.join(5000);
		assertEquals(1, AppLog.count("midlet startApp"));

		controller.pause();
		assertEquals(1, AppLog.count("midlet pauseApp"));
		controller.resume();
		assertEquals(2, AppLog.count("midlet startApp"));
	}
}
