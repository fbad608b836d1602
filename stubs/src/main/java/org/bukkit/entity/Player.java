// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
// A player of the stand-in server: what it receives is printed with its name before it, and so is what it
// opens and closes. Also stands for an offline player known by name.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender implements HumanEntity, OfflinePlayer {
	private final Server server;
	private final UUID uuid;
	private boolean op;
	private InventoryView view;

	public Player(Server server, String name, UUID uuid) {
		super(name, name + ": ");
		this.server = server;
		this.uuid = uuid;
	}

	public UUID getUniqueId() { return uuid; }
	public String getDisplayName() { return getName(); }
	public void setOp(boolean op) { this.op = op; }

	/** An operator has every permission, anyone else those whose default in plugin.yml is true. */
	@Override
	public boolean hasPermission(String permission) { return op || server.hasDefaultPermission(permission); }

	/** Newer servers' title call, which the plugin looks up by reflection. */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		sendMessage("[title] " + title + " / " + subtitle);
	}

	public void openInventory(Inventory inventory) {
		view = new InventoryView(inventory);
		StringBuilder line = new StringBuilder(getName() + " opened " + inventory.getTitle() + ":");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) line.append(" [").append(slot).append("] ").append(item.getItemMeta().getDisplayName());
		}
		System.out.println(ChatColor.stripColor(line.toString()));
	}

	/**
	 * No close event is fired, unlike Bukkit.
	 */
	public void closeInventory() {
		if (view != null) System.out.println(ChatColor.stripColor(getName() + " closed " + view.getTopInventory().getTitle()));
		view = null;
	}

	/**
	 * Null when nothing is open; Bukkit returns the player's own crafting view instead.
	 */
	public InventoryView getOpenInventory() { return view; }
}
