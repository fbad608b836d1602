// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
	private final HumanEntity whoClicked;
	private final Inventory clickedInventory;
	private final int slot;
	private final ClickType click;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory clickedInventory, int slot, ClickType click) {
		this.whoClicked = whoClicked;
		this.clickedInventory = clickedInventory;
		this.slot = slot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() { return whoClicked; }
	/** Null when the slot is outside the open inventory. */
	public Inventory getClickedInventory() { return clickedInventory; }
	/**
	 * Raw here; Bukkit counts within the clicked inventory.
	 */
	public int getSlot() { return slot; }
	public ClickType getClick() { return click; }
}
