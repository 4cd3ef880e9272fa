package mirolio.hyg.sis.util;

import java.util.Arrays;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Turns an inventory into a YAML string and back: a list of every slot in order, null for an
 * empty one, each stack written by the configuration's own item-stack serialization.
 */
public class ItemSerialization {
	
	public static String saveInventory(Inventory inventory) {
		
		YamlConfiguration config = new YamlConfiguration();
		config.set("items", Arrays.asList(inventory.getContents()));
		
		return config.saveToString();
		
	}
	
	/**
	 * A null string, which is what a slot that was never stored reads as, gives null.
	 */
	public static ItemStack[] loadInventory(String data) throws InvalidConfigurationException {
		
		if (data == null) {
			
			return null;
			
		}
		
		YamlConfiguration config = new YamlConfiguration();
		config.loadFromString(data);
		
		return config.getList("items").toArray(new ItemStack[0]);
		
	}
	
}
