package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;

import org.bukkit.command.CommandSender;

public abstract class CommandModule {

	String perm;
	boolean allowConsole;
	int minArgs, maxArgs;

	/**
	 * Registers the command: the module goes into FunQuiz.commands under its name, and the
	 * plugin.yml command of that name gets a CmdExecutor.
	 */
	public CommandModule(String _name, String _perm, int _minArgs, int _maxArgs, boolean _allowConsole) {
		perm = _perm;
		minArgs = _minArgs;
		maxArgs = _maxArgs;
		allowConsole = _allowConsole;
		FunQuiz.commands.put(_name, this);
		// The name must also be declared in plugin.yml. Bukkit's getCommand returns null for an
		// undeclared name, and setExecutor would then throw.
		FunQuiz.getInstance().getCommand(_name).setExecutor(new CmdExecutor());
	}

	public abstract void run(CommandSender sender, String[] args);

}
