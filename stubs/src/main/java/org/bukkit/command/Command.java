// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) { this.name = name; }

	public String getName() { return name; }
}
