/*
 * Stand-in for the J2ME-to-Android bridge's CommandListener, which no registry serves.
 */
package javax.microedition.lcdui;

public interface CommandListener {

	void commandAction(Command command, Displayable displayable);
}
