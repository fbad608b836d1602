/*
 * Checks the admin side of FunQuiz on the class's shared server: the /fq menu and its buttons, the
 * paged force menu, fqreload, fqupdate against a local HTTP site, locale choice and config
 * upgrades. Tests check what senders were told, the open inventory, plugin fields and data files.
 * The plugin lives for the whole class, so questions a test adds are removed again.
 */
package me.m0dex.funquiz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;
import me.m0dex.funquiz.utils.Question;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class AdminToolsTest extends ServerTest {
	/**
	 * The top inventory of the player's open view, or null when no view is open, which is how a
	 * closed menu shows.
	 */
	static Inventory open(Player player) {
		return player.getOpenInventory() == null ? null : player.getOpenInventory().getTopInventory();
	}

	static String title(Player player) {
		return Common.stripColours(open(player).getTitle());
	}

	/** Sets a config.yml value on disk, reloads with fqreload and returns what the console was told. */
	static String reloadWith(String path, Object value) throws IOException {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
		config.set(path, value);
		config.save(data("config.yml"));
		server.dispatchCommand(console, "fqreload");
		server.tick(1);
		return last(console);
	}

	/**
	 * Eve, an op, opens the menu with /fq: slot 4 lists questions, 0 opens the force menu, 3 and 5
	 * enter the adding and removal tools, 7 reloads and 8 closes.
	 */
	@Test
	void mainMenuButtonsCloseItAndRunTheirCommands() {
		Player eve = op("Eve");
		server.chat(eve, "/fq");
		assertEquals("Main menu", title(eve));
		InventoryClickEvent shiftClick = new InventoryClickEvent(eve, open(eve), 4, ClickType.SHIFT_LEFT);
		InventoryDragEvent drag = new InventoryDragEvent(eve);
		server.getPluginManager().callEvent(shiftClick);
		server.getPluginManager().callEvent(drag);
		assertTrue(shiftClick.isCancelled() && drag.isCancelled());
		// These clicks carry no inventory, as in Eve's own; shift and double click could move
		// items across to the menu and are cancelled, while a plain left click is left alone.
		InventoryClickEvent ownShift = new InventoryClickEvent(eve, null, 20, ClickType.SHIFT_LEFT),
				ownDouble = new InventoryClickEvent(eve, null, 20, ClickType.DOUBLE_CLICK), ownLeft = new InventoryClickEvent(eve, null, 20, ClickType.LEFT);
		for (InventoryClickEvent own : List.of(ownShift, ownDouble, ownLeft))
			server.getPluginManager().callEvent(own);
		assertTrue(ownShift.isCancelled() && ownDouble.isCancelled() && !ownLeft.isCancelled(), "nothing moves between the menu and the player's own inventory");
		assertEquals(List.of(), eve.received);
		server.click(eve, 4, false);
		assertNull(open(eve));
		assertTrue(got(eve, Lang.LIST_OF_QUESTIONS));

		server.chat(eve, "/fq");
		server.click(eve, 0, false);
		assertEquals("Force question menu", title(eve));
		server.chat(eve, "/fq");
		server.click(eve, 3, false);
		assertTrue(got(eve, Lang.ENTERED_ADDING_TOOL));
		server.chat(eve, "STOP");
		server.chat(eve, "/fq");
		server.click(eve, 5, false);
		assertTrue(got(eve, Lang.ENTERED_REMOVAL_TOOL));
		server.chat(eve, "STOP");
		server.chat(eve, "/fq");
		server.click(eve, 7, false);
		assertTrue(got(eve, Lang.PLUGIN_RELOADED));

		// Cleared so the count below shows whether the reload left the menu handling registered
		// twice: one list click must give exactly two lines, the header and the list.
		eve.received.clear();
		server.chat(eve, "/fq");
		server.click(eve, 8, false);
		assertNull(open(eve));
		server.chat(eve, "/fq");
		server.click(eve, 4, false);
		assertEquals(2, eve.received.size(), "after a reload the menu acts once");

		// Fay is not op, so /fq opens no menu for her.
		Player fay = server.join("Fay");
		server.chat(fay, "/fq");
		assertNull(open(fay));
	}

	@Test
	void forceMenuPagesThroughTheQuestionsAndAsksOneNow() {
		Player gus = op("Gus");
		for (int i = 0; i < 40; i++)
			plugin.questions.add(new Question(plugin, "extra" + i, "Question " + i + "?", List.of("a"), List.of()));
		// Questions fill slots 9 to 44, 36 a page: on page one slot 44 holds the 36th, slot 48
		// (back) is empty and slot 50 turns the page.
		server.chat(gus, "/fqforce");
		assertEquals(54, open(gus).getSize());
		assertNotNull(open(gus).getItem(44));
		assertNull(open(gus).getItem(48));
		server.click(gus, 50, false);
		// 43 - 36 = 7 questions are left for page two, in slots 9 to 15, so slot 15 is filled,
		// slot 16 is empty and there is no next-page button.
		int onSecondPage = plugin.questions.size() - 36;
		assertNotNull(open(gus).getItem(8 + onSecondPage));
		assertNull(open(gus).getItem(9 + onSecondPage));
		assertNull(open(gus).getItem(50));
		server.click(gus, 48, false);
		server.click(gus, 9, false);
		assertEquals("capital", plugin.currentQuestion.getName());
		endRound();

		server.chat(gus, "/fqforce");
		server.click(gus, 4, false);
		assertNotNull(plugin.currentQuestion);
		endRound();
		// endRound ticked 20 times, so after questionInterval - 21 more ticks the forced question
		// began questionInterval - 1 ticks ago; one more tick makes a full interval.
		server.tick(plugin.questionInterval - 21);
		assertNull(plugin.currentQuestion);
		server.tick(1);
		assertNotNull(plugin.currentQuestion, "the next question comes a full interval after the forced one");
		endRound();
		// The plugin is shared by the class's tests, so the extra questions are taken out.
		plugin.questions.removeIf(question -> question.getName().startsWith("extra"));
	}

	@Test
	void reloadReadsTheFilesAgainAndSetsUpOnce() throws IOException {
		Player hal = server.join("Hal");
		File questions = data("questions.yml");
		Files.writeString(questions.toPath(), Files.readString(questions.toPath())
				+ "  pi:\n    question: The first digits of pi?\n    answers: ['3.14']\n    reward-commands: []\n");
		assertEquals(Common.stripColours(Lang.PLUGIN_RELOADED.getConfigValue()), reloadWith("questions.interval", 2));
		// The interval is in minutes: 2 * 60 * 20 = 2400 ticks at 20 ticks a second.
		assertEquals(2 * 60 * 20, plugin.questionInterval);
		server.dispatchCommand(console, "fqlist");
		assertTrue(last(console).contains(")pi "));
		// Hal joined before the reload; his right answer must still be counted once.
		plugin.forceQuestion("pi");
		server.chat(hal, "?3.14");
		assertEquals(1, hal.received.stream().filter(line -> line.endsWith("Right answer!")).count());
		assertEquals(1, plugin.playerData.get(hal.getUniqueId()).getAnsweredRight(), "a player online at the reload is counted");
		endRound();
	}

	static void respond(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static String update(String url) throws IOException {
		reloadWith("updater.url", url);
		server.dispatchCommand(console, "fqupdate");
		server.tick(1);
		return last(console);
	}

	@Test
	void updateDownloadsANewerVersionFromTheSite() throws IOException {
		// Port 0 lets the system pick a free port, read back for the url.
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// An array, so the handler serves whatever version the test sets later.
		String[] version = { "1.0" };
		site.createContext("/version", exchange -> respond(exchange, version[0].getBytes()));
		site.start();
		String url = "http://127.0.0.1:" + site.getAddress().getPort();
		String noUpdate = Common.stripColours(Lang.NO_UPDATE_AVAILABLE.getConfigValue());
		try {
			// No /version exists under this path, so the check fails and reads as no update.
			assertEquals(noUpdate, update(url + "/nothing-here"));
			assertEquals(noUpdate, update(url));
			// 0.9.9 against 1.0: the first parts give 0 - 1 = -1, so older.
			version[0] = "0.9.9";
			assertEquals(noUpdate, update(url));
			// 1.0.1 against 1.0: 1 = 1, 0 = 0, then 1 - 0 with the missing part read as 0, so
			// newer; but /FunQuiz.jar isn't served yet, so the download fails.
			version[0] = "1.0.1";
			assertEquals(Common.stripColours(Lang.UNABLE_TO_UPDATE.getConfigValue()), update(url));
			site.createContext("/FunQuiz.jar", exchange -> respond(exchange, "new jar".getBytes()));
			assertEquals(Common.stripColours(Lang.SUCCESSFULLY_UPDATED.getConfigValue()), update(url));
			assertEquals("new jar", Files.readString(new File(server.getUpdateFolderFile(), "FunQuiz.jar").toPath()));
		} finally {
			site.stop(0);
		}
	}

	@Test
	void localeChoosesTheLanguageFileAndFillsMissingKeys() throws IOException {
		// Locale ch loads lang_ch.yml, which appears in the data folder, and its reload message is
		// shown.
		assertEquals("[FunQuiz] 插件重载成功！", reloadWith("options.locale", "ch"));
		assertTrue(data("lang_ch.yml").isFile());
		// An unknown locale falls back to the English messages.
		assertEquals("[FunQuiz] Plugin successfully reloaded!", reloadWith("options.locale", "xx"));
		YamlConfiguration english = YamlConfiguration.loadConfiguration(data("lang_en.yml"));
		// Setting a key to null removes it; the reload with locale en writes its default text
		// back.
		english.set("right-answer", null);
		english.save(data("lang_en.yml"));
		reloadWith("options.locale", "en");
		assertEquals("&aRight answer!", YamlConfiguration.loadConfiguration(data("lang_en.yml")).getString("right-answer"));
	}

	@Test
	void anOlderConfigGetsTheNewKeysKeepsItsValuesAndRecordsTheVersion() throws IOException {
		Files.writeString(data("config.yml").toPath(), "version: '0.1'\nquestions:\n  interval: 7\n");
		server.dispatchCommand(console, "fqreload");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
		// The reload records the current version, keeps 7, adds options.locale as en and applies 7
		// * 60 * 20 = 8400 ticks.
		assertEquals("1.0", config.getString("version"));
		assertEquals(7, config.getInt("questions.interval", 0));
		assertEquals("en", config.getString("options.locale"));
		assertEquals(7 * 60 * 20, plugin.questionInterval);
	}
}
