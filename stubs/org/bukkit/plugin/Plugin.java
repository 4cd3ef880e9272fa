// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.plugin;

public interface Plugin {

	boolean isEnabled();
}
