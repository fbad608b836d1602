// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.inventory;

public class InventoryView {
	private final Inventory topInventory;

	public InventoryView(Inventory topInventory) { this.topInventory = topInventory; }

	public Inventory getTopInventory() { return topInventory; }
}
