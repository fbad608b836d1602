/*
 * Starts the question-adding tool by sending two prompts and recording the player in
 * instance.addingToolPlayers.
 */
package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FunQuizAddCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizAddCommand() {
		super("funquizadd", "funquiz.admin.add", 0, 0, false);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		Common.tell(sender, new String[] {Lang.ENTERED_ADDING_TOOL.getConfigValue(), Lang.ENTER_NAME.getConfigValue()});
		// The cast relies on CmdExecutor turning away non-player senders when a module does not
		// allow the console.
		instance.addingToolPlayers.add((Player) sender);
	}

}
