/*
 * Stand-in for the J2ME-to-Android bridge's MIDlet, which no registry serves. Robolectric loads
 * javax.* classes outside its sandbox, so no member here names an Android or project type: the
 * activity, the toolkit and the callback's message (an android.os.Message) are taken as Object,
 * and the project casts them on its side. Nothing here calls Android either.
 */
package javax.microedition.midlet;

import javax.microedition.lcdui.Display;

public abstract class MIDlet {

	private static Object activity;

	private static Object toolkit;

	public static void setActivity(Object activity) {
		MIDlet.activity = activity;
	}

	public static void setToolkit(Object toolkit) {
		MIDlet.toolkit = toolkit;
	}

	public void init() {
		Display.getDisplay(this);
	}

	public void doStartApp() {
		startApp();
	}

	public void doPauseApp() {
		pauseApp();
	}

	public void doDestroyApp(boolean unconditional) {
		destroyApp(unconditional);
	}

	/**
	 * Receives the messages sent to the toolkit's handler, on the UI thread.
	 */
	public void callback(Object message) {
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);
}
