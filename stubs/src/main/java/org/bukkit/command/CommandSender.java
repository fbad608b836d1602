// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
// A plain class here: the console is one, a player another. Each message is printed on one line without
// colour codes and kept in received, for tests.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Unlike Bukkit's console, this one has even default-false permissions.
 */
public class CommandSender {
	public final List<String> received = new ArrayList<>();
	private final String name;
	private final String prefix;

	public CommandSender(String name, String prefix) {
		this.name = name;
		this.prefix = prefix;
	}

	public String getName() { return name; }

	/** The console has every permission. */
	public boolean hasPermission(String permission) { return true; }

	public void sendMessage(String message) {
		String text = ChatColor.stripColor(message);
		received.add(text);
		System.out.println(prefix + text);
	}
}
