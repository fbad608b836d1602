// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public void cancel() { task.cancel(); }

	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return task = Bukkit.getServer().schedule(this, delay, period);
	}

	/**
	 * Runs on the server tick here, unlike Bukkit.
	 */
	public BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) { return runTaskTimer(plugin, delay, period); }

	public BukkitTask runTaskAsynchronously(JavaPlugin plugin) { return runTaskTimer(plugin, 0, 0); }
}
