// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
// plugin.yml: name, main, version, commands and permissions.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> data;

	public PluginDescriptionFile(InputStream in) { data = new Yaml().load(in); }

	/**
	 * A missing key gives "null"; Bukkit rejects the file instead.
	 */
	public String getName() { return String.valueOf(data.get("name")); }
	public String getMain() { return String.valueOf(data.get("main")); }
	public String getVersion() { return String.valueOf(data.get("version")); }
	public Map<String, Map<String, Object>> getCommands() { return section("commands"); }
	public Map<String, Map<String, Object>> getPermissions() { return section("permissions"); }

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Object value = data.get(key);
		return value == null ? new HashMap<String, Map<String, Object>>() : (Map<String, Map<String, Object>>) value;
	}
}
