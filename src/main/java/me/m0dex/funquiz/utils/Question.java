/*
 * Holds one quiz question with its lowercased answers and reward commands, and tracks the players
 * who answered right in the current round. parseAnswer records right answerers up to a limit read
 * from the plugin's multipleAnswers and multipleAnswersCount. executeRewardCmds then runs the
 * rewards for each recorded player and clears the round, even if a command throws.
 */
package me.m0dex.funquiz.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.m0dex.funquiz.FunQuiz;

import org.bukkit.entity.Player;

public class Question
{
	private String name;
	private String question;
	private List<String> rewardCmds;
	private List<String> answers;
	private FunQuiz instance;
	private int timesAnswered;
	private HashSet<Player> players;


	public Question(FunQuiz _instance, String _name, String _question, List<String> _answers, List<String> _rewardCmds)
	{
		question = _question;
		// Copied, so later changes to the caller's list do not reach this question.
		rewardCmds = new ArrayList<>(_rewardCmds);
		name = _name;
		answers = new ArrayList<>();

		// Stored lowercase so parseAnswer can match any casing by lowering the input.
		for (String answer : _answers)
			answers.add(answer.toLowerCase());

		instance = _instance;

		timesAnswered = 0;
		players = new HashSet<>();
	}

	public String getQuestion()
	{
		return question;
	}

	public int getTimesAnswered()
	{
		return timesAnswered;
	}

	public HashSet<Player> getPlayers()
	{
		return players;
	}

	public List<String> getAnswerArray()
	{
		return answers;
	}

	public List<String> getRewardArray()
	{
		return rewardCmds;
	}

	public void setName(String _name)
	{
		name = _name;
	}

	public void executeRewardCmds()
	{
		try {
			for (Player player : players)
			{
				for (String rewardCmd : rewardCmds)
				{
					instance.getServer().dispatchCommand(instance.getServer().getConsoleSender(), rewardCmd.replace("%player%", player.getName()));
					instance.reflection.sendTitle(player, Common.applyColours(Lang.TITLE_REWARD_1.getConfigValueNoPrefix()), Common.applyColours(Lang.TITLE_REWARD_2.getConfigValueNoPrefix()), 20, 100, 20);
					Common.tell(player, Lang.GOT_REWARD);
				}
			}
		} catch (Exception ex)
		{
			instance.getLogger().severe("An error occured during execution of reward commands: " + ex.getMessage());
		} finally {
			// Runs even after an exception, so the next round starts empty; players not yet
			// reached when a command failed get no rewards.
			timesAnswered = 0;
			players.clear();
		}
	}

	/**
	 * Returns 1 when accepted, -1 when right but the limit is reached, 2 when the player is
	 * already recorded, and 0 when wrong. With multipleAnswers off, only the first right answer
	 * gets 1.
	 */
	public int parseAnswer(String possAnswer, Player player)
	{
		if (answers.contains(possAnswer.toLowerCase()))
		{
			if (!players.contains(player))
			{
				if (instance.multipleAnswers)
				{
					if (timesAnswered < instance.multipleAnswersCount)
					{
						players.add(player);
						timesAnswered++;
						return 1;
					}

					return -1;
				}

				if (timesAnswered < 1)
				{
					players.add(player);
					timesAnswered++;
					return 1;
				}

				return -1;
			}

			return 2; //already answered
		} else
			{
				// A recorded player who then sends a wrong answer still gets 2, not 0.
				if (players.contains(player))//already answered
					return 2;
				return 0; //wrong
			}
	}

	public String getName() {return name;}

	/** Questions are equal by name, as questions.yml keeps one question a name. */
	@Override
	public boolean equals(Object _other)
	{
		return _other instanceof Question && ((Question) _other).name.equals(name);
	}

	@Override
	public int hashCode()
	{
		return name.hashCode();
	}
}
