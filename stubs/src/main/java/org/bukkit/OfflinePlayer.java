// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
	String getName();
}
