/*
 * Checks a quiz round from start to end on the class's server: the timed question with tip and
 * title, judging of '?' answers, the limit of right answers, rewards when the round ends, and the
 * stats, top and API readouts of the stored counts, also after a restart.
 */
package me.m0dex.funquiz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import me.m0dex.funquiz.utils.Lang;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class QuizRoundTest extends ServerTest {
	@Test
	void asksARandomQuestionEveryIntervalWithTipAndTitle() {
		Player steve = server.join("Steve");
		int ticks = 0;
		// 6000 ticks are 5 minutes at 20 ticks a second; the loop stops on the tick the question
		// is asked.
		while (plugin.currentQuestion == null && ticks <= 6000) {
			server.tick(1);
			ticks++;
		}
		assertNotNull(plugin.currentQuestion, "no question within 5 minutes");
		assertEquals(List.of("[FunQuiz] " + plugin.currentQuestion.getQuestion(),
				"[FunQuiz] If you know the answer, just put '?' to the beginning of the message.",
				"[title] Fun Quiz / Look for the question in chat"), steve.received);
		endRound();
		// The question began 20 + 5979 = 5999 ticks before this check, so none yet; the next tick
		// makes 6000, one full interval.
		server.tick(6000 - 21);
		assertNull(plugin.currentQuestion);
		server.tick(1);
		assertNotNull(plugin.currentQuestion, "the next question comes one interval after the last");
		endRound();
	}

	@Test
	void judgesAnswersUntilTheSlotsAreTakenThenRewardsTheWinners() {
		Player ann = server.join("Ann"), bob = server.join("Bob"), cid = server.join("Cid"), dan = server.join("Dan");
		plugin.forceQuestion("capital");
		server.tick(1);
		server.chat(ann, "?Berlin");
		assertTrue(got(ann, Lang.WRONG_ANSWER));
		// Case is ignored, so PARIS matches.
		server.chat(ann, "?PARIS");
		assertTrue(got(ann, Lang.RIGHT_ANSWER));
		// A repeat after a right answer is neither judged nor counted wrong, so Ann ends with 1
		// right and 1 wrong.
		server.chat(ann, "?paris");
		assertTrue(got(ann, Lang.ALREADY_ANSWERED_RIGHT));
		server.chat(bob, "?paris");
		server.chat(cid, "?paris");
		// Ann, Bob and Cid fill the three slots, so Dan is too late and his right answer isn't
		// counted.
		server.chat(dan, "?paris");
		assertTrue(got(dan, Lang.TOO_LATE_TO_ANSWER));
		assertFalse(bob.received.contains("<Ann> ?paris"), "answers are not shown in chat");
		assertEquals(1, plugin.playerData.get(ann.getUniqueId()).getAnsweredRight());
		assertEquals(1, plugin.playerData.get(ann.getUniqueId()).getAnsweredWrong());
		assertEquals(0, plugin.playerData.get(dan.getUniqueId()).getAnsweredRight());

		// With the slots taken the round ends within these 20 ticks without endRound; each
		// winner's give command runs and they get the reward title and message.
		server.tick(20);
		assertNull(plugin.currentQuestion, "the answer goal ends the round");
		for (Player winner : new Player[] { ann, bob, cid }) {
			assertTrue(console.received.contains("Unknown command: give " + winner.getName() + " diamond 1"));
			assertTrue(winner.received.contains("[title] Received rewards! / Enjoy them..."));
			assertTrue(got(winner, Lang.GOT_REWARD));
		}
		assertFalse(got(dan, Lang.GOT_REWARD));
		assertTrue(got(dan, Lang.TIMEOUT));
	}

	@Test
	void withOneSlotOnlyTheFirstRightAnswerCounts() {
		Player eve = server.join("Eve"), fay = server.join("Fay");
		// One slot; the flag is set back before the assertions, so a failing one can't leave it
		// off for later tests.
		plugin.multipleAnswers = false;
		plugin.forceQuestion("sum");
		// fifteen is accepted as well as 15.
		server.chat(eve, "?fifteen");
		server.chat(fay, "?15");
		server.tick(20);
		plugin.multipleAnswers = true;
		assertTrue(got(eve, Lang.RIGHT_ANSWER));
		assertTrue(got(fay, Lang.TOO_LATE_TO_ANSWER));
		assertNull(plugin.currentQuestion, "the first right answer ends the round");
		assertTrue(console.received.contains("Unknown command: give Eve emerald 2"));
	}

	@Test
	void aTimeoutRewardsTheRightAnswersSoFarAndNoneWithoutThem() {
		Player gus = server.join("Gus");
		// A right answer still earns the reward when the round times out.
		plugin.forceQuestion("colour");
		server.chat(gus, "?green");
		endRound();
		assertTrue(console.received.contains("Unknown command: give Gus gold_ingot 1"));

		console.received.clear();
		plugin.forceQuestion("colour");
		// With only a wrong answer there is the timeout message and no reward command.
		server.chat(gus, "?red");
		endRound();
		assertTrue(got(console, Lang.TIMEOUT));
		assertFalse(console.received.stream().anyMatch(line -> line.startsWith("Unknown command")));
	}

	@Test
	void statsOfTheSenderOrAnOnlinePlayer() {
		Player hal = server.join("Hal"), ivy = server.join("Ivy");
		plugin.updatePlayerCache(ivy.getUniqueId(), 4, 2);
		server.chat(ivy, "/fqstats");
		assertEquals("[FunQuiz] \nPlayer: Ivy\nAnswered RIGHT: 4\nAnswered WRONG: 2", last(ivy));
		server.chat(hal, "/fqstats Ivy");
		assertEquals(last(ivy), last(hal));
		server.chat(hal, "/fqstats Nobody");
		assertTrue(got(hal, Lang.PLAYER_NOT_ONLINE));
		server.dispatchCommand(console, "fqstats");
		assertTrue(got(console, Lang.NO_STATS_FOR_CONSOLE));
	}

	@Test
	void topListsTheBestFirstUpToTheConfiguredCount() {
		plugin.playerData.clear();
		Player[] players = { server.join("Jo"), server.join("Kim"), server.join("Lee") };
		// Right and wrong per player: Jo 1/2, Kim 5/0, Lee 2/1.
		int[][] counts = { { 1, 2 }, { 5, 0 }, { 2, 1 } };
		for (int i = 0; i < players.length; i++)
			plugin.updatePlayerCache(players[i].getUniqueId(), counts[i][0], counts[i][1]);
		plugin.numOfPlayersInTop = 2;
		// Percentage is right out of all answers: Kim 5/5 = 100.00%, Lee 2/3 = 66.67%, Jo 1/3 =
		// 33.33%, which the limit of 2 cuts off.
		server.dispatchCommand(console, "fqtop percentage");
		plugin.numOfPlayersInTop = 10;
		List<String> lines = console.received.subList(console.received.size() - 3, console.received.size());
		assertEquals(List.of("--------------[ Top - PERCENTAGE ]--------------", "Kim - 100.00%", "Lee - 66.67%"), lines);
		server.dispatchCommand(console, "fqtop wrong");
		// With the limit back at 10 all three follow the header, so Jo, with the most wrong
		// answers at 2, is third from the end.
		assertEquals("Jo - 2", console.received.get(console.received.size() - 3));
		server.dispatchCommand(console, "fqtop best");
		assertTrue(got(console, Lang.INVALID_TYPE_OF_STATS));
	}

	@Test
	void countsAreStoredLoadedOnJoinAndDroppedOnQuit() throws Exception {
		Player max = server.join("Max");
		plugin.forceQuestion("capital");
		server.chat(max, "?Rome");
		server.chat(max, "?Paris");
		endRound();
		UUID uuid = max.getUniqueId();
		// stop and start reuse the class's folder, so only what the plugin stored survives.
		server.stop();
		start();
		server.dispatchCommand(console, "fqtop");
		assertTrue(console.received.contains("Max - 1"), "offline players are listed by name");
		// Quitting drops Max's cached entry; joining again loads his stored 1 right and 1 wrong.
		server.quit(server.join("Max"));
		assertFalse(plugin.playerData.containsKey(uuid));
		max = server.join("Max");
		assertEquals(1, plugin.playerData.get(uuid).getAnsweredRight());
		assertEquals(1, plugin.playerData.get(uuid).getAnsweredWrong());
	}

	@Test
	void apiGivesTimeVersionAndCounts() {
		Player ned = server.join("Ned");
		assertEquals("NaN", FunQuizAPI.getRemainingTime());
		plugin.forceQuestion("sum");
		assertTrue(Integer.parseInt(FunQuizAPI.getRemainingTime()) > 10);
		server.chat(ned, "?15");
		endRound();
		assertEquals("1.0", FunQuizAPI.getVersion());
		assertEquals(1, FunQuizAPI.getAnsweredRight(ned));
		assertEquals(0, FunQuizAPI.getAnsweredWrong(ned));
		// A player the plugin has no data for reads as 0.
		assertEquals(0, FunQuizAPI.getAnsweredRight(new Player(server, "Nobody", UUID.randomUUID())));
	}
}
