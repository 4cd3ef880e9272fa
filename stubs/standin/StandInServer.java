/*
 * Stand-in for a Bukkit server, to try and test the plugin without a real one: no game runs here,
 * only players, their inventories, the windows they open and the signs they click. It loads the
 * plugin as a server does, and its console reads one action a line (the README lists them), so a
 * person plays the players' part. It starts the profile stand-in too.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class StandInServer implements Server, PluginManager {

	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new TreeMap<String, StandInPlayer>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();
	private final ConsoleCommandSender console = new Console();
	private final JavaPlugin plugin;

	/**
	 * Loads the plugin in pluginFile (its jar, or a folder of its classes) as plugin.yml describes
	 * it, with its data folder in plugins/ under the given folder, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(File pluginFile, File folder, PrintStream out) throws Exception {
		this.out = out;
		if (System.getProperty(ProfileService.PROPERTY) == null) {
			System.setProperty(ProfileService.PROPERTY, ProfileService.start());
		}
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = (Map<String, Object>) new Yaml(new SafeConstructor()).load(in);
		}
		for (Map.Entry<String, Map<String, String>> entry : ((Map<String, Map<String, String>>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			command.setUsage(entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(folder, "plugins" + File.separator + description.get("name")));
		plugin.setEnabled(true);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args[0]), new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.handle(line);
		}
		server.stop();
		System.exit(0);
	}

	/**
	 * Disables the plugin, as a server does on stop.
	 */
	public void stop() {
		plugin.setEnabled(false);
	}

	/**
	 * Carries out one console line. An exception from the plugin is printed, and the server goes
	 * on.
	 */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (commands.containsKey(words[0])) {
				dispatch(console, words);
				return;
			}
			if (words.length < 2) {
				out.println("[server] Unknown action: " + line);
				return;
			}
			StandInPlayer player = players.get(words[0]);
			if (player == null) {
				player = new StandInPlayer(words[0]);
				players.put(words[0], player);
			}
			if (words[1].startsWith("/")) {
				words[1] = words[1].substring(1);
				dispatch(player, Arrays.copyOfRange(words, 1, words.length));
				return;
			}
			switch (words[1]) {
			case "perm":
				player.permissions.put(words[2].replaceFirst("^-", ""), !words[2].startsWith("-"));
				break;
			case "give":
				player.inventory.add(item(words));
				break;
			case "sign":
				PlayerInteractEvent interact = new PlayerInteractEvent(player,
						new SignPost((line.trim().split("\\s+", 3)[2] + "|||").split("\\|", -1)));
				fire(interact);
				out.println("[server] sign click " + (interact.isCancelled() ? "cancelled" : "not cancelled"));
				break;
			case "click":
				if (player.window == null) {
					out.println("[server] " + player.getName() + " has no window open");
					break;
				}
				InventoryClickEvent click = new InventoryClickEvent(player, player.window);
				fire(click);
				if (!click.isCancelled()) {
					player.window.add(item(words));
				}
				out.println("[server] window click " + (click.isCancelled() ? "cancelled" : "not cancelled"));
				break;
			case "close":
				player.closeInventory();
				break;
			case "inv":
				out.println("[" + player.getName() + " inventory]" + player.inventory);
				out.println("[" + player.getName() + " window]" + (player.window == null ? " none" : player.window));
				break;
			default:
				out.println("[server] Unknown action: " + line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			out.println("[server] Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private static ItemStack item(String[] words) {
		return new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]));
	}

	/**
	 * Calls each @EventHandler method that takes this event, of each listener whose plugin is
	 * enabled.
	 */
	private void fire(Event event) {
		for (Map.Entry<Listener, Plugin> entry : listeners.entrySet()) {
			if (!entry.getValue().isEnabled()) {
				continue;
			}
			for (Method method : entry.getKey().getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(entry.getKey(), event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public Player getPlayer(String name) {
		// This matches only a whole name, in any letter case, of any player a console line has
		// named; Bukkit's server also matches online players by the start of their name.
		return players.get(name);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size) {
		// The owner is ignored and any size is accepted, whereas Bukkit throws unless the size is
		// a multiple of 9.
		return new StandInInventory(size);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * Prints what it is sent, without colour codes, behind the sender's name.
	 */
	private abstract class Sender implements CommandSender {

		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
		}

		@Override
		public void sendMessage(String[] messages) {
			for (String message : messages) {
				sendMessage(message);
			}
		}
	}

	private class Console extends Sender implements ConsoleCommandSender {

		Console() {
			super("console");
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	private class StandInPlayer extends Sender implements Player {

		private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
		private final StandInInventory inventory = new StandInInventory(36);
		private StandInInventory window;

		StandInPlayer(String name) {
			super(name);
		}

		/**
		 * As a permissions plugin grants it: a permission given, or any with "*" unless set false.
		 */
		@Override
		public boolean hasPermission(String name) {
			return permissions.containsKey(name) ? permissions.get(name) : Boolean.TRUE.equals(permissions.get("*"));
		}

		@Override
		public Set<PermissionAttachmentInfo> getEffectivePermissions() {
			Set<PermissionAttachmentInfo> infos = new HashSet<PermissionAttachmentInfo>();
			for (Map.Entry<String, Boolean> permission : permissions.entrySet()) {
				infos.add(new PermissionAttachmentInfo(permission.getKey(), permission.getValue()));
			}
			return infos;
		}

		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}

		/**
		 * Closes the window open before, as a server does. No view is kept, so it returns null.
		 */
		@Override
		public InventoryView openInventory(Inventory inventory) {
			closeInventory();
			window = (StandInInventory) inventory;
			return null;
		}

		@Override
		public void closeInventory() {
			if (window != null) {
				fire(new InventoryCloseEvent(this, window));
				window = null;
			}
		}

		/**
		 * There is no game client to send the inventory to.
		 */
		@Override
		public void updateInventory() {
		}
	}

	private static class StandInInventory implements PlayerInventory {

		private ItemStack[] contents;

		StandInInventory(int size) {
			contents = new ItemStack[size];
		}

		@Override
		public ItemStack[] getContents() {
			return contents.clone();
		}

		@Override
		public void setContents(ItemStack[] items) {
			// A longer array is cut to this size and a shorter one padded with nulls, whereas
			// Bukkit throws when the array is longer than the inventory.
			contents = Arrays.copyOf(items, contents.length);
		}

		/**
		 * Puts the stack into the first empty slot, if there is one.
		 */
		void add(ItemStack item) {
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot >= 0) {
				contents[slot] = item;
			}
		}

		/**
		 * Each filled slot as " slot:MATERIALxAMOUNT".
		 */
		@Override
		public String toString() {
			StringBuilder text = new StringBuilder();
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] != null) {
					text.append(" ").append(slot).append(":").append(contents[slot].getType()).append("x").append(contents[slot].getAmount());
				}
			}
			return text.toString();
		}
	}

	private static class SignPost implements Block, Sign {

		private final String[] lines;

		SignPost(String[] lines) {
			this.lines = lines;
		}

		@Override
		public Material getType() {
			return Material.SIGN_POST;
		}

		@Override
		public BlockState getState() {
			return this;
		}

		@Override
		public String getLine(int index) {
			return lines[index];
		}
	}
}
