// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	void sendMessage(String[] messages);

	boolean hasPermission(String name);
}
