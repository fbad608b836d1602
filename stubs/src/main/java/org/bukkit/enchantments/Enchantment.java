// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY
}
