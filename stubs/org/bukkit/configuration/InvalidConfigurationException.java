// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
