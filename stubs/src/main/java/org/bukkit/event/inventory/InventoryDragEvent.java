// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class InventoryDragEvent extends Event {
	private final HumanEntity whoClicked;

	public InventoryDragEvent(HumanEntity whoClicked) { this.whoClicked = whoClicked; }

	public HumanEntity getWhoClicked() { return whoClicked; }
}
