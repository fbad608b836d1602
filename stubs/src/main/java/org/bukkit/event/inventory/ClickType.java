// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT, DOUBLE_CLICK;

	public boolean isShiftClick() { return this == SHIFT_LEFT; }
}
