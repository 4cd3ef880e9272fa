package mirolio.hyg.sis.util;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the usage-statistics client that SIS starts on enable. Its statistics service
 * cannot be reached from here, so it sends nothing.
 */
public class Metrics {
	
	public Metrics(Plugin plugin) throws IOException {
		
	}
	
	/**
	 * Returns whether sending started, which it never does here.
	 */
	public boolean start() {
		
		return false;
		
	}
	
}
