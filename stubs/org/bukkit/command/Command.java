// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.command;

public abstract class Command {

	private final String name;
	protected String usageMessage;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Command setUsage(String usage) {
		usageMessage = usage;
		return this;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
