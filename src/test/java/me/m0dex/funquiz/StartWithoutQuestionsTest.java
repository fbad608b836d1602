/*
 * Checks that a questions.yml without a questions section makes the plugin disable itself while
 * starting, without logging any exception.
 */
package me.m0dex.funquiz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartWithoutQuestionsTest {
	@Test
	void disablesItselfWhenQuestionsYmlHasNoQuestionsSection(@TempDir Path folder) throws Exception {
		File data = new File(folder.toFile(), "plugins/FunQuiz");
		data.mkdirs();
		Files.write(new File(data, "questions.yml").toPath(), "quiz: none\n".getBytes());
		Server server = new Server(folder.toFile());
		List<Throwable> errors = new ArrayList<>();
		Logger log = Logger.getLogger("FunQuiz");
		// The filter passes every record, since add returns true, and collects each thrown
		// exception for the check below.
		log.setFilter(record -> record.getThrown() == null || errors.add(record.getThrown()));
		assertFalse(server.loadPlugin().isEnabled());
		assertEquals(List.of(), errors);
		server.dispatchCommand(server.getConsoleSender(), "fqlist");
		// The disabled plugin's command only echoes its usage line.
		assertEquals("/fqlist", server.getConsoleSender().received.get(0));
	}
}
