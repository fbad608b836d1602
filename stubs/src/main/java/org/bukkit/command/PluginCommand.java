// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** Runs the executor; when there is none, or it returns false, the sender gets the usage line. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check, unlike Bukkit's execute.
		if (executor != null && executor.onCommand(sender, this, label, args)) return true;
		if (usage != null) sender.sendMessage(usage.replace("<command>", label));
		return false;
	}
}
