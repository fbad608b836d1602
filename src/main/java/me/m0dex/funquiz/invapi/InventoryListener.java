package me.m0dex.funquiz.invapi;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryListener implements Listener {
	
	JavaPlugin instance;
	
	public InventoryListener(JavaPlugin _instance) {
		instance = _instance;
	}
	
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		// Assumes only players can click.
		Player player = (Player) e.getWhoClicked();

		// Clicks in the player's own inventory find no menu; of those, only shift clicks and double
		// clicks, which move items into or out of a menu shown on top, are cancelled.
		InventoryMenu invMenu = InventoryAPI.getInventoryMenu(e.getClickedInventory());

		if (InventoryAPI.isRegisteredInventoryMenu(invMenu)) {
			// Shift clicks are cancelled without running any slot action.
			if (e.getClick().isShiftClick()) {
				e.setCancelled(true);
			} else {
				invMenu.doAction(player, e.getSlot());
				e.setCancelled(true);
			}
		} else if ((e.getClick().isShiftClick() || e.getClick() == ClickType.DOUBLE_CLICK)
				&& InventoryAPI.isRegisteredInventoryMenu(InventoryAPI.getInventoryMenu(player.getOpenInventory().getTopInventory()))) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onInventoryDragEvent(InventoryDragEvent e) {
		// Disable dragging items into an inventory menu
		HumanEntity player = e.getWhoClicked();

		// A drag can span several slots, so the check uses the menu shown on top.
		InventoryMenu invMenu = InventoryAPI.getInventoryMenu(player.getOpenInventory().getTopInventory());

		if (InventoryAPI.isRegisteredInventoryMenu(invMenu)) {
			e.setCancelled(true);
		}
	}
	
}
