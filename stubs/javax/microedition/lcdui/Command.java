/*
 * Stand-in for the J2ME-to-Android bridge's Command, which no registry serves.
 */
package javax.microedition.lcdui;

public class Command {

	private final String label;

	private final int commandType;

	private final int priority;

	public Command(String label, int commandType, int priority) {
		this.label = label;
		this.commandType = commandType;
		this.priority = priority;
	}

	public int getCommandType() {
		return commandType;
	}
}
