/*
 * Routes every plugin command to the CommandModule registered under its lower-cased name in
 * FunQuiz.commands, checking permission, sender type and argument count before calling the
 * module's run.
 */
package me.m0dex.funquiz.commands;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdExecutor implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(FunQuiz.commands.containsKey(cmd.getName().toLowerCase())) {
			CommandModule mod = FunQuiz.commands.get(cmd.getName().toLowerCase());
			// An empty perm string lets anyone run the module; senders without the permission get
			// no message, and the method still returns true.
			if(Common.hasPermission(sender, mod.perm) || mod.perm == "") {
				if(mod.allowConsole) {
					if((mod.minArgs <= args.length && args.length <= mod.maxArgs)) mod.run(sender, args);
					else return false;
				} else {
					if (sender instanceof Player) {
						if((mod.minArgs <= args.length && args.length <= mod.maxArgs)) mod.run(sender, args);
						else return false;
					} else {
						Common.tell(sender, Lang.NOT_A_CONSOLE_COMMAND);
					}
				}
			}
		}
		
		return true;
		
	}

}
