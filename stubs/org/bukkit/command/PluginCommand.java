// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.command;

public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the executor, and sends the usage lines when it returns false.
	 */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor.onCommand(sender, this, label, args)) {
			return true;
		}
		sender.sendMessage(usageMessage.replace("<command>", label).split("\n"));
		return false;
	}
}
