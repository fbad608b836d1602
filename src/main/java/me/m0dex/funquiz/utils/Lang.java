/*
 * Enum of player-facing messages, each with a built-in default text and a config key made from its
 * constant name in lowercase with underscores turned into hyphens, so ENTERED_ADDING_TOOL reads
 * "entered-adding-tool". setFile must run before any lookup, since every getter and setPrefix read
 * the static LANG and would throw NullPointerException while it is null. Lookups fall back to the
 * default when the key is missing. The getConfigValue forms put the shared prefix and a space in
 * front, and the forms taking a map replace placeholders after the text is read.
 */
package me.m0dex.funquiz.utils;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

public enum Lang
{
	PREFIX("&7[&2FunQuiz&7]"),

	ENTERED_ADDING_TOOL("&aYou have entered the question adding tool! If you'd like to exit it you can type in STOP anytime to close this interactive tool"),
	ENTERED_REMOVAL_TOOL("&aYou have entered the question removal tool! If you'd like to exit it you can type in STOP anytime to close this interactive tool"),

	ENTER_NAME_OR_INDEX_TO_REMOVE("&bPlease enter the name/index of the question: "),

	ENTER_NAME("&bEnter the name of the question (Don't use numbers please, could cause troubles): "),
	ENTER_QUESTION("&eEnter the question: "),
	ENTER_ANSWERS("&eNow enter the answers, one at a time. After you're done, type in END."),
	ENTER_REWARD_CMDS("&eNow please enter the rewards, one at a time. After you're done, type in END"),
	ANSWER_ADDED("&aAnswer added"),
	REWARD_CMD_ADDED("&aReward cmd added"),
	QUESTION_ADDED("&aQuestion successfully added!"),
	QUESTION_NOT_ADDED("&cFailed to add the question. Check the console for more information."),
	QUESTION_REMOVED("&aSuccessfully removed the question"),

	EXITED_REMOVAL_TOOL("&aYou have exited the removal tool"),
	EXITED_ADDING_TOOL("&aYou have exited the adding tool"),
	//%player%, %right%, %wrong%
	STATS("\n&bPlayer: &7%player%\n&bAnswered &aRIGHT&b: &7%right%\n&bAnswered &cWRONG&b: &7%wrong%"),

	NO_PERMISSION("&cYou do not have the permission to do this!"),
	INVALID_ARGUMENTS("&cInvalid arguments!"),
	INVALID_INDEX("&cYou have entered an invalid index!"),
	PLUGIN_RELOADED("&aPlugin successfully reloaded!"),

	HOW_TO_ANSWER("&aIf you know the answer, just put '?' to the beginning of the message."),
	WRONG_ANSWER("&cWrong answer!"),
	RIGHT_ANSWER("&aRight answer!"),
	TOO_LATE_TO_ANSWER("&cToo late!"),
	GOT_REWARD("&aYou received rewards for answering the question."),
	ALREADY_ANSWERED_RIGHT("&cYou already answered the question. Wait to receieve rewards..."),
	TIMEOUT("&aThe time to answer ran out. Everyone who answered right was awarded their rewards."),

	TITLE_1("&6Fun &cQuiz"),
	TITLE_2("&aLook for the &bquestion &ain chat"),
	TITLE_REWARD_1("&aReceived rewards!"),
	TITLE_REWARD_2("&bEnjoy them..."),

	SUCCESSFULLY_UPDATED("&aSuccessfully updated FunQuiz. Please restart the server to apply changes."),
	UNABLE_TO_UPDATE("&cThe updater was unable to update FunQuiz. See the console for more information."),
	NO_UPDATE_AVAILABLE("&cThere isn't a newer version of this plugin!"),

	LIST_OF_QUESTIONS("&bList of questions: "),

	NOT_A_CONSOLE_COMMAND("&cThis is not a console command"),
	PLAYER_NOT_ONLINE("&cPlayer is not online!"),
	UNKNOWN_PLAYER("&cSpecified player does not exist in the database!"),
	INVALID_TYPE_OF_STATS("&cInvalid type of stats. Valid types are: Right, Wrong and Percentage"),
	TOP_COMMAND_HEADER("&7&m--------------[&2 Top - %type% &7&m]--------------"),
	TOP_COMMAND_ENTRY("&c%player% &7- &b%value%"),
	NO_STATS_FOR_CONSOLE("&cThe console has no stats!");


	private String path = this.name().toLowerCase().replace("_","-");
	private String def;
	/**
	 * Shared by all constants, so a new config passed to setFile changes every later lookup at
	 * once.
	 */
	private static FileConfiguration LANG;


	Lang(String _default)
	{
		this.def = _default;
	}

	public static void setFile(FileConfiguration config) {
		LANG = config;
	}

	/**
	 * Starts equal to PREFIX's default; setPrefix replaces it with the configured text of whatever
	 * constant it is given.
	 */
	public static String prefix = "&7[&2FunQuiz&7]";

	public static void setPrefix(Lang value) {
		prefix = LANG.getString(value.path, value.def);
	}

	public String getDefault() {
		return this.def;
	}

	public String getPath() {
		return this.path;
	}

	public String getConfigValueNoPrefix()
	{
		return LANG.getString(this.path, this.def);
	}

	public String getConfigValueNoPrefix(HashMap<String, String> args) {

		String output = LANG.getString(this.path, this.def);
		// Each key is a regular expression applied to the whole text in turn, and keys like
		// "%player%" match literally. HashMap order is unspecified, so if one replacement inserts
		// text that a later key matches, the result depends on that order.
		for (String key : args.keySet())
			output = output.replaceAll(key, args.get(key));

		return output;
	}

	public String getConfigValue(HashMap<String, String> args) {

		// The prefix is joined before replacing, so keys also apply inside the prefix text.
		String output = prefix + " " + LANG.getString(this.path, this.def);
		for (String key : args.keySet())
			output = output.replaceAll(key, args.get(key));

		return output;
	}

	public String getConfigValue()
	{
		return prefix + " " + LANG.getString(this.path, this.def);
	}
}
