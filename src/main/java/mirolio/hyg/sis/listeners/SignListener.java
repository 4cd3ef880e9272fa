/*
 * Turns clicked signs into points that save or load a player's inventory slot. validSign checks
 * the sign's three lines and the player's sis.limit permissions, and leaves the slot and action in
 * the index and action fields. onBlockInteract then reads those fields to write or read that slot
 * in a YAML file named by the player's UUID under the inventories folder.
 */
package mirolio.hyg.sis.listeners;

import mirolio.hyg.sis.Messages;
import mirolio.hyg.sis.SIS;
import mirolio.hyg.sis.util.ItemSerialization;
import mirolio.hyg.sis.util.UUIDFetcher;
import mirolio.hyg.sis.util.YamlDatabase;

import java.io.File;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class SignListener implements Listener {
	
	SIS plugin;
	
	/**
	 * validSign sets these as a side effect, and onBlockInteract reads them right after; all
	 * events on this one listener share them.
	 */
	private int index;
	private String action;
	/**
	 * validSign sets this when it rejects a sign for lack of permission, so the click is cancelled
	 * once and then the flag is cleared.
	 */
	private boolean permFlag = false;
	
	public SignListener(SIS plugin) {
		
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
	}
	
	@EventHandler
	public void onBlockInteract(PlayerInteractEvent event) throws Exception {
		
		if(!event.hasBlock()) {
			
			return;
			
		}
		
		Block sign = event.getClickedBlock();
		
		if (!validSign(sign, event.getPlayer())) {
			
			if (permFlag) {
				
				event.setCancelled(true);
				permFlag = false;
				
			}
			
			return;
			
		}
		
		Player player = event.getPlayer();
		PlayerInventory inventory = player.getInventory();
		
		YamlDatabase db = new YamlDatabase(plugin, UUIDFetcher.getUUIDOf(player.getName()).toString(), plugin.getDataFolder() + File.separator + "inventories");
		db.onStartUp();
		
		// Loading with no file for this player stops here, with no message and without cancelling
		// the event.
		if (action.equalsIgnoreCase("load") && !db.exists()) {
			
			db.onShutDown();
			return;
			
		}
		
		if (action.equalsIgnoreCase("save")) {
			
			db.set(Integer.toString(index), ItemSerialization.saveInventory(inventory));
			db.onShutDown();
			
			player.sendMessage(Messages.inventorySaved(index));
			
		}
		
		if (action.equalsIgnoreCase("load")) {
			
			ItemStack [] items = null;
			try {
				// A missing key reaches loadInventory as null; a throw or a null result both give
				// the slot-not-saved message.
				items = ItemSerialization.loadInventory(db.getString(Integer.toString(index), null));
			} catch (Exception e) {
				player.sendMessage(Messages.slotNotSaved(index));
				return;
			}

			if (items == null) {
				player.sendMessage(Messages.slotNotSaved(index));
			} else {
				player.getInventory().setContents(items);
				player.updateInventory();
				player.sendMessage(Messages.inventoryLoaded(index));
			}
			
			db.onShutDown();
			
		}
		
		event.setCancelled(true);
				
	}
	
	private boolean validSign(Block block, Player player) {
		
		Material signmat = block.getType();
		
		if (signmat.equals(Material.WALL_SIGN) || signmat.equals(Material.SIGN_POST)) { // correct block
			
			Sign sign = (Sign) block.getState(); // retrieves the data being viewed from the click
			
			String[] signText = {sign.getLine(0), sign.getLine(1), sign.getLine(2)};
			
			if (!signText[0].equalsIgnoreCase(SIS.title)) {
				
				return false;
				
			}
			
			// Slots start at 1, so a parsed value of zero or below rejects the sign.
			index = SIS.stringToInt(signText[1]);
			
			if (index <= 0) {
				
				return false;
				
			}
			
			Set<PermissionAttachmentInfo> permissions = player.getEffectivePermissions();
			
			int max = 0;
			
			// Each granted sis.limit.N or * permission is tried in turn; the first one whose limit
			// covers the slot, on a save or load sign, accepts it.
			for (PermissionAttachmentInfo p : permissions) {
				
				if(p.getValue() && (p.getPermission().contains("sis.limit.") || p.getPermission().equalsIgnoreCase("*"))) {
					
					if (p.getPermission().equalsIgnoreCase("*")) {
						
						max = -2; // omnipotence
						
					} else {
						
						// substring(10) cuts the ten-character prefix, so sis.limit.5 gives 5.
						max = SIS.stringToInt(p.getPermission().substring(10)); // number after the "sis.limit." prefix
						
					}
					
					// && binds before ||, so a limit of -1 is skipped; otherwise the slot may not
					// exceed the limit unless it is -2. With sis.limit.3, slot 2 passes and slot 5
					// is skipped.
					if (max == -1 || index > max && max != -2) {
						
						continue;
						
					}
					
					action = signText[2];
					
					if (action.equalsIgnoreCase("save") || action.equalsIgnoreCase("load")) {
						
						return true;
						
					}
						
				}
				
			}
			
			// Reached when no permission allowed the slot, or when the third line is neither save
			// nor load.
			player.sendMessage(Messages.noPerms());
			
			permFlag = true;
			
			return false;
			
		}
		
		return false;
		
	}
	
}
