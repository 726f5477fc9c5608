/*
 * Stand-in for the J2ME-to-Android bridge's Displayable, which no registry serves: a screen's
 * commands and their listener.
 */
package javax.microedition.lcdui;

import java.util.ArrayList;
import java.util.List;

public abstract class Displayable {

	private final List<Command> commands = new ArrayList<Command>();

	private CommandListener commandListener;

	public List<Command> getCommands() {
		return commands;
	}

	public void addCommand(Command command) {
		if (!commands.contains(command)) {
			commands.add(command);
		}
	}

	public CommandListener getCommandListener() {
		return commandListener;
	}

	public void setCommandListener(CommandListener commandListener) {
		this.commandListener = commandListener;
	}
}
