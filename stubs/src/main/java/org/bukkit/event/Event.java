// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
// Every event of the stand-in can be cancelled, so the base class holds the flag.
package org.bukkit.event;

public class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
