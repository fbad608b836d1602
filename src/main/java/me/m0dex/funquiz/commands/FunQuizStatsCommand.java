/*
 * Shows right and wrong answer counts from instance.playerData, either for the sender or for an
 * online player named in the first argument. Console callers must name a player, since they have
 * no stats of their own.
 */
package me.m0dex.funquiz.commands;

import java.util.HashMap;
import java.util.UUID;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FunQuizStatsCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizStatsCommand() {
		super("funquizstats", "funquiz.stats", 0, 1, true);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		
		if (args.length > 0) {
			// Bukkit's getPlayer by name finds only online players, so naming an offline player
			// reports PLAYER_NOT_ONLINE.
			OfflinePlayer target = instance.getServer().getPlayer(args[0]);
			if (target != null) {
				printStats(sender, target.getUniqueId());
			} else {
				Common.tell(sender, Lang.PLAYER_NOT_ONLINE);
			}
		} else if (sender instanceof Player) {
			printStats(sender, ((Player) sender).getUniqueId());
		} else {
			Common.tell(sender, Lang.NO_STATS_FOR_CONSOLE);
		}
		
	}
	
	public void printStats(CommandSender sender, UUID playerUUID) {
		// A player with no playerData entry gets UNKNOWN_PLAYER; otherwise the %player%, %right%
		// and %wrong% placeholders are filled into the STATS message.
		if (instance.playerData.containsKey(playerUUID)) {
			int ansR = instance.playerData.get(playerUUID).getAnsweredRight();
			int ansW = instance.playerData.get(playerUUID).getAnsweredWrong();
			HashMap<String, String> args = new HashMap<>();
			args.put("%player%", instance.getServer().getPlayer(playerUUID).getDisplayName());
			args.put("%right%", String.valueOf(ansR));
			args.put("%wrong%", String.valueOf(ansW));
			Common.tell(sender, Lang.STATS.getConfigValue(args));
		} else {
			Common.tell(sender, Lang.UNKNOWN_PLAYER);
		}
	}

}
