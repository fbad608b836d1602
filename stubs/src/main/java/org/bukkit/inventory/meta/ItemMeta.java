// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
	private String displayName;
	private List<String> lore;
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public void setLore(List<String> lore) { this.lore = lore; }
	public void addItemFlags(ItemFlag... itemFlags) { for (ItemFlag flag : itemFlags) flags.add(flag); }
	/**
	 * The level is always stored and ignoreLevelRestriction is ignored, unlike Bukkit, which
	 * rejects a level above the maximum when that flag is false.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { return enchants.put(enchantment, level) == null; }
}
