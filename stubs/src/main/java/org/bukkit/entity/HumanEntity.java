// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
	void openInventory(Inventory inventory);
	void closeInventory();
	/** The view of the open inventory, or null when none is open. */
	InventoryView getOpenInventory();
}
