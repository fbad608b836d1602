/*
 * Copies a PlayerCache's counts under a player name and fixes the right-answer percentage at
 * construction.
 */
package me.m0dex.funquiz.utils;

public class PlayerCacheWrapper extends PlayerCache
{
	private String playerName;
	private double percentage;

	public PlayerCacheWrapper(String _pName, PlayerCache pCache)
	{
		super(pCache.getAnsweredRight(), pCache.getAnsweredWrong());
		this.playerName = _pName;
		// Zero when both counts are zero; for example, 3 right and 1 wrong give 3 / 4 * 100 =
		// 75.0.
		percentage = (getAnsweredRight() + getAnsweredWrong() != 0) ? ((double) getAnsweredRight() / (getAnsweredRight() + getAnsweredWrong())) * 100 : 0;
	}

	public String getPlayerName() {return playerName;}
	public double getPercentage() {return percentage;}
}
