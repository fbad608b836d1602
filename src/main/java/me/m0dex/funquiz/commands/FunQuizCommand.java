/*
 * Opens the inventory menu registered as "Main" for the sender through the plugin's shared
 * InventoryAPI.
 */
package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;

import org.bukkit.command.CommandSender;

public class FunQuizCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizCommand() {
		super("funquiz", "funquiz.admin.main", 0, 0, false);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		instance.invAPI.showMenu(sender, "Main");
	}

}
