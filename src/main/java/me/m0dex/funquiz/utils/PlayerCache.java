/*
 * Mutable pair of a player's right and wrong answer counts, starting at zero or at given values;
 * purge sets both back to zero.
 */
package me.m0dex.funquiz.utils;

public class PlayerCache 
{
	private int answeredRight;
	private int answeredWrong;
	
	public PlayerCache() 
	{
		answeredRight = 0;
		answeredWrong = 0;
	}
	
	public PlayerCache(int _ansR, int _ansW)
	{
		answeredRight = _ansR;
		answeredWrong = _ansW;
	}

	public void purge()
	{
		this.answeredRight = 0;
		this.answeredWrong = 0;
	}
	
	public int getAnsweredRight() { return this.answeredRight; }
	public int getAnsweredWrong() { return answeredWrong; }
	public void setAnsweredRight(int _ansR) { this.answeredRight = _ansR; }
	public void setAnsweredWrong(int _ansW) { this.answeredWrong = _ansW; }
}
