/*
 * Runs a timed chat quiz as a Bukkit plugin. On enable it reads config.yml, the language file and
 * questions.yml into fields, registers commands, listeners and the admin menu, loads per-player
 * right and wrong counts from the database, and schedules repeating tasks. The question task calls
 * setRandomQuestion each interval, which broadcasts a question and starts a timeout task that
 * polls once a second until the answer goal or the deadline is met, then runs rewards and clears
 * the current question. Other classes reach this shared state through the static instance and the
 * public fields. reloadPlugin runs onDisable then onEnable, so anything onEnable creates must be
 * torn down or rebuilt there.
 */
package me.m0dex.funquiz;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import me.m0dex.funquiz.commands.CommandModule;
import me.m0dex.funquiz.commands.FunQuizAddCommand;
import me.m0dex.funquiz.commands.FunQuizCommand;
import me.m0dex.funquiz.commands.FunQuizForceCommand;
import me.m0dex.funquiz.commands.FunQuizListCommand;
import me.m0dex.funquiz.commands.FunQuizReloadCommand;
import me.m0dex.funquiz.commands.FunQuizRemoveCommand;
import me.m0dex.funquiz.commands.FunQuizStatsCommand;
import me.m0dex.funquiz.commands.FunQuizTopCommand;
import me.m0dex.funquiz.commands.FunQuizUpdateCommand;
import me.m0dex.funquiz.database.Column;
import me.m0dex.funquiz.database.DataType;
import me.m0dex.funquiz.database.DatabaseManager;
import me.m0dex.funquiz.invapi.InventoryAPI;
import me.m0dex.funquiz.listeners.ChatListener;
import me.m0dex.funquiz.listeners.PlayerListener;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.ConfigManager;
import me.m0dex.funquiz.utils.Lang;
import me.m0dex.funquiz.utils.Locale;
import me.m0dex.funquiz.utils.Metrics;
import me.m0dex.funquiz.utils.PlayerCache;
import me.m0dex.funquiz.utils.Question;
import me.m0dex.funquiz.utils.Reflection;
import me.m0dex.funquiz.utils.Updater;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class FunQuiz extends JavaPlugin {
	public Reflection reflection;
	
	/**
	 * Set at the start of each onEnable and read by the scheduled runnables and getInstance; it is
	 * null before the first enable.
	 */
	private static FunQuiz instance;
	/** Characters removed from question names: keys in questions.yml become names without them. */
	private static final String NAME_STRIPPED_CHARS = "[$&+,:;=?@#|'<>.\\-^*()%!/\\\\\\\"_]";
	public String version;
	/**
	 * Set to true by loadConfigs when questions.yml has no usable "questions" section; onEnable
	 * checks it right after loadConfigs and stops before anything else is created.
	 */
	boolean disable = false;
	private ConfigManager langConf;
	/**
	 * Built once with the object, so it survives reloadPlugin; loadConfigs calls reloadConfig on
	 * it to reread the file from disk each time.
	 */
	private ConfigManager questionConf = new ConfigManager(this, "", "questions.yml");
	
	private DatabaseManager dbManager;
	
	public static HashMap<String, CommandModule> commands;
	/**
	 * Names here are questions.yml keys with NAME_STRIPPED_CHARS removed, and removeQuestion
	 * addresses entries by their position in this list.
	 */
	public List<Question> questions;
	
	/**
	 * Held in ticks, while timeOut is held in milliseconds. With the defaults, 5 minutes becomes 5
	 * * 60 * 20 = 6000 ticks and 15 seconds becomes 15000 ms.
	 */
	public int questionInterval;
	public int timeOut;
	public int multipleAnswersCount;
	public int numOfPlayersInTop;
	
	public boolean multipleAnswers, showTips, showTitle, showMessage;
	
	public boolean canUpdate = false;
	public Updater updater;
	Scanner scanner;
	
	public Random rand;
	public InventoryAPI invAPI;
	/**
	 * A null question and a zero timeout together mark that no question is running;
	 * currentQuestionTimeout is an absolute System.currentTimeMillis deadline.
	 */
	public Question currentQuestion = null;
	public long currentQuestionTimeout = 0;
	public HashSet<Player> addingToolPlayers, removalToolPlayers;
	public HashMap<UUID, PlayerCache> playerData;
	
	BukkitTask questionTask, timeOutTask, updateTask;
	
	/**
	 * The collections are created anew on every enable, so a reload starts with empty sets and a
	 * playerData map that setupDatabase refills. loadConfigs must run first because it can stop
	 * the enable.
	 */
	public void onEnable() {
		reflection = new Reflection(this);
		addingToolPlayers = new HashSet<Player>(); removalToolPlayers = new HashSet<Player>();
		playerData = new HashMap<UUID, PlayerCache>();
		rand = new Random();
		instance = this; questions = new ArrayList<Question>();
		
		loadConfigs("Loading configuration files...");
		// disablePlugin leads the server to call onDisable, which is why onDisable null-checks the
		// menus and tasks.
		if (disable) {
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		registerCommands("Registering commands...");
		registerListeners("Registering listeners...");
		setupDatabase("Setting up the database...");
		createMenus();
		instantiateQuestionTask();
		updater = new Updater(this);
		instantiateUpdateTask();
		new Metrics(this);
	}
	
	public void onDisable() {
		// After an early disable in onEnable the menus and tasks were never created.
		if (timeOutTask != null) timeOutTask.cancel();
		if (invAPI != null) invAPI.purgeAll();
		invAPI = null;
		reflection = null;
		if (questionTask != null) questionTask.cancel();
		if (updateTask != null) updateTask.cancel();
		addingToolPlayers.clear(); removalToolPlayers.clear();
		rand = null; questions.clear();
		// onEnable registers fresh listener instances, so without this a reload would leave the
		// old ones registered and each event would be handled twice.
		HandlerList.unregisterAll(this);
	}
	
	private void loadConfigs(String message) {
		disable = false;
		if (!message.equals("")) getLogger().info(message);
		version = getDescription().getVersion();
		// A missing version key reads as "0", which never equals the plugin version, so a config
		// without one is always merged with the bundled defaults.
		if (!getConfig().getString("version", "0").equals(version)) {
			getLogger().info("Plugin version: " + version);
			getLogger().info("Configuration version: " + getConfig().getString("version") + " - Updating it now...");
			updateConfig();
			getLogger().info("Configuration file updated.");
		}
		questionInterval = (getConfig().getInt("questions.interval", 5) * 60) * 20; // Question Interval - Turn from minutes to Minecraft ticks
		timeOut = getConfig().getInt("questions.timeout", 15) * 1000; // Question timeout - Turn into milliseconds
		multipleAnswers = getConfig().getBoolean("questions.multiple-answers.enabled", true);
		multipleAnswersCount = getConfig().getInt("questions.multiple-answers.count", 3);
		
		showTitle = getConfig().getBoolean("options.show.title", true);
		showMessage = getConfig().getBoolean("options.show.message", true);
		showTips = getConfig().getBoolean("options.show.tips", true);
		
		numOfPlayersInTop = getConfig().getInt("options.players-in-fqtop-command", 10);
		
		String locale = getConfig().getString("options.locale", "en");
		// An unknown locale falls back to lang_en.yml rather than stopping the enable.
		if (Locale.isLocale(locale)) {
			langConf = new ConfigManager(this, "", "lang_" + locale + ".yml");
		} else {
			getLogger().severe("Could find pre-translated locale '" + locale + "' - Using english one instead...");
			langConf = new ConfigManager(this, "", "lang_en.yml");
		}
		// The file is handed to Lang before defaults are added; addDefault with copyDefaults(true)
		// and the save then write any missing Lang keys into an existing language file. The prefix
		// is set last, so it reads the loaded value.
		Lang.setFile(langConf.getConfig());
		for (Lang value : Lang.values())
			langConf.getConfig().addDefault(value.getPath(), value.getDefault());
		langConf.getConfig().options().copyDefaults(true);
		langConf.saveConfig();
		Lang.setPrefix(Lang.PREFIX);
		
		questionConf.reloadConfig();
		questionConf.saveConfig();
		Set<String> questionPathSet;
		// getConfigurationSection returns null when questions.yml has no "questions" section, so
		// getKeys throws and the enable is marked for disabling.
		try {
			questionPathSet = questionConf.getConfig().getConfigurationSection("questions").getKeys(false);
		} catch (NullPointerException ex) {
			getLogger().severe("There's something wrong with questions.yml - " + ex.getMessage());
			disable = true;
			return;
		}
		
		// Reading questions from file and saving them in memory
		for (String questionPath : questionPathSet) {
			String question = questionConf.getConfig().getString("questions." + questionPath + ".question");
			List<String> answers = questionConf.getConfig().getStringList("questions." + questionPath + ".answers");
			List<String> rewardCmds = questionConf.getConfig().getStringList("questions." + questionPath + ".reward-commands");
			// Keys such as "q_1" become the name "q1". Keys that differ only in stripped
			// characters give equal names.
			questions.add(new Question(instance, questionPath.replaceAll(NAME_STRIPPED_CHARS, ""), question, answers, rewardCmds));
		}
	}
	
	private void registerCommands(String message) {
		if (!message.equals("")) getLogger().info(message);
		// The map is replaced on each enable, so a reload does not keep entries from the previous
		// run.
		commands = new HashMap<String, CommandModule>();
		new FunQuizCommand();
		new FunQuizAddCommand();
		new FunQuizForceCommand();
		new FunQuizListCommand();
		new FunQuizRemoveCommand();
		new FunQuizReloadCommand();
		new FunQuizUpdateCommand();
		new FunQuizStatsCommand();
		new FunQuizTopCommand();
	}
	
	private void registerListeners(String message) {
		if (!message.equals("")) getLogger().info(message);
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new ChatListener(), this);
		pm.registerEvents(new PlayerListener(), this);
	}
	
	/**
	 * Each row is read as column 0 holding a UUID string and columns 1 and 2 holding the right and
	 * wrong counts. The counts must be boxed Float values for the casts to succeed; a stored 12.0
	 * rounds to 12.
	 */
	private void setupDatabase(String message) {
		if (!message.equals("")) getLogger().info(message);
		dbManager = new DatabaseManager();
		List<List<Column>> columns = dbManager.getDB().getAll();
		for (List<Column> list : columns) {
			UUID playerUUID = UUID.fromString((String) list.get(0).getValue());
			int answeredRight = Math.round((float) list.get(1).getValue());
			int answeredWrong = Math.round((float) list.get(2).getValue());
			playerData.put(playerUUID, new PlayerCache(answeredRight, answeredWrong));
		}
		// Players online during a reload without a row get an empty cache, as on join.
		for (Player player : getServer().getOnlinePlayers())
			if (!playerData.containsKey(player.getUniqueId())) playerData.put(player.getUniqueId(), new PlayerCache());
	}
	
	/**
	 * The first run comes one full interval after scheduling, then one every interval. Each call
	 * replaces questionTask, so any earlier task must be cancelled first, as forceRandomQuestion
	 * and forceQuestion do.
	 */
	private void instantiateQuestionTask() {
		questionTask = new BukkitRunnable() {
			public void run() {
				instance.setRandomQuestion();
			}
		}.runTaskTimer(instance, questionInterval, questionInterval);
	}
	
	/**
	 * Checks immediately, then every 72000 ticks, which is one hour at 20 ticks per second.
	 * canUpdate is only ever set to true here, never back to false.
	 */
	private void instantiateUpdateTask() {
		updateTask = new BukkitRunnable() {
			public void run() {
				if (instance.updater.checkForUpdate()) instance.canUpdate = true;
			}
		}.runTaskTimerAsynchronously(this, 0, 72000);
	}
	
	/**
	 * Actions and items share slot keys 0 to 8 in a 9-slot menu, so a slot's icon and its click
	 * action must be changed together.
	 */
	private void createMenus() {
		invAPI = new InventoryAPI(instance, "funquiz.menus");
		HashMap<Integer, String> actions = new HashMap<Integer, String>();
		actions.put(0, "CLOSE;fqforce");
		actions.put(3, "CLOSE;fqadd");
		actions.put(4, "CLOSE;fqlist");
		actions.put(5, "CLOSE;fqremove");
		actions.put(7, "CLOSE;fqreload");
		actions.put(8, "CLOSE");
		
		HashMap<Integer, ItemStack> items = new HashMap<Integer, ItemStack>();
		ItemStack forceQuestion = InventoryAPI.createItem(Material.REDSTONE, Common.applyColours("&6&lForce question"),
				Arrays.asList(Common.applyColours(new String[] { "&3Click on this to force the plugin", "&3to ask a question right now" })), false);
		ItemStack addQuestion = InventoryAPI.createItem(Material.SAPLING, Common.applyColours("&a&lAdd question"),
				Arrays.asList(Common.applyColours(new String[] { "&2Click on this to enter", "&2the question adding mode" })), false);
		ItemStack listQuestions = InventoryAPI.createItem(Material.BOOK, Common.applyColours("&b&lList &5&lQuestions"),
				Arrays.asList(Common.applyColours(new String[] { "&eClick on this to view a list", "&eof the quiz questions" })), true);
		ItemStack removeQuestion = InventoryAPI.createItem(Material.FIREBALL, Common.applyColours("&e&lRemove question"),
				Arrays.asList(Common.applyColours(new String[] { "&cClick on this to enter", "&cthe question removal mode" })), false);
		ItemStack reloadPlugin = InventoryAPI.createItem(Material.BLAZE_ROD, Common.applyColours("&d&lReload &2&lFunQuiz"),
				Arrays.asList(Common.applyColours(new String[] { "&5Click on this to reload", "&5FunQuiz" })), false);
		ItemStack closeGUI = InventoryAPI.createItem(Material.BARRIER, Common.applyColours("&4&lClose"),
				Arrays.asList(Common.applyColours("&cClick on this to close the menu")), false);
		
		items.put(0, forceQuestion);
		items.put(3, addQuestion); items.put(4, listQuestions); items.put(5, removeQuestion);
		items.put(7, reloadPlugin);
		items.put(8, closeGUI);
		
		invAPI.addInventoryMenu("Main", Common.applyColours("&2&lMain menu"), "main", 9, actions, items);
	}
	
	// Merges the bundled default config with the current values and saves it
	private void updateConfig() {
		// Starts from the bundled defaults. replace only overwrites keys that already exist there,
		// so a value the user changed, say questions.timeout 30 against a default of 15, is kept.
		// Default keys absent from the file are added, and keys found only in the file are left in
		// place.
		HashMap<String, Object> newConfig = getConfigVals();
		FileConfiguration c = getConfig();
		for (String var : c.getKeys(true))
			newConfig.replace(var, c.get(var));
		for (String key : newConfig.keySet())
			c.set(key, newConfig.get(key));
		// Stamping the version makes the check in loadConfigs pass on the next load.
		c.set("version", version);
		try {
			c.save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			getLogger().severe(e.toString());
		}
	}
	
	/**
	 * Any load failure, including an empty resource that makes Scanner.next throw, is swallowed
	 * and yields an empty map, so updateConfig then only stamps the version.
	 */
	private HashMap<String, Object> getConfigVals() {
		HashMap<String, Object> vars = new HashMap<String, Object>();
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.loadFromString(stringFromInputStream(getClass().getResourceAsStream("/config.yml")));
		} catch (Exception e) {}
		for (String key : config.getKeys(true))
			vars.put(key, config.get(key));
		return vars;
	}
	
	private String stringFromInputStream(InputStream in) {
		scanner = new Scanner(in);
		// The "\A" delimiter matches only the start of input, so next() returns the whole stream
		// as one token. Closing the scanner closes the stream too.
		String text = scanner.useDelimiter("\\A").next();
		scanner.close();
		return text;
	}
	
	public static FunQuiz getInstance() {
		return instance;
	}
	
	/**
	 * Clearing both fields lets callers such as getRemainingTime see that no question is active.
	 */
	public void resetCurrentQuestion() {
		currentQuestion = null;
		currentQuestionTimeout = 0;
	}
	
	/**
	 * The deadline is fixed before the task starts. The task then polls every 20 ticks from tick
	 * 0; with a 15000 ms timeout that is about 16 polls. Each ending rewards, resets, broadcasts
	 * TIMEOUT and cancels itself.
	 */
	public void runTimeoutTask() {
		currentQuestionTimeout = System.currentTimeMillis() + instance.timeOut;
		timeOutTask = new BukkitRunnable() {
			public void run() {
				// Timeout
				if (instance.currentQuestionTimeout < System.currentTimeMillis()) {
					// On timeout, rewards run only if the question's player list is not empty.
					if (instance.currentQuestion.getPlayers().size() != 0) instance.currentQuestion.executeRewardCmds();
					instance.resetCurrentQuestion();
					Common.broadcast(Lang.TIMEOUT.getConfigValue());
					this.cancel();
					return;
					// No timeout
				} else {
					// Multiple answers = true
					if (instance.multipleAnswers) {
						// Answers goal reached
						if (instance.currentQuestion.getPlayers().size() == instance.multipleAnswersCount) {
							instance.currentQuestion.executeRewardCmds();
							instance.resetCurrentQuestion();
							Common.broadcast(Lang.TIMEOUT.getConfigValue());
							this.cancel();
							return;
							// Still trying to reach answers goal
						}
						// Multiple answers = false
					} else {
						// First player won, answers goal reached
						if (instance.currentQuestion.getPlayers().size() > 0) {
							instance.currentQuestion.executeRewardCmds();
							instance.resetCurrentQuestion();
							Common.broadcast(Lang.TIMEOUT.getConfigValue());
							this.cancel();
							return;
							// Still no one won
						}
					}
				}
			}
		}.runTaskTimer(instance, 0, 20);
	}
	
	public void removeQuestion(int index) {
		String questionPath = "";
		// An out-of-range index leaves the path empty, so the set below targets "questions."
		// rather than a question entry. Names drop characters that a key in questions.yml may
		// hold, so the path is the key that gives this name.
		if (index > -1 && index < questions.size()) {
			for (String key : questionConf.getConfig().getConfigurationSection("questions").getKeys(false))
				if (key.replaceAll(NAME_STRIPPED_CHARS, "").equals(questions.get(index).getName())) questionPath = key;
			// Removing shifts every later question down by one, so indexes held by callers are
			// stale afterwards.
			questions.remove(index);
		}
		questionConf.getConfig().set("questions." + questionPath, null);
		questionConf.saveConfig();
		questionConf.reloadConfig();
	}
	
	public void addQuestion(Question question) {
		// The name is stripped before the duplicate check and before it becomes a key, so
		// loadConfigs rebuilds the same name from that key. The three subkeys written below match
		// the ones loadConfigs reads.
		question.setName(question.getName().replaceAll(NAME_STRIPPED_CHARS, ""));
		if (question != null && !questions.contains(question)) {
			questions.add(question);
			
			questionConf.getConfig().set("questions." + question.getName() + ".question", question.getQuestion());
			questionConf.getConfig().set("questions." + question.getName() + ".answers", question.getAnswerArray());
			questionConf.getConfig().set("questions." + question.getName() + ".reward-commands", question.getRewardArray());
			questionConf.saveConfig();
			questionConf.reloadConfig();
		}
	}
	
	/**
	 * reloadConfig sits between the two calls so that loadConfigs in onEnable sees config.yml as
	 * it now is on disk.
	 */
	public void reloadPlugin() {
		onDisable();
		reloadConfig();
		onEnable();
	}
	
	public void forceRandomQuestion() {
		// Cancelling restarts the regular schedule, so the next automatic question comes one full
		// interval after the forced one. With no questions the task stays cancelled.
		questionTask.cancel();
		if (timeOutTask != null) timeOutTask.cancel();
		if (setRandomQuestion()) instantiateQuestionTask();
	}
	
	public void forceQuestion(String questionName) {
		questionTask.cancel();
		if (timeOutTask != null) timeOutTask.cancel();
		if (setQuestion(questionName)) instantiateQuestionTask();
	}
	
	public boolean setQuestion(String questionName) {
		if (instance.questions.size() == 0) {
			instance.getLogger().severe("No questions in list. Canceling questionTask...");
			if (instance.questionTask != null) instance.questionTask.cancel();
			return false;
		}
		// Names are compared exactly, and the first match wins; with no match currentQuestion
		// keeps its previous value.
		for (Question q : questions)
			if (q.getName().equals(questionName)) {
				currentQuestion = q;
				break;
			}
		sendQuestion();
		runTimeoutTask();
		return true;
	}
	
	public boolean setRandomQuestion() {
		if (instance.questions.size() == 0) {
			instance.getLogger().severe("No questions in list. Canceling questionTask...");
			if (instance.questionTask != null) instance.questionTask.cancel();
			return false;
		}
		
		// nextInt gives 0 to size - 1, so every question is equally likely and the same question
		// can come twice in a row.
		int randomIndex = rand.nextInt(instance.questions.size());
		currentQuestion = instance.questions.get(randomIndex);
		sendQuestion();
		runTimeoutTask();
		return true;
	}
	
	public void sendQuestion() {
		// Sending message
		if (showMessage) Common.broadcast(new String[] { Lang.prefix + " &b" + currentQuestion.getQuestion(), (showTips) ? Lang.HOW_TO_ANSWER.getConfigValue() : "" });
		// Sending title
		if (showTitle) for (Player p : getServer().getOnlinePlayers())
			reflection.sendTitle(p, Lang.TITLE_1.getConfigValueNoPrefix(), Lang.TITLE_2.getConfigValueNoPrefix(), 20, 100, 20);
	}
	
	/**
	 * Replaces the stored row by deleting it first and then inserting, so each UUID keeps a single
	 * row. playerData must already hold an entry for this UUID, since its cache object is updated
	 * in place.
	 */
	public void updatePlayerCache(UUID playerUUID, int ansR, int ansW) {
		Column playerUUID_C = new Column("playerUUID", DataType.STRING);
		Column ansR_C = new Column("answeredRight", DataType.INTEGER);
		Column ansW_C = new Column("answeredWrong", DataType.INTEGER);
		playerUUID_C.setValue(playerUUID);
		ansR_C.setValue(ansR);
		ansW_C.setValue(ansW);
		
		if (dbManager.getDB().getExact(playerUUID_C) != null) dbManager.getDB().delete(playerUUID_C);
		dbManager.getDB().insert(Arrays.asList(playerUUID_C, ansR_C, ansW_C));
		
		PlayerCache pCache = playerData.get(playerUUID);
		pCache.setAnsweredRight(ansR);
		pCache.setAnsweredWrong(ansW);
	}
	
	/**
	 * Scans every database row rather than reading playerData, and returns a new object each time.
	 * Changing it does not touch the cached counts, and a UUID with no row gets a fresh
	 * PlayerCache.
	 */
	public PlayerCache getPlayerCache(UUID uuid) {
		List<List<Column>> rows = dbManager.getDB().getAll();
		for (List<Column> row : rows)
			if (UUID.fromString((String) row.get(0).getValue()).equals(uuid)) {
				int answeredRight = Math.round((float) row.get(1).getValue());
				int answeredWrong = Math.round((float) row.get(2).getValue());
				return new PlayerCache(answeredRight, answeredWrong);
			}
		return new PlayerCache();
	}
}
