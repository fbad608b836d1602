package me.m0dex.funquiz.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Common {

	public static String applyColours(String _text) {
		// Only an '&' followed by a valid colour or format code is turned into a code; any other
		// '&' stays as it is.
		return ChatColor.translateAlternateColorCodes('&', _text);
	}

	public static String[] applyColours(String[] _lines) {
		String[] coloured = new String[_lines.length];
		// A new array is returned, and the given one is left unchanged.
		for (int i = 0; i < _lines.length; i++)
			coloured[i] = applyColours(_lines[i]);
		return coloured;
	}

	/** Both '&' codes and colour codes are removed, so the text reads plain. */
	public static String stripColours(String _text) {
		return ChatColor.stripColor(applyColours(_text));
	}

	public static void tell(CommandSender _sender, String _message) {
		_sender.sendMessage(applyColours(_message));
	}

	public static void tell(CommandSender _sender, String[] _messages) {
		for (String message : _messages)
			tell(_sender, message);
	}

	public static void tell(CommandSender _sender, Lang _message) {
		tell(_sender, _message.getConfigValue());
	}

	public static void broadcast(String _message) {
		Bukkit.broadcastMessage(applyColours(_message));
	}

	public static void broadcast(String[] _messages) {
		for (String message : _messages)
			broadcast(message);
	}

	/** A plain check: the sender is told nothing. */
	public static boolean hasPermission(CommandSender _sender, String _perm) {
		return _sender.hasPermission(_perm);
	}

	/** The whole number the text holds, or -1 when it holds none. */
	public static int tryParseInt(String _text) {
		try {
			return Integer.parseInt(_text);
		} catch (NumberFormatException e) {
			// Null, "2147483648" and "+x" all give -1, and so does "-1" itself. A caller can't
			// tell a parsed -1 from text that holds no number.
			return -1;
		}
	}
}
