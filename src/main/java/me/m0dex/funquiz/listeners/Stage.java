package me.m0dex.funquiz.listeners;

// Steps of the question adding tool
enum Stage{
		/**
		 * Order the adding tool follows: name, question text, answers, reward commands.
		 */
		NAME, QUESTION, ANSWERS, REWARDS
	}
