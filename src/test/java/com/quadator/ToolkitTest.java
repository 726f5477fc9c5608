/*
 * Checks the activity as bridge toolkit. invokeAndWait runs a task inline on the UI thread; from
 * another thread it posts the task and blocks until that same task has run. Resource names resolve
 * to fields of R's inner classes. A handler message with no MIDlet is logged as such and dropped.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

	private MainActivity activity;

	@Before
	public void create() {
		activity = Robolectric.buildActivity(MainActivity.class).create().get();
	}

	@Test
	public void invokeAndWaitRunsOnTheUiThreadAndWaits() throws InterruptedException {
		final Thread[] ranOn = new Thread[2];
		// The test thread is Robolectric's main looper thread, so the runnable runs at once.
		activity.invokeAndWait(() -> ranOn[0] = Thread.currentThread());
		assertSame("inline on the UI thread", Thread.currentThread(), ranOn[0]);

		ranOn[0] = null;
		Thread caller = new Thread(() -> {
			activity.invokeAndWait(() -> ranOn[0] = Thread.currentThread());
			ranOn[1] = ranOn[0];
		});
		caller.start();
		// The main looper has to be idled from this thread while the caller blocks, or the posted
		// runnable never runs.
		while (caller.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			caller.join(10);
		}
		assertSame(Looper.getMainLooper().getThread(), ranOn[1]);
	}

	@Test
	public void anotherCallersRunnableDoesNotEndTheWait() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		final boolean[] ran = new boolean[2];
		Thread first = new Thread(() -> activity.invokeAndWait(() -> { }));
		Thread second = new Thread(() -> {
			activity.invokeAndWait(() -> ran[0] = true);
			ran[1] = ran[0];
		});
		// The first caller gives up on an interrupt; its runnable still runs, before the second's.
		for (Thread caller : new Thread[] { first, second }) {
			caller.start();
			// Waits until each caller blocks in invokeAndWait, so both runnables are posted in
			// order.
			while (caller.getState() != Thread.State.WAITING) {
				Thread.sleep(1);
			}
		}
		first.interrupt();
		first.join();
		// Runs only the first caller's runnable; the second has to keep waiting through the 300 ms
		// join, since that run is not its own.
		shadowOf(Looper.getMainLooper()).runOneTask();
		second.join(300);
		// Now the second caller's runnable runs and releases it.
		shadowOf(Looper.getMainLooper()).idle();
		second.join(5000);
		assertTrue("returned after its own runnable ran", ran[1]);
	}

	@Test
	public void resourceNamesResolveThroughR() {
		// getResourceId splits the name into R's inner class and field; a missing part of either
		// kind raises a RuntimeException naming it.
		assertEquals(R.layout.splash, activity.getResourceId("layout.splash"));
		assertTrue(activity.inflate(R.layout.splash) instanceof FrameLayout);
		try {
			activity.getResourceId("layout.none");
			fail();
		} catch (RuntimeException ex) {
			assertEquals("no field none in com.quadator.R$layout", ex.getMessage());
		}
		try {
			activity.getResourceId("none.splash");
			fail();
		} catch (RuntimeException ex) {
			assertEquals("no class none.splash(none) in com.quadator.R", ex.getMessage());
		}
	}

	@Test
	public void aMessageWithoutMidletIsDropped() {
		activity.getHandler().sendEmptyMessage(7);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, AppLog.count("midlet is null"));
	}
}
