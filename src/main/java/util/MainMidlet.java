/*
 * Runs the game under the MIDlet lifecycle. The constructor puts an exit command on one canvas and
 * listens for it, and startApp makes that canvas current again on each call. Choosing exit reaches
 * mainActivity.onClick by way of the handler and callback. pauseApp and destroyApp only log.
 */
package util;

import android.os.Message;

import com.quadator.MainActivity;
import com.quadator.modao.MainCanvas;
import com.quadator.modao.Tools;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet implements CommandListener {

	/**
	 * Only this message code reaches onClick; callback ignores any other what.
	 */
	private static final int MSG_EXIT = 1;

	private static MainActivity mainActivity;

	// Type 1 is the type that MainActivity.onKeyDown fires on back.
	private final Command exit = new Command("退出", 1, 1);

	private final MainCanvas canvas = new MainCanvas();

	/**
	 * commandAction and callback use this activity with no null check, so it has to be set before
	 * exit is chosen.
	 */
	public static void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}

	public MainMidlet() {
		canvas.addCommand(exit);
		canvas.setCommandListener(this);
	}

	@Override
	protected void startApp() {
		Tools.print("midlet startApp");
		Display.getDisplay(this).setCurrent(canvas);
	}

	@Override
	protected void pauseApp() {
		Tools.print("midlet pauseApp");
	}

	@Override
	protected void destroyApp(boolean unconditional) {
		Tools.print("midlet destroyApp " + unconditional);
	}

	/**
	 * The command may come from any thread, so the exit dialog goes through the handler to the
	 * UI thread.
	 */
	@Override
	public void commandAction(Command command, Displayable displayable) {
		if (command == exit) {
			mainActivity.getHandler().sendEmptyMessage(MSG_EXIT);
		}
	}

	@Override
	public void callback(Object message) {
		if (((Message) message).what == MSG_EXIT) {
			mainActivity.onClick();
		}
	}
}
