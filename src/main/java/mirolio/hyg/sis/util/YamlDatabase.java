package mirolio.hyg.sis.util;

import mirolio.hyg.sis.SIS;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One player's stored slots: the file <folder>/<name>.yml, with one entry per slot number.
 * Starting up creates no file, so a player who never saved has none; each set is written to the
 * file at once.
 */
public class YamlDatabase {
	
	private File file;
	private YamlConfiguration config = new YamlConfiguration();
	private boolean changed = false;
	
	public YamlDatabase(SIS plugin, String name, String folder) {
		
		this.file = new File(folder, name + ".yml");
		
	}
	
	public void onStartUp() {
		
		if (exists()) {
			
			config = YamlConfiguration.loadConfiguration(file);
			
		}
		
	}
	
	public boolean exists() {
		
		return file.exists();
		
	}
	
	public String getString(String key, String def) {
		
		return config.getString(key, def);
		
	}
	
	public void set(String key, Object value) {
		
		config.set(key, value);
		changed = true;
		onShutDown();
		
	}
	
	/**
	 * Writes what was set since the last write; with nothing set, it writes no file.
	 */
	public void onShutDown() {
		
		if (!changed) {
			
			return;
			
		}
		
		try {
			config.save(file);
			changed = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
