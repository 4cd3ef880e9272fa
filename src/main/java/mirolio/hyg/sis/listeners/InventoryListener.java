package mirolio.hyg.sis.listeners;

import mirolio.hyg.sis.Messages;
import mirolio.hyg.sis.SIS;
import mirolio.hyg.sis.util.ItemSerialization;
import mirolio.hyg.sis.util.YamlDatabase;

import java.io.File;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Saves inventory edits made under /sis modify and blocks clicks under /sis view. Registers itself
 * on construction.
 */
public class InventoryListener implements Listener {
	
	SIS plugin;
	
	public InventoryListener(SIS plugin) {
		
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
	}	

	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) { // subject is only viewing the inventory --clicks are blocked
		
		if (plugin.noModify.contains(event.getWhoClicked().getName())) {
			
			event.setCancelled(true);
			
			return;
			
		}
		
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) { // works for cases when a subject is using /sis view and when using /sis modify
		
		String name = event.getPlayer().getName();
		
		// remove() both checks and clears view mode, so a view session never falls through to the
		// save below.
		if (plugin.noModify.remove(name)) { // subject is using /sis view --changes will NOT be saved
			
			return;
			
		}
		
		if (plugin.modify.containsKey(name)) { // subject is using /sis modify --save changes made to inventory to db
			
			String owner = plugin.modify.get(name).getOwner();
			int slot = plugin.modify.get(name).getSlot();
			
			// Each owner has one YAML file in the inventories folder, with one entry per slot
			// number.
			YamlDatabase db = new YamlDatabase(plugin, owner, plugin.getDataFolder() + File.separator + "inventories"); // open owner's db
			db.onStartUp();
			
			db.set(Integer.toString(slot), ItemSerialization.saveInventory(event.getInventory())); // write to correct slot
			
			Player player = (Player) event.getPlayer();
			player.sendMessage(Messages.inventorySaved(slot));
			
			// Cleared only after saving, so the next close by this player saves nothing unless
			// modify is started again.
			plugin.modify.remove(name);
			
		}
		
	}
	
}
