/*
 * Checks the back key on the activity. With an exit command on the current screen, back is
 * consumed and opens a dialog. Its positive button finishes the activity, so destroying it calls
 * destroyApp(true) once and drops the MIDlet. Its negative button closes the dialog and keeps the
 * game. Without an exit command back gets default handling, and before any MIDlet exists it is
 * consumed with no dialog.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Waits up to five seconds for the activity's start thread, so the MIDlet and its canvas
		// exist before back is pressed.
		activity.mainThread.join(5000);
	}

	// The default handling of back starts tracking the key event.
	private boolean backIsTracked() {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, event));
		// Runs what onKeyDown posted to the main looper, such as the exit message, so the dialog
		// is up before the caller looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		return (event.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0;
	}

	@Test
	public void backAsksAndThePositiveButtonFinishesAndDestroysTheMidlet() {
		assertFalse(backIsTracked());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(1, AppLog.count("midlet destroyApp true"));
		assertNull(activity.getMIDlet());
	}

	@Test
	public void theNegativeButtonKeepsTheGameRunning() {
		backIsTracked();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertNotNull(activity.getMIDlet());
	}

	@Test
	public void backWithoutAnExitCommandGetsDefaultHandling() {
		// Clearing the canvas's command list removes the exit command, so back finds no command of
		// type 1 to fire.
		Display.getDisplay(activity.getMIDlet()).getCurrent().getCommands().clear();
		assertTrue(backIsTracked());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backBeforeAnyMidletIsConsumedWithoutDialog() {
		// Only create runs here, with no rest of setup and no wait on mainThread, so no MIDlet
		// exists when back is pressed.
		activity = Robolectric.buildActivity(MainActivity.class).create().get();
		assertFalse(backIsTracked());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
