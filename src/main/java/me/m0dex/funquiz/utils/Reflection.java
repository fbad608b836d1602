package me.m0dex.funquiz.utils;

import java.lang.reflect.Method;

import me.m0dex.funquiz.FunQuiz;

import org.bukkit.entity.Player;

/**
 * Calls what the server has beyond the API the plugin is written for.
 */
public class Reflection {

	private FunQuiz instance;
	private boolean warned = false;

	public Reflection(FunQuiz _instance) {
		instance = _instance;
	}

	/** The server's Player#sendTitle; where it has none, that is logged once and nothing is sent. */
	public void sendTitle(Player _player, String _title, String _subtitle, int _fadeIn, int _stay, int _fadeOut) {
		try {
			// The method is looked up on the player's class at every call, so the plugin still
			// runs where Player has no five-argument sendTitle.
			Method sendTitle = _player.getClass().getMethod("sendTitle", String.class, String.class, int.class, int.class, int.class);
			sendTitle.invoke(_player, Common.applyColours(_title), Common.applyColours(_subtitle), _fadeIn, _stay, _fadeOut);
		} catch (ReflectiveOperationException e) {
			// The warning is logged only once. An exception thrown inside sendTitle itself also
			// lands here.
			if (!warned) instance.getLogger().warning("Unable to send titles on this server: " + e);
			warned = true;
		}
	}
}
