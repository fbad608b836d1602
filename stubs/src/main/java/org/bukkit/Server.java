// Stand-in for a Bukkit server (stubs/), written from FunQuiz's calls, not from Bukkit's source: it loads
// the plugin from plugin.yml and runs its commands, players, chat, inventories, events and tick scheduler,
// printing what players and the console receive. main() is the console start (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Object> permissionDefaults = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Properties userCache = new Properties();
	private final CommandSender console = new CommandSender("CONSOLE", "");
	private final List<BukkitTask> tasks = new ArrayList<>();
	private PluginDescriptionFile loading;
	private JavaPlugin plugin;
	private long currentTick;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) root.removeHandler(handler);
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLoggerName() + "] " + record.getLevel() + ": " + record.getMessage()
						+ (record.getThrown() == null ? "" : " (" + record.getThrown() + ")"));
			}
			public void flush() {}
			public void close() {}
		});
		try (Reader in = new FileReader(new File(folder, "usercache.properties"))) {
			userCache.load(in);
		} catch (IOException ex) {}
	}

	/** Loads the plugin that plugin.yml on the classpath names, as a server loads a plugin jar, and enables it. */
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		loading = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> entry : loading.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
			for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", new ArrayList<>()))
				commands.put(alias.toString(), command);
		}
		for (Map.Entry<String, Map<String, Object>> entry : loading.getPermissions().entrySet())
			permissionDefaults.put(entry.getKey(), entry.getValue().get("default"));
		plugin = (JavaPlugin) Class.forName(loading.getMain()).getDeclaredConstructor().newInstance();
		plugin.setEnabled(true);
		return plugin;
	}

	public PluginDescriptionFile getLoadingDescription() { return loading; }
	public File getPluginsFolder() { return new File(folder, "plugins"); }
	public File getUpdateFolderFile() { return new File(getPluginsFolder(), "update"); }
	public PluginManager getPluginManager() { return pluginManager; }
	public CommandSender getConsoleSender() { return console; }
	/**
	 * Only a plugin.yml default of true grants the permission in this stub, so a "not op" default,
	 * which Bukkit grants to players who are not operators, gives false here.
	 */
	public boolean hasDefaultPermission(String permission) { return "true".equals(String.valueOf(permissionDefaults.get(permission))); }

	public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + line);
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException ex) {
			Logger.getLogger("Server").log(Level.SEVERE, "Unhandled exception executing '" + line + "'", ex);
			return false;
		}
	}

	public Player join(String name) {
		Player player = new Player(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		userCache.setProperty(player.getUniqueId().toString(), name);
		try (Writer out = new FileWriter(new File(folder, "usercache.properties"))) {
			userCache.store(out, "names of the players who joined, by UUID");
		} catch (IOException ex) {
			Logger.getLogger("Server").warning("Cannot save the user cache: " + ex);
		}
		players.put(name.toLowerCase(), player);
		System.out.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
		System.out.println(player.getName() + " left the game");
	}

	/**
	 * This lookup takes only the whole name, in any case, and gives null otherwise, unlike Bukkit,
	 * whose getPlayer(String) also matches an online player whose name starts with the given text.
	 */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

	public Player getPlayer(UUID uuid) {
		for (Player player : players.values())
			if (player.getUniqueId().equals(uuid)) return player;
		return null;
	}

	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		Player online = getPlayer(uuid);
		return online != null ? online : new Player(this, userCache.getProperty(uuid.toString()), uuid);
	}

	public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

	public int broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) player.sendMessage(message);
		console.sendMessage(message);
		return players.size() + 1;
	}

	/** A chat line: "/..." runs a command as the player, anything else fires the chat event first. */
	public void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatchCommand(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) broadcastMessage("<" + player.getName() + "> " + text);
	}

	/** A click on a slot of the open inventory; a slot past its size is in the player's own inventory. */
	public void click(Player player, int slot, boolean shift) {
		inventoryEvent(player, "click", top -> new InventoryClickEvent(player, slot < top.getSize() ? top : null, slot, shift ? ClickType.SHIFT_LEFT : ClickType.LEFT));
	}

	public void drag(Player player) {
		inventoryEvent(player, "drag", top -> new InventoryDragEvent(player));
	}

	private void inventoryEvent(Player player, String action, Function<Inventory, Event> event) {
		if (player.getOpenInventory() == null) {
			System.out.println(player.getName() + " has no inventory open");
			return;
		}
		Event fired = event.apply(player.getOpenInventory().getTopInventory());
		pluginManager.callEvent(fired);
		if (fired.isCancelled()) System.out.println(player.getName() + "'s " + action + " was cancelled");
	}

	/** Async tasks run on the ticks too, in order, so that what they send is seen at once. */
	public BukkitTask schedule(Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(runnable, currentTick + delay, period);
		tasks.add(task);
		return task;
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			currentTick++;
			for (BukkitTask task : new ArrayList<>(tasks)) task.tick(currentTick);
			tasks.removeIf(BukkitTask::isCancelled);
		}
	}

	public void stop() {
		if (plugin != null) pluginManager.disablePlugin(plugin);
	}

	private void console(String line) {
		String[] words = line.split(" ", 3);
		try {
			switch (words[0]) {
			case "join": join(words[1]); break;
			case "quit": quit(getPlayer(words[1])); break;
			case "op": getPlayer(words[1]).setOp(true); System.out.println(words[1] + " is an operator now"); break;
			case "chat": chat(getPlayer(words[1]), words[2]); break;
			case "click": click(getPlayer(words[1]), Integer.parseInt(words[2].split(" ")[0]), words[2].endsWith(" shift")); break;
			case "drag": drag(getPlayer(words[1])); break;
			default: dispatchCommand(console, line);
			}
		} catch (RuntimeException ex) {
			System.out.println("Cannot do '" + line + "': " + ex);
		}
	}

	/** Console start: the server in folder server/, 20 ticks a second and one after each console line from standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("server"));
		server.loadPlugin();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line.trim());
			} catch (IOException ex) {}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long start = System.currentTimeMillis();
		for (String line = ""; !"stop".equals(line); line = lines.poll(50, TimeUnit.MILLISECONDS)) {
			if (line != null && !line.isEmpty()) {
				server.console(line);
				server.tick(1);
			}
			while (server.currentTick < (System.currentTimeMillis() - start) / 50) server.tick(1);
		}
		server.stop();
	}
}
