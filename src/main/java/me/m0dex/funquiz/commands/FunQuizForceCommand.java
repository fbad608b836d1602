/*
 * Builds paged chest menus listing every loaded question so an admin can force one, then opens the
 * first page. Each page is registered with the shared InventoryAPI under Force plus its page
 * number, together with a slot-to-action map whose strings the menu code acts on when a slot is
 * clicked.
 */
package me.m0dex.funquiz.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.invapi.InventoryAPI;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Question;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class FunQuizForceCommand extends CommandModule {

	FunQuiz instance = FunQuiz.getInstance();
	
	public FunQuizForceCommand() {
		super("funquizforce", "funquiz.admin.force", 0, 0, false);
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		// Builds one 54-slot menu per 36 questions, named Force0, Force1, and so on. For example,
		// 80 questions give ceil(80/36) = 3 pages; no questions still give one page.
		for (int i = 0; i < Math.max(1, Math.ceil(instance.questions.size() / 36.0)); i++) {
			HashMap<Integer, String> actions = new HashMap<>();
			HashMap<Integer, ItemStack> items = new HashMap<>();
			// Slots 9 to 44 are the four middle rows of the 54-slot menu, 36 questions per page;
			// the top and bottom rows hold the controls.
			for (int j = 9; j <= 44; j++) {
				// The question index is page times 36 plus the slot offset; on page 2, slot 9 maps
				// to question 72, and the loop stops at the first index past the end.
				if (i * 36 + (j - 9) >= instance.questions.size()) break;
				Question q = instance.questions.get(i * 36 + (j - 9));
				ItemStack questionItem = InventoryAPI.createItem(
						Material.BOOK, 
						Common.applyColours("&b&l" + q.getName().toUpperCase().replaceAll("_", " ")), 
						Arrays.asList(Common.applyColours(new String[] {"&a&l" + q.getQuestion()})), 
						true
				);
				items.put(j, questionItem);
				actions.put(j, "CLOSE;FORCE_QUESTION:" + q.getName());
			}
			// Only pages before the last get a next-page button in slot 50; with 80 questions,
			// pages 0 and 1 get it but page 2 does not.
			if (i + 1 < Math.ceil(instance.questions.size() / 36.0)) {
				ItemStack nextPage = InventoryAPI.createItem(
						Material.EMERALD_BLOCK, 
						Common.applyColours("&7&lNext page"), 
						new ArrayList<String>(), 
						false
				);
				items.put(50, nextPage);
				actions.put(50, "CLOSE;NEXT_PAGE:" + (i + 1));
			}
			if (i - 1 >= 0) {
				ItemStack previousPage = InventoryAPI.createItem(
						Material.REDSTONE_BLOCK, 
						Common.applyColours("&7&lPrevious page"), 
						new ArrayList<String>(), 
						false
				);
				items.put(48, previousPage);
				actions.put(48, "CLOSE;PREVIOUS_PAGE:" + (i - 1));
			}
			ItemStack closeGUI = InventoryAPI.createItem(
					Material.BARRIER, 
					Common.applyColours("&4&lClose"), 
					Arrays.asList(Common.applyColours("&cClick on this to close the menu")), 
					false
			);
			items.put(49, closeGUI);
			actions.put(49, "CLOSE");
			ItemStack randomItem = InventoryAPI.createItem(
					Material.REDSTONE, 
					Common.applyColours("&d&lRandom question"), 
					Arrays.asList(Common.applyColours("&eClick on this to force a random question")), 
					false
			);
			items.put(4, randomItem);
			actions.put(4, "CLOSE;FORCE_RANDOM");
			instance.invAPI.addInventoryMenu("Force" + i, Common.applyColours("&2&lForce question menu"), "force", 54, actions, items);
		}
		instance.invAPI.showMenu(sender, "Force0");
	}

}
