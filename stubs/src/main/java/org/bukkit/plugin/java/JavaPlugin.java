// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
// The no-argument constructor takes its server, description and data folder from the loading server, so
// the plugin's field initialisers can use them.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final PluginDescriptionFile description = server.getLoadingDescription();
	private final File dataFolder = new File(server.getPluginsFolder(), description.getName());
	private FileConfiguration config;
	private boolean enabled;

	public void onEnable() {}
	public void onDisable() {}

	/** Marks the plugin, then enables or disables it; what that throws is logged, as a server logs it. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		try {
			if (enabled) onEnable();
			else onDisable();
		} catch (RuntimeException ex) {
			getLogger().log(Level.SEVERE, "Error occurred while " + (enabled ? "enabling " : "disabling ") + getName(), ex);
		}
	}

	public boolean isEnabled() { return enabled; }
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public String getName() { return description.getName(); }
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return Logger.getLogger(getName()); }
	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Unlike Bukkit, this stub does not set the jar's config.yml as defaults.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

	public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		if (file.exists() && !replace) return;
		try (InputStream in = getResource(name)) {
			file.getParentFile().mkdirs();
			// A missing resource throws NullPointerException here, where Bukkit throws
			// IllegalArgumentException.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save " + name, ex);
		}
	}
}
