/*
 * Entry point of the plugin. On enable it writes the default config if none exists, caches the
 * configured Title, and wires up the listeners and the /sis executor. It also starts Metrics and
 * ignores an IOException from it. The two public collections are shared state that SISCommand
 * fills, keyed by player name, while players have stored inventories open.
 */
package mirolio.hyg.sis;

import mirolio.hyg.sis.listeners.InventoryListener;
import mirolio.hyg.sis.listeners.SignListener;
import mirolio.hyg.sis.util.InvInfo;
import mirolio.hyg.sis.util.Metrics;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class SIS extends JavaPlugin {

	/**
	 * Names of players who opened a stored inventory with view; on disable, each of them has their
	 * open window closed.
	 */
	public Set<String> noModify = new HashSet<String>(100);
	/**
	 * For each player in a modify session, records the target UUID string and slot that the open
	 * window came from.
	 */
	public Map<String, InvInfo> modify = new HashMap<String, InvInfo>(100);

	/**
	 * Static, so both onEnable and the reload command can overwrite it and later readers see the
	 * new value.
	 */
	public static String title;

	public void onEnable() {
		saveDefaultConfig();

		title = getConfig().getString("Title");

		registerListeners();
		registerCommands();
		Messages.init();

		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
		}

		getServer().getConsoleSender()
				.sendMessage(
						ChatColor.GOLD + "Sign Inventory Saver by "
								+ ChatColor.DARK_AQUA + "Tidewell");
	}

	public void onDisable() {
		for (String name : noModify) {
			Bukkit.getServer().getPlayer(name).closeInventory();
		}
	}

	private void registerListeners() {
		new SignListener(this);
		new InventoryListener(this);
	}

	private void registerCommands() {
		getCommand("sis").setExecutor(new SISCommand(this));
	}

	/**
	 * Turns a command argument into a slot number, with -1 for any text that is not an int: "5"
	 * gives 5, and "abc" or "" gives -1.
	 */
	public static int stringToInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return -1;
		}
	}
}
