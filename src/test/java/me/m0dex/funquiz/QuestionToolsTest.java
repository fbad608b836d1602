/*
 * Checks the chat tools and command rules: /fqadd takes a name, a question, answers up to END and
 * reward commands up to END, then stores the question; /fqremove takes a list index. Lines typed
 * into a tool are read by it rather than shown, and commands check console use, argument count and
 * permission.
 */
package me.m0dex.funquiz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import me.m0dex.funquiz.utils.Lang;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class QuestionToolsTest extends ServerTest {
	static void say(Player player, String... lines) {
		for (String line : lines)
			server.chat(player, line);
	}

	/**
	 * Loads questions.yml afresh, so each check sees what was last saved.
	 */
	static YamlConfiguration questionsYml() {
		return YamlConfiguration.loadConfiguration(data("questions.yml"));
	}

	@Test
	void addingToolAddsQuestionsThatAreStoredAskedAndRewarded() {
		Player ann = op("Ann"), bob = server.join("Bob");
		// STOP at the name prompt leaves the tool without adding anything.
		say(ann, "/fqadd", "STOP");
		assertTrue(got(ann, Lang.ENTER_NAME));
		assertTrue(got(ann, Lang.EXITED_ADDING_TOOL));
		say(ann, "/fqadd", "Planet9 is red", "Which planet is red?", "Mars", "END", "say %player% knows planets", "END");
		say(ann, "/fqadd", "Moon", "What circles the Earth?", "the moon", "END", "END");
		assertTrue(got(ann, Lang.QUESTION_ADDED));
		assertFalse(bob.received.stream().anyMatch(line -> line.contains("Mars")), "the tool's lines are not shown");

		server.dispatchCommand(console, "fqlist");
		assertTrue(last(console).matches(".*\\(\\d\\)Planet9 \\(\\d\\)Moon "), last(console));
		assertEquals("Which planet is red?", questionsYml().getString("questions.Planet9.question"));
		assertEquals(List.of("the moon"), questionsYml().getStringList("questions.Moon.answers"));

		plugin.forceQuestion("Planet9");
		// Lower-case mars still counts, and the reward command runs with %player% replaced by Bob;
		// the test server reports it as unknown.
		say(bob, "?mars");
		endRound();
		assertTrue(console.received.contains("Unknown command: say Bob knows planets"));

		ann.received.clear();
		int count = plugin.questions.size();
		// capital already exists, so the tool refuses it and the stored question stays as it was.
		say(ann, "/fqadd", "capital", "What is 1 + 1?", "2", "END", "END");
		assertTrue(got(ann, Lang.QUESTION_NOT_ADDED));
		assertEquals(count, plugin.questions.size());
		assertEquals("What is the capital of France?", questionsYml().getString("questions.capital.question"));
	}

	@Test
	void removalToolRemovesByIndexAndStaysOnAWrongOne() throws IOException {
		Player cid = op("Cid");
		// 99 is past the end and two is no number; each gets an invalid-index message and the tool
		// stays open.
		say(cid, "/fqremove", "99", "two");
		assertEquals(2, cid.received.stream().filter(line -> line.contains("invalid index")).count());
		// Index 2 is colour in the listing (0)capital (1)sum (2)colour; a valid index removes it
		// from the list and the file and leaves the tool.
		say(cid, "2");
		assertTrue(got(cid, Lang.QUESTION_REMOVED));
		assertTrue(got(cid, Lang.EXITED_REMOVAL_TOOL));
		assertFalse(plugin.questions.stream().anyMatch(question -> question.getName().equals("colour")));
		assertTrue(questionsYml().getConfigurationSection("questions").getKeys(false).contains("capital"));
		assertFalse(questionsYml().getConfigurationSection("questions").getKeys(false).contains("colour"));

		cid.received.clear();
		// After STOP, 0 is plain chat and removes nothing.
		say(cid, "/fqremove", "STOP", "0");
		assertTrue(got(cid, Lang.EXITED_REMOVAL_TOOL));
		assertFalse(got(cid, Lang.QUESTION_REMOVED));

		Files.writeString(data("questions.yml").toPath(), Files.readString(data("questions.yml").toPath())
				+ "  my_pet:\n    question: Which pet barks?\n    answers: [dog]\n    reward-commands: []\n");
		server.dispatchCommand(console, "fqreload");
		// The last index, size - 1, is the appended my_pet.
		say(cid, "/fqremove", String.valueOf(plugin.questions.size() - 1));
		assertFalse(questionsYml().getConfigurationSection("questions").getKeys(false).contains("my_pet"));
	}

	@Test
	void commandsCheckSenderArgumentsAndPermission() {
		server.dispatchCommand(console, "fqadd");
		assertTrue(got(console, Lang.NOT_A_CONSOLE_COMMAND));
		// One argument too many, so the console gets only the usage line.
		server.dispatchCommand(console, "fqlist all");
		assertEquals("/fqlist", last(console));
		Player dan = server.join("Dan");
		// Dan isn't op: both commands are refused without a word to him.
		say(dan, "/fqlist", "/fqremove");
		assertEquals(List.of(), dan.received);
		say(dan, "STOP");
		assertTrue(dan.received.contains("<Dan> STOP"), "Dan is in no tool");
	}
}
