package me.m0dex.funquiz.utils;

import java.io.File;
import java.io.IOException;

import me.m0dex.funquiz.FunQuiz;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in a folder of the plugin's data folder ("" for the data folder itself).
 */
public class ConfigManager {

	private FunQuiz plugin;
	private String fileName;
	private File file;
	private FileConfiguration config;

	public ConfigManager(FunQuiz _plugin, String _folder, String _fileName) {
		plugin = _plugin;
		fileName = _fileName;
		file = new File(new File(plugin.getDataFolder(), _folder), _fileName);
	}

	public FileConfiguration getConfig() {
		// The file is loaded on first use. Later calls return the same object until reloadConfig
		// runs.
		if (config == null) reloadConfig();
		return config;
	}

	/** Re-reads the file, first copying the jar's resource of that name when the file doesn't exist yet. */
	public void reloadConfig() {
		// The resource is copied only when the file is missing, so edits on disk survive. With
		// neither a file nor a resource, the configuration loads empty.
		if (!file.exists() && plugin.getResource(fileName) != null) plugin.saveResource(fileName, false);
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void saveConfig() {
		try {
			getConfig().save(file);
		} catch (IOException e) {
			// The values in memory are kept when the save fails.
			plugin.getLogger().severe("Unable to save " + file + ": " + e);
		}
	}
}
