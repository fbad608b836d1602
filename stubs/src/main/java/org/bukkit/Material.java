// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit;

public enum Material {
	AIR, BARRIER, BLAZE_ROD, BOOK, EMERALD_BLOCK, FIREBALL, REDSTONE, REDSTONE_BLOCK, SAPLING
}
