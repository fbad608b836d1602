/*
 * Checks a fresh start: the plugin is enabled, has written config.yml, questions.yml and
 * lang_en.yml, and fqlist gives the console a header and then the bundled questions numbered from
 * zero.
 */
package me.m0dex.funquiz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
	@Test
	void enablesWritesItsFilesAndListsTheBundledQuestions() {
		assertTrue(plugin.isEnabled());
		for (String file : new String[] { "config.yml", "questions.yml", "lang_en.yml" })
			assertTrue(data(file).isFile(), file);
		server.dispatchCommand(console, "fqlist");
		assertEquals("[FunQuiz] List of questions: ", console.received.get(0));
		assertEquals("(0)capital (1)sum (2)colour ", last(console));
	}
}
