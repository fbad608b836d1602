/*
 * Holds one menu inventory with its permission node and per-slot action strings, and runs those
 * actions when a slot is clicked. The constructor builds the node under the parent permission and
 * checks the actions with parseActions. That keeps only slots holding a non-air item, and accepts
 * each semicolon-separated action when its part before ':' is a built-in menu action or its first
 * word names a plugin command. doAction later splits the same strings: built-in actions force a
 * question, close the inventory or open another "Force" page menu, and anything else is dispatched
 * as a command run by the clicker.
 */
package me.m0dex.funquiz.invapi;

import java.util.Arrays;
import java.util.HashMap;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMenu {

	private String permission;
	private FunQuiz instance;
	private Inventory inventory;
	private HashMap<Integer, String> actions;

	public InventoryMenu(FunQuiz _instance, String _permission, Inventory _inv,
			HashMap<Integer, String> _actions) {
		instance = _instance;
		permission = InventoryAPI.getParentPermission() + "." + _permission;

		if (_inv != null) {
			inventory = _inv;
			// On failure actions stays null, so every later doAction call logs and does nothing.
			if (!parseActions(_actions)) {
				instance.getLogger().severe("Didn't pass the parseActions check. Something went wrong...");
			}
		}
	}
	
	private boolean parseActions(HashMap<Integer, String> _actions) {
		HashMap<Integer, String> verifiedActions = new HashMap<Integer, String>();
		int invSize = inventory.getSize();
		
		for (int pos : _actions.keySet()) {
			if (pos >= invSize) {
				return false;
			}
			else {
				ItemStack currentItem = inventory.getItem(pos);
				if (currentItem == null) {
					instance.getLogger().info("Item is null");
					// Empty slots are left out of the action map instead of failing the whole
					// check.
					continue;
				} else {
					if (currentItem.getData().getItemType() == Material.AIR)
					{
						continue;
					}
				}
				for (String action : _actions.get(pos).split(";")) {
					if (!Arrays.asList(InventoryAPI.getActions()).contains(action.split(":")[0])) {
						if (instance.getServer().getPluginCommand(action.split(" ")[0]) == null) {
							// invalid action
							return false;
						}
					}
				}
				// The raw string is kept, so doAction splits it again on each click.
				verifiedActions.put(pos, _actions.get(pos));
			}
		}
		actions = verifiedActions;
		return true;
	}
	
	public HashMap<Integer, String> getActions() { return actions; }
	
	public String getAction(int index) {
		return actions.get(index);
	}
	
	public Inventory getInventory() { return inventory; }

	public void doAction(CommandSender player, int index) {
		if (inventory.getItem(index) == null)
		{
			instance.getLogger().severe("Invalid item");
			return;
		}
		if (actions == null)
		{
			instance.getLogger().severe("No actions specified");
			return;
		}
		if (!actions.keySet().contains(index))
		{
			instance.getLogger().severe("No action specified, ignoring doAction call...");
			return;
		}
		for (String action : actions.get(index).split(";")) {
			if (Arrays.asList(InventoryAPI.getActions()).contains(action.split(":")[0])) {
				switch (action.split(":")[0])
				{ 
				case "FORCE_RANDOM": if (Common.hasPermission(player,"funquiz.admin.force")) instance.forceRandomQuestion(); break;
				case "FORCE_QUESTION": 
					// Takes the text after the first ':', e.g. "FORCE_QUESTION:capital" forces the
					// question named "capital" when the clicker has the force permission.
					String questionName = action.split(":")[1];
					if (Common.hasPermission(player,"funquiz.admin.force"))
						instance.forceQuestion(questionName);
					break;
				case "CLOSE": ((HumanEntity) player).closeInventory(); break;
				case "NEXT_PAGE": // Close this, open next one
					// E.g. "NEXT_PAGE:2" opens the menu registered as "Force2" through the same
					// permission check as any menu.
					int nextPageNumber = Common.tryParseInt(action.split(":")[1]);
					instance.invAPI.showMenu(player, "Force" + nextPageNumber);
					break;
				case "PREVIOUS_PAGE": // Close this, open previous one
					int prevPageNumber = Common.tryParseInt(action.split(":")[1]);
					instance.invAPI.showMenu(player, "Force" + prevPageNumber);
					break;
				}
			}
			else  {
				instance.getServer().dispatchCommand(player, action);				
			}
		}
	}
	
	public String getPermission() { return permission; }
}
