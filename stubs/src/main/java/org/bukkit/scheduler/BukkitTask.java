// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.scheduler;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BukkitTask {
	private final Runnable runnable;
	private final long period;
	private long nextTick;
	private boolean cancelled;

	/** A period of 0 or less runs the task once. */
	public BukkitTask(Runnable runnable, long nextTick, long period) {
		this.runnable = runnable;
		this.nextTick = nextTick;
		this.period = period;
	}

	public void cancel() { cancelled = true; }
	public boolean isCancelled() { return cancelled; }

	/** Runs the task when it is due at this tick. */
	public void tick(long currentTick) {
		if (cancelled || currentTick < nextTick) return;
		// Period 0 runs once here; Bukkit repeats it every tick.
		if (period > 0) nextTick += period;
		else cancelled = true;
		try {
			runnable.run();
		} catch (RuntimeException ex) {
			Logger.getLogger("Server").log(Level.SEVERE, "A task threw an exception", ex);
		}
	}
}
