/*
 * Reloads the plugin through FunQuiz.reloadPlugin and then confirms to the sender; console senders
 * may use it as well.
 */
package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.command.CommandSender;

public class FunQuizReloadCommand extends CommandModule {

	public FunQuizReloadCommand() {
		super("funquizreload", "funquiz.admin.reload", 0, 0, true);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		FunQuiz.getInstance().reloadPlugin();
		Common.tell(sender, Lang.PLUGIN_RELOADED);
	}

}
