// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
// Configuration text is handed on to snakeyaml; maps become sections, and sections maps again on saving.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private final ConfigurationSection defaults = new ConfigurationSection();

	public void addDefault(String path, Object value) { defaults.set(path, value); }

	public FileConfiguration options() { return this; }

	/** Copies each default whose path holds no value yet, so that saving writes it. */
	public void copyDefaults(boolean copy) {
		// Copies now, so later addDefault calls are missed; Bukkit sets a flag and merges defaults
		// when saving.
		if (copy)
			for (String key : defaults.getKeys(true))
				if (get(key) == null) set(key, defaults.get(key));
	}

	public void loadFromString(String contents) {
		map.clear();
		Object data = new Yaml().load(contents);
		if (data instanceof Map) read(this, (Map<?, ?>) data);
	}

	private static void read(ConfigurationSection section, Map<?, ?> data) {
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			if (entry.getValue() instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				read(child, (Map<?, ?>) entry.getValue());
				section.set(String.valueOf(entry.getKey()), child);
			} else section.set(String.valueOf(entry.getKey()), entry.getValue());
		}
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(write(this));
	}

	private static Map<String, Object> write(ConfigurationSection section) {
		Map<String, Object> data = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			data.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
		}
		return data;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
