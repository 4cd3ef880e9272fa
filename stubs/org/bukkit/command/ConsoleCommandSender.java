// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
