// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }
	static void setServer(Server newServer) { server = newServer; }

	/**
	 * The holder is dropped, unlike Bukkit.
	 */
	public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }

	public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
}
