package me.m0dex.funquiz;

import org.bukkit.entity.Player;

public class FunQuizAPI {
	/**
	 * Get the remaining time for the current question to be answered
	 * @return Remaining time in seconds
	 */
	public static String getRemainingTime() {
		if (FunQuiz.getInstance().currentQuestion != null)
			return String.valueOf(Math.round((FunQuiz.getInstance().currentQuestionTimeout - System.currentTimeMillis()) / 1000));
		else
			return "NaN";
	}
	
	/**
	 * Get the currently installed FunQuiz version
	 * @return Installed FunQuiz version
	 */
	public static String getVersion() {
		return FunQuiz.getInstance().version;
	}
	
	/**
	 * Get a player's total answered right questions amount
	 * @param p Desired player to check
	 * @return Desired player's total answered right questions, or zero if no data is cached for the player
	 */
	public static int getAnsweredRight(Player p) {
		// Reads only the in-memory cache loaded at startup and updated by updatePlayerCache, never
		// the database.
		if (FunQuiz.getInstance().playerData.get(p.getUniqueId()) != null)
			return FunQuiz.getInstance().playerData.get(p.getUniqueId()).getAnsweredRight();
		else
			return 0;
	}
	
	/**
	 * Get a player's total answered wrong questions amount
	 * @param p Desired player to check
	 * @return Desired player's total answered wrong questions, or zero if no data is cached for the player
	 */
	public static int getAnsweredWrong(Player p) {
		// Same cache lookup as the right count; a player without an entry reports zero.
		if (FunQuiz.getInstance().playerData.get(p.getUniqueId()) != null)
			return FunQuiz.getInstance().playerData.get(p.getUniqueId()).getAnsweredWrong();
		else
			return 0;
	}
}
