// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Real YAML through SnakeYAML. An item stack is written as a map tagged with its class under
 * "==", and such a map is read back as an item stack.
 */
public class YamlConfiguration extends FileConfiguration {

	private static final String CLASS_KEY = "==";

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(represent(values));
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object data;
		try {
			data = new Yaml(new SafeConstructor()).load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (data != null && !(data instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a map");
		}
		values.clear();
		if (data != null) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
				values.put(entry.getKey().toString(), construct(entry.getValue()));
			}
		}
	}

	/**
	 * Prints the error and gives an empty configuration when the file is missing or unreadable.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	private static Object represent(Object value) {
		if (value instanceof ItemStack) {
			ItemStack item = (ItemStack) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put(CLASS_KEY, ItemStack.class.getName());
			map.put("type", item.getType().name());
			map.put("amount", item.getAmount());
			return map;
		}
		if (value instanceof Map) {
			Map<Object, Object> map = new LinkedHashMap<Object, Object>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				map.put(entry.getKey(), represent(entry.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object element : (List<?>) value) {
				list.add(represent(element));
			}
			return list;
		}
		return value;
	}

	private static Object construct(Object value) {
		if (value instanceof Map && ((Map<?, ?>) value).containsKey(CLASS_KEY)) {
			Map<?, ?> map = (Map<?, ?>) value;
			return new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object element : (List<?>) value) {
				list.add(construct(element));
			}
			return list;
		}
		return value;
	}
}
