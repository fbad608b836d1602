package me.m0dex.funquiz.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.m0dex.funquiz.FunQuiz;

/**
 * Checks the update site that updater.url names, which holds "version" (the newest version, plain
 * text) and "FunQuiz.jar".
 */
public class Updater {

	private FunQuiz instance;
	private String url;

	public Updater(FunQuiz _instance) {
		instance = _instance;
		// The URL is read once, so a changed updater.url needs a new Updater.
		url = instance.getConfig().getString("updater.url", "");
	}

	/** True when the site's version is newer than the running one; false without a site or on any error. */
	public boolean checkForUpdate() {
		if (url.isEmpty()) return false;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url + "/version").openStream(), StandardCharsets.UTF_8))) {
			// Parts compare as numbers. 1.0.1 beats 1.0 because a missing part counts as 0, and a
			// part that isn't a number counts as -1. An empty reply makes readLine return null,
			// and that error is caught like any other.
			String[] latest = reader.readLine().trim().split("\\."), running = instance.version.split("\\.");
			for (int i = 0; i < Math.max(latest.length, running.length); i++) {
				int difference = part(latest, i) - part(running, i);
				if (difference != 0) return difference > 0;
			}
		} catch (Exception e) {
			instance.getLogger().severe("Unable to check for updates: " + e);
		}
		return false;
	}

	private int part(String[] _version, int _index) {
		return _index < _version.length ? Common.tryParseInt(_version[_index]) : 0;
	}

	/** Downloads FunQuiz.jar into the server's update folder, which the server swaps in at its next start. */
	public boolean update() {
		File folder = instance.getServer().getUpdateFolderFile();
		// An empty url gives "/FunQuiz.jar", which has no protocol, so the call fails and returns
		// false.
		try (InputStream in = new URL(url + "/FunQuiz.jar").openStream()) {
			folder.mkdirs();
			// REPLACE_EXISTING lets a later update overwrite a download still waiting in the
			// folder.
			Files.copy(in, new File(folder, "FunQuiz.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			instance.getLogger().severe("Unable to update: " + e);
			return false;
		}
	}
}
