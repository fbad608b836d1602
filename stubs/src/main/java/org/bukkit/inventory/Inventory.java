// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() { return items.length; }
	public String getTitle() { return title; }
	public ItemStack getItem(int slot) { return items[slot]; }
	/** A slot outside the inventory throws ArrayIndexOutOfBoundsException. */
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
