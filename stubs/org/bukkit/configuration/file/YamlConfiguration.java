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
		return new Yaml(options).dump(convert(values, true));
	}

	@Override
	@SuppressWarnings("unchecked")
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
			values.putAll((Map<String, Object>) convert(data, false));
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

	/**
	 * Copies maps and lists, turning each item stack into its tagged map (toYaml) or each tagged
	 * map back into an item stack.
	 */
	private static Object convert(Object value, boolean toYaml) {
		if (toYaml && value instanceof ItemStack) {
			ItemStack item = (ItemStack) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put(CLASS_KEY, ItemStack.class.getName());
			map.put("type", item.getType().name());
			map.put("amount", item.getAmount());
			return map;
		}
		if (value instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) value;
			if (!toYaml && map.containsKey(CLASS_KEY)) {
				return new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
			}
			Map<String, Object> copy = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				copy.put(entry.getKey().toString(), convert(entry.getValue(), toYaml));
			}
			return copy;
		}
		if (value instanceof List) {
			List<Object> copy = new ArrayList<Object>();
			for (Object element : (List<?>) value) {
				copy.add(convert(element, toYaml));
			}
			return copy;
		}
		return value;
	}
}
