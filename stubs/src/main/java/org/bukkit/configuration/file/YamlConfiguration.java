// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

public class YamlConfiguration extends FileConfiguration {
	/** A missing file gives an empty configuration; a file that can't be read is logged and gives one too. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (Exception ex) {
			Logger.getLogger("Server").severe("Cannot load " + file + ": " + ex);
		}
		return config;
	}
}
