/*
 * Two locale codes printed in lowercase; isLocale matches only lowercase input, so "EN" gives
 * false.
 */
package me.m0dex.funquiz.utils;

public enum Locale
{
	CH,
	EN;

	@Override
	public String toString() {
		return name().toLowerCase();
	}

	public static boolean isLocale(String name)
	{
		for (Locale value : Locale.values())
			if (value.toString().toLowerCase().equals(name))
				return true;

		return false;
	}
}
