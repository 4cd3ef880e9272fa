/*
 * Handles /sis and dispatches on how many arguments were given. One argument selects reload or
 * help. Three arguments select view, clear, modify, load or save, and those require an in-game
 * player. Each of those five resolves the player name to a UUID and opens a YamlDatabase named
 * after that UUID under the inventories folder. Each slot is stored as a serialized inventory
 * string under the key given by the slot number. Any input that matches no branch ends with the
 * help listing.
 */
package mirolio.hyg.sis;

import mirolio.hyg.sis.util.InvInfo;
import mirolio.hyg.sis.util.ItemSerialization;
import mirolio.hyg.sis.util.Permissions;
import mirolio.hyg.sis.util.UUIDFetcher;
import mirolio.hyg.sis.util.YamlDatabase;

import java.io.File;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SISCommand implements CommandExecutor {

	SIS plugin;
	/**
	 * 9 columns by 4 rows, or 36 slots. This is the size of every window opened for view or
	 * modify, and of the empty inventory written by clear.
	 */
	private int invSize = 9 * 4;

	public SISCommand(SIS plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("sis")) {
			// Null when the console runs the command; it is only dereferenced after the instanceof
			// check in the three-argument branch.
			Player player = sender instanceof Player ? (Player) sender : null;
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission(Permissions.RELOAD.toString()))
						return reload(sender);
					else
						sender.sendMessage(Messages.noPerms());
					// Ends here whether or not permission was granted, so the help listing is not
					// sent after the denial message.
					return true;
				} else if (args[0].equalsIgnoreCase("help")) {
					sender.sendMessage(Messages.help(sender));
					return true;
				}
			} else if (args.length == 3) {
				// The remaining sub-commands need an in-game player
				if (!(sender instanceof Player)) {
					sender.sendMessage(Messages.consoleCommand());
					return true;
				}
				if (args[0].equalsIgnoreCase("view")) {
					// No return follows a denial in this branch, so the player gets the
					// no-permission message and then the help listing.
					if (player.hasPermission(Permissions.VIEW.toString()))
						return view(args, player);
					else
						player.sendMessage(Messages.noPerms());
				} else if (args[0].equalsIgnoreCase("clear")) {
					if (player.hasPermission(Permissions.CLEAR.toString()))
						return clear(args, player);
					else
						player.sendMessage(Messages.noPerms());
				} else if (args[0].equalsIgnoreCase("modify")) {
					if (player.hasPermission(Permissions.MODIFY.toString()))
						return modify(args, player);
					else
						player.sendMessage(Messages.noPerms());
				} else if (args[0].equalsIgnoreCase("load")) {
					if (player.hasPermission(Permissions.LOADCMD.toString()))
						return load(args, player);
					else
						player.sendMessage(Messages.noPerms());
				} else if (args[0].equalsIgnoreCase("save")) {
					if (player.hasPermission(Permissions.SAVECMD.toString()))
						return save(args, player);
					else
						player.sendMessage(Messages.noPerms());
				}
			}
			// Reached for wrong argument counts, unknown sub-commands and denied three-argument
			// commands.
			sender.sendMessage(Messages.help(sender));
		}
		return true;
	}

	private boolean reload(CommandSender sender) {
		plugin.reloadConfig();
		// Refreshes the cached title after the config file is re-read, so later uses pick up the
		// new value.
		SIS.title = plugin.getConfig().getString("Title");
		sender.sendMessage(Messages.configReloaded());
		return true;
	}

	private boolean view(String[] args, Player player) {
		// A non-numeric slot becomes -1, which is then looked up as the key "-1".
		int slot = SIS.stringToInt(args[2]);
		UUID uuid = null;
		try {
			// If the lookup throws, the stack trace is printed and false is returned, which makes
			// Bukkit show the command's usage text.
			uuid = UUIDFetcher.getUUIDOf(args[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		String uuidString = uuid.toString();
		YamlDatabase db = new YamlDatabase(plugin, uuidString,
				plugin.getDataFolder() + File.separator + "inventories");
		db.onStartUp();

		Inventory inv = Bukkit.createInventory(null, invSize);

		ItemStack[] is = null;
		try {
			is = ItemSerialization.loadInventory(db.getString(slot + "", null));
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}

		if (is != null) {
			inv.setContents(is);
		} else {
			player.sendMessage(Messages.inventoryNotFound());
			return false;
		}

		player.openInventory(inv);
		// Marks the viewer so that the window is tracked as read-only.
		plugin.noModify.add(player.getName());

		return true;
	}

	private boolean clear(String[] args, Player player) {
		int slot = SIS.stringToInt(args[2]);
		UUID uuid = null;
		try {
			uuid = UUIDFetcher.getUUIDOf(args[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		String uuidString = uuid.toString();
		YamlDatabase db = new YamlDatabase(plugin, uuidString,
				plugin.getDataFolder() + File.separator + "inventories");
		db.onStartUp();

		// Clearing only happens when the slot already holds data. It is overwritten with a
		// serialized empty 36-slot inventory rather than removed, and onShutDown is then called
		// after the set.
		String is = db.getString(slot + "", null);
		if (is == null) {
			player.sendMessage(Messages.inventoryNotFound());
		} else {
			db.set(slot + "",
					ItemSerialization
							.saveInventory(Bukkit.createInventory(null,
									invSize)));
			db.onShutDown();
			player.sendMessage(Messages.inventoryCleared());
		}

		return true;
	}

	private boolean modify(String[] args, Player player) {
		int slot = SIS.stringToInt(args[2]);
		UUID uuid = null;
		try {
			uuid = UUIDFetcher.getUUIDOf(args[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		String uuidString = uuid.toString();
		YamlDatabase db = new YamlDatabase(plugin, uuidString,
				plugin.getDataFolder() + File.separator + "inventories");
		db.onStartUp();

		Inventory inv = Bukkit.createInventory(null, invSize);

		ItemStack[] is = null;
		try {
			is = ItemSerialization.loadInventory(db.getString(slot + "", null));
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}

		if (is != null) {
			inv.setContents(is);
		} else {
			player.sendMessage(Messages.inventoryNotFound());
			return false;
		}

		player.openInventory(inv);
		// Remembers which UUID and slot this window came from, keyed by the editing player's name.
		plugin.modify.put(player.getName(), new InvInfo(uuidString, slot));

		return true;
	}

	private boolean load(String[] args, Player player) {
		int slot = SIS.stringToInt(args[2]);
		UUID uuid = null;
		try {
			uuid = UUIDFetcher.getUUIDOf(args[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		String uuidString = uuid.toString();
		YamlDatabase db = new YamlDatabase(plugin, uuidString,
				plugin.getDataFolder() + File.separator + "inventories");
		db.onStartUp();

		ItemStack[] is = null;
		try {
			is = ItemSerialization.loadInventory(db.getString(slot + "", null));
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}

		if (is != null) {
			// Replaces the caller's own inventory contents with the stored ones, discarding what
			// they carried.
			player.getInventory().setContents(is);
		} else {
			player.sendMessage(Messages.inventoryNotFound());
			return false;
		}

		player.sendMessage(Messages.inventoryLoaded(slot));

		return true;
	}

	private boolean save(String[] args, Player player) {
		int slot = SIS.stringToInt(args[2]);
		UUID uuid = null;
		try {
			uuid = UUIDFetcher.getUUIDOf(args[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		String uuidString = uuid.toString();
		YamlDatabase db = new YamlDatabase(plugin, uuidString,
				plugin.getDataFolder() + File.separator + "inventories");
		db.onStartUp();
		// Stores the caller's current inventory under the target player's file and slot key,
		// replacing any earlier value there.
		db.set(slot + "", ItemSerialization.saveInventory(player.getInventory()));
		player.sendMessage(Messages.inventorySaved(slot));
		return true;
	}
}
