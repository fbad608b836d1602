/*
 * Keeps the plugin's playerData map in step with who is online. On join, a player's cache is
 * loaded through getPlayerCache unless an entry for that UUID already exists. On quit, the entry
 * is dropped, so the counts ChatListener updates are held only while the player is online.
 */
package me.m0dex.funquiz.listeners;

import me.m0dex.funquiz.FunQuiz;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener{
	
	FunQuiz instance = FunQuiz.getInstance();
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (!instance.playerData.containsKey(p.getUniqueId())) {
			instance.playerData.put(p.getUniqueId(), instance.getPlayerCache(p.getUniqueId()));
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (instance.playerData.containsKey(p.getUniqueId())) {
			instance.playerData.remove(p.getUniqueId());
		}
	}
	
}
