/*
 * Prints the names of all loaded questions on one line, each prefixed by its position in
 * instance.questions.
 */
package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.command.CommandSender;

public class FunQuizListCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizListCommand() {
		super("funquizlist", "funquiz.admin.list", 0, 0, true);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		Common.tell(sender, Lang.LIST_OF_QUESTIONS);
		String output = "";
		for (int i = 0; i < instance.questions.size(); i++) {
			// With no questions the loop adds nothing, and an empty line is sent.
			output += "&7(&b" + i + "&7)" + instance.questions.get(i).getName() + " ";
		}
		Common.tell(sender, output);
	}

}
