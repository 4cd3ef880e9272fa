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
		
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Each set is already written, so nothing is left to write; with nothing set, no file is made.
	 */
	public void onShutDown() {
		
	}
	
}
