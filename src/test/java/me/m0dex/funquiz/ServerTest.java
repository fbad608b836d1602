package me.m0dex.funquiz;

import java.io.File;
import java.nio.file.Path;

import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** FunQuiz enabled on the stand-in server in a temporary folder, one server for each test class. */
abstract class ServerTest {
	@TempDir
	static Path folder;
	/**
	 * These fields are static: one server serves a whole test class, so its tests share state and
	 * must undo what they change.
	 */
	static Server server;
	static FunQuiz plugin;
	static CommandSender console;

	@BeforeAll
	static void start() throws Exception {
		server = new Server(folder.toFile());
		plugin = (FunQuiz) server.loadPlugin();
		console = server.getConsoleSender();
		// One tick lets tasks started on enable run before the first test.
		server.tick(1);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static File data(String name) {
		return new File(plugin.getDataFolder(), name);
	}

	static Player op(String name) {
		Player player = server.join(name);
		player.setOp(true);
		return player;
	}

	/** Whether the sender received the message, as it reads without colours. */
	static boolean got(CommandSender sender, Lang message) {
		return sender.received.contains(Common.stripColours(message.getConfigValue()));
	}

	static String last(CommandSender sender) {
		// This throws when nothing was received.
		return sender.received.get(sender.received.size() - 1);
	}

	/** Lets the running question time out and the timeout task end the round. */
	static void endRound() {
		// A timeout of 0 lets the next check end the round, and 20 ticks give that check time to
		// run.
		plugin.currentQuestionTimeout = 0;
		server.tick(20);
	}
}
