/*
 * Stand-in for the J2ME-to-Android bridge's Display, which no registry serves: one per MIDlet,
 * holding the current screen. It draws nothing.
 */
package javax.microedition.lcdui;

import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.midlet.MIDlet;

public class Display {

	private static final Map<MIDlet, Display> DISPLAYS = new WeakHashMap<MIDlet, Display>();

	private volatile Displayable current;

	public static synchronized Display getDisplay(MIDlet midlet) {
		Display display = DISPLAYS.get(midlet);
		if (display == null) {
			display = new Display();
			DISPLAYS.put(midlet, display);
		}
		return display;
	}

	public Displayable getCurrent() {
		return current;
	}

	public void setCurrent(Displayable displayable) {
		current = displayable;
	}
}
