/*
 * Starts the question-removal tool by prompting for a question name or index and recording the
 * player in instance.removalToolPlayers.
 */
package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FunQuizRemoveCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizRemoveCommand() {
		super("funquizremove", "funquiz.admin.remove", 0, 0, false);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		Common.tell(sender, new String[] {
				Lang.ENTERED_REMOVAL_TOOL.getConfigValue(), 
				Lang.ENTER_NAME_OR_INDEX_TO_REMOVE.getConfigValue()});
		// The cast relies on CmdExecutor turning away console senders for this module.
		instance.removalToolPlayers.add((Player) sender);
	}

}
