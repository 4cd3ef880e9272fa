/*
 * Builds the chat text that the /sis command sends back, with every string starting with a
 * ChatColor code so it shows coloured in game. The help listing is assembled per sender: a fixed
 * header and footer around one usage block for each command whose permission the sender holds. The
 * other methods each return a single short status or error line, and some of them embed the slot
 * number the command was given.
 */
package mirolio.hyg.sis;

import mirolio.hyg.sis.util.Permissions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Messages {
	/**
	 * Printed in front of every command name in the help listing, so a change here changes every
	 * usage line at once.
	 */
	static final String commandPrefix = "/sis";

	/**
	 * Returns one array entry per chat line. The two header lines and the footer are always
	 * included, and each permission the sender holds adds two lines. A sender with only the VIEW
	 * permission gets 5 lines, a sender holding all six gets 15, and a sender with none gets just
	 * the 3 framing lines.
	 */
	public static String[] help(CommandSender sender) {
		List<String> msglist = new ArrayList<String>();

		msglist.add(ChatColor.BLACK + "~~~~~~~~~~~~~" + ChatColor.GRAY
				+ "Sign Inventory Saver Help" + ChatColor.BLACK
				+ "~~~~~~~~~~~~~");
		msglist.add(ChatColor.BLACK + "~~~~~~~~~~~~~~~" + ChatColor.GRAY
				+ "Created By: " + ChatColor.DARK_AQUA + "Tidewell"
				+ ChatColor.BLACK + "~~~~~~~~~~~~~~~");

		// Each block below follows the same pattern: a coloured usage line with the player and
		// slot arguments, then an indented gray line that describes it.
		if (sender.hasPermission(Permissions.VIEW.toString())) {
			msglist.add(ChatColor.BLUE + commandPrefix + ChatColor.GREEN
					+ " view " + ChatColor.AQUA + "<Player> " + ChatColor.GOLD
					+ "<slot>");
			msglist.add(ChatColor.GRAY
					+ "    Lets you view the <Player>'s inventory at the specified <slot>");
		}
		if (sender.hasPermission(Permissions.CLEAR.toString())) {
			msglist.add(ChatColor.BLUE + commandPrefix + ChatColor.GREEN
					+ " clear " + ChatColor.AQUA + "<Player> " + ChatColor.GOLD
					+ "<slot>");
			msglist.add(ChatColor.GRAY
					+ "    Clears the <Player>'s inventory at the specified <slot>");
		}
		if (sender.hasPermission(Permissions.MODIFY.toString())) {
			msglist.add(ChatColor.BLUE + commandPrefix + ChatColor.GREEN
					+ " modify " + ChatColor.AQUA + "<Player> "
					+ ChatColor.GOLD + "<slot>");
			msglist.add(ChatColor.GRAY
					+ "    Lets you modify the <Player>'s inventory at the specified <slot>");
		}
		if (sender.hasPermission(Permissions.LOADCMD.toString())) {
			msglist.add(ChatColor.BLUE + commandPrefix + ChatColor.GREEN
					+ " load " + ChatColor.AQUA + "<Player> " + ChatColor.GOLD
					+ "<slot>");
			msglist.add(ChatColor.GRAY
					+ "    Loads the <Player>'s inventory at the specified <slot> into your inventory");
		}
		if (sender.hasPermission(Permissions.SAVECMD.toString())) {
			msglist.add(ChatColor.BLUE + commandPrefix + ChatColor.GREEN
					+ " save " + ChatColor.AQUA + "<Player> " + ChatColor.GOLD
					+ "<slot>");
			msglist.add(ChatColor.GRAY
					+ "    Saves your inventory into the <Player>'s inventory at the specified <slot>");
		}
		// Reload is the only command with no player or slot arguments, so its usage line ends
		// after the command name.
		if (sender.hasPermission(Permissions.RELOAD.toString())) {
			msglist.add(ChatColor.BLUE + commandPrefix + ChatColor.GREEN
					+ " reload");
			msglist.add(ChatColor.GRAY + "    Reloads the plugin config");
		}

		msglist.add(ChatColor.BLACK + ""
				+ "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

		// The array is built with the list's size, so the result is exactly as long as the number
		// of lines added and can be passed to the multi-line sendMessage.
		return msglist.toArray(new String[msglist.size()]);
	}

	public static String consoleCommand() {
		return ChatColor.DARK_RED + "You must be in-game to use this command!";
	}

	public static String inventoryNotFound() {
		return ChatColor.DARK_RED + "Cannot find that inventory!";
	}

	public static String inventoryCleared() {
		return ChatColor.GREEN + "Inventory Cleared!";
	}

	/**
	 * The int is concatenated as a decimal, so slot 3 gives "Inventory 3 saved!" after the green
	 * colour code.
	 */
	public static String inventorySaved(int slot) {
		return ChatColor.GREEN + "Inventory " + slot + " saved!";
	}

	public static String inventoryLoaded(int slot) {
		return ChatColor.GREEN + "Inventory " + slot + " Loaded!";
	}

	public static String configReloaded() {
		return ChatColor.GREEN + "Config reloaded!";
	}

	/**
	 * Reports the given index as typed in the message, for example index 2 reads "slot 2!".
	 */
	public static String slotNotSaved(int index) {
		return ChatColor.RED + "You have not saved anything in slot " + index
				+ "!";
	}

	public static String noPerms() {
		return ChatColor.RED + "You do not have permission to do that!";
	}

	public static void init() {
	}
}
