/*
 * Runs the plugin updater on request and reports success, failure, or that no update is available.
 */
package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class FunQuizUpdateCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizUpdateCommand() {
		super("funquizupdate", "funquiz.admin.update", 0, 0, true);
	}

	@Override
	public void run(final CommandSender sender, String[] args) {
		// The check and the update() call run in an asynchronous Bukkit task, off the server's
		// main thread, and the result message is sent from that task.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				if (instance.canUpdate) {
					if (instance.updater.update()) {
						Common.tell(sender, Lang.SUCCESSFULLY_UPDATED);
					} else {
						Common.tell(sender, Lang.UNABLE_TO_UPDATE);
					}
				} else {
					Common.tell(sender, Lang.NO_UPDATE_AVAILABLE);
				}
			}
			
		}.runTaskAsynchronously(instance);
	}

}
