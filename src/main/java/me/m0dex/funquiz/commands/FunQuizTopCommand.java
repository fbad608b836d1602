/*
 * Prints a leaderboard of all players in instance.playerData, ranked by right answers, wrong
 * answers or percentage. The ranking is chosen by an optional argument that defaults to right
 * answers. Each entry is wrapped with the player's name and sorted, and the first
 * instance.numOfPlayersInTop entries are sent with header and entry messages whose placeholders
 * are filled in.
 */
package me.m0dex.funquiz.commands;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;
import me.m0dex.funquiz.utils.PlayerCache;
import me.m0dex.funquiz.utils.PlayerCacheWrapper;

import org.bukkit.command.CommandSender;

public class FunQuizTopCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizTopCommand() {
		super("funquiztop", "funquiz.stats", 0, 1, true);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		if (args.length > 0) {
			// The type name is matched case-insensitively, so "wrong" or "Percentage" both work;
			// any other word gives INVALID_TYPE_OF_STATS.
			if (Stats.getExact(args[0]) != null) {
				showTop(sender, instance.numOfPlayersInTop, Stats.getExact(args[0]));
			} else {
				Common.tell(sender, Lang.INVALID_TYPE_OF_STATS);
			}
		} else {
			showTop(sender, instance.numOfPlayersInTop, Stats.RIGHT);
		}
	}

	public void showTop(CommandSender sender, int playersInTopCommand, final Stats stats) {
		ArrayList<PlayerCacheWrapper> topPlayers = new ArrayList<>();
		for (Map.Entry<UUID, PlayerCache> entry : instance.playerData.entrySet()) {
			topPlayers.add(new PlayerCacheWrapper(instance.getServer().getOfflinePlayer(entry.getKey()).getName(), entry.getValue()));
		}
		// Each comparator sorts ascending, and the reverse below turns that into descending order;
		// counts 5, 2 and 9 sort to 2, 5, 9 and print as 9, 5, 2. Since the sort keeps ties in
		// input order, the reverse flips the order of tied players.
		switch (stats) {
		case RIGHT:
			Collections.sort(topPlayers, new Comparator<PlayerCacheWrapper>() {
				public int compare(PlayerCacheWrapper _first, PlayerCacheWrapper _second) {
					return Integer.compare(_first.getAnsweredRight(), _second.getAnsweredRight());
				}
			});
			break;
		case WRONG:
			Collections.sort(topPlayers, new Comparator<PlayerCacheWrapper>() {
				public int compare(PlayerCacheWrapper _first, PlayerCacheWrapper _second) {
					return Integer.compare(_first.getAnsweredWrong(), _second.getAnsweredWrong());
				}
			});
			break;
		case PERCENTAGE:
			Collections.sort(topPlayers, new Comparator<PlayerCacheWrapper>() {
				public int compare(PlayerCacheWrapper _first, PlayerCacheWrapper _second) {
					return Double.compare(_first.getPercentage(), _second.getPercentage());
				}
			});
			break;
		default:
			break;
		}
		Collections.reverse(topPlayers);
		HashMap<String, String> args = new HashMap<>();
		args.put("%type%", stats.name());
		Common.tell(sender, Lang.TOP_COMMAND_HEADER.getConfigValueNoPrefix(args));
		for (int i = 0; i < topPlayers.size(); i++) {
			// The cap is read from instance.numOfPlayersInTop; with fewer players than that, all
			// are listed.
			if (i >= instance.numOfPlayersInTop) break;
			HashMap<String, String> values = new HashMap<>();
			values.put("%player%", topPlayers.get(i).getPlayerName());
			switch(stats) {
			case RIGHT:
				values.put("%value%", "" + topPlayers.get(i).getAnsweredRight());
				break;
			case WRONG:
				values.put("%value%", "" + topPlayers.get(i).getAnsweredWrong());
				break;
			case PERCENTAGE:
				// Percentages are shown with two decimals and a percent sign, so 66.666 becomes
				// 66.67%.
				values.put("%value%", new DecimalFormat("#0.00").format(topPlayers.get(i).getPercentage()) + "%");
				break;
			default:
				break;
			}
			Common.tell(sender, Lang.TOP_COMMAND_ENTRY.getConfigValueNoPrefix(values));
		}
	}
	
	enum Stats {
		RIGHT,
		WRONG,
		PERCENTAGE;
		
		/**
		 * Returns null rather than throwing when no constant matches.
		 */
		public static Stats getExact(String s) {
			for (Stats typeOfStats : values()) {
				if (typeOfStats.name().equalsIgnoreCase(s)) return typeOfStats;
			}
			return null;
		}
	}

}
