package me.m0dex.funquiz.invapi;

import java.util.HashMap;
import java.util.List;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/*
 * Title: InventoryAPI
 * Description: Library class to simplify inventory/menu creation for Bukkit plugins.
 * 
 * Public methods of this class are used to create InventoryMenu objects which are stored
 * internally, paired with an ID as the key for easy retrieval.
 * 
 * New inventory menus are created through the addInventoryMenu() method, which also requires
 * a parent permission. All created inventory menus are under the parent permission, thus
 * making assigning permissions/restricting access extremely easy.
 * 
 * Items should be created thorugh the use of the createItem() method, which also has use
 * case independent from the rest of this library.
 */

public class InventoryAPI {

	/**
	 * Static so the listener can look menus up without an instance. After purgeAll this is null,
	 * and every lookup fails until a new InventoryAPI is built.
	 */
	private static HashMap<String, InventoryMenu> inventoryMenus;
	private static String[] menuActions = new String[] { "FORCE_RANDOM", "FORCE_QUESTION", "CLOSE", "NEXT_PAGE", "PREVIOUS_PAGE" };
	private static String parentPermission;
	FunQuiz instance;

	public InventoryAPI(FunQuiz _instance, String _parentPermission) {
		inventoryMenus = new HashMap<String, InventoryMenu>();
		parentPermission = _parentPermission;
		instance = _instance;
		// Each construction registers one more click and drag listener.
		instance.getServer().getPluginManager().registerEvents(new InventoryListener(instance), instance);
	}

	public boolean addInventoryMenu(String name, String title, String _permission, int size,
			HashMap<Integer, String> _actions, HashMap<Integer, ItemStack> _items) {
		// size must be a positive multiple of 9
		if (name != null && size > 0 && size % 9 == 0) {
			// A menu with no items is rejected before any inventory is created.
			if (_items.size() == 0) {
				return false;
			}
			try {
				// A null holder ties the inventory to no block or entity. Clicks are later matched
				// by comparing against this exact inventory.
				Inventory inv = Bukkit.createInventory(null, size, title);
				
				// A slot outside 0..size-1 throws here, which is caught below and makes the whole
				// call return false.
				for (int index : _items.keySet())
					inv.setItem(index, _items.get(index));

				InventoryMenu invMenu = new InventoryMenu(instance, _permission, inv,
						_actions);

				// Reusing a name replaces the earlier menu.
				if (!inventoryMenus.containsKey(name)) {
					inventoryMenus.put(name, invMenu);
				} else {
					inventoryMenus.replace(name, invMenu);
				}
				return true;
			} catch (Exception ex) {
				instance.getLogger().severe("An error occured during the creation of an inventory: " + ex.getMessage());
				return false;
			}
		}
		return false;
	}

	public void showMenu(CommandSender player, String name)
	{
		if (!(player instanceof Player)) {
			Common.tell(player,Lang.NOT_A_CONSOLE_COMMAND);
		} else {
		InventoryMenu menu = getInventoryMenu(name);
		if (menu != null)
		{
			// Without the menu permission nothing opens and the player gets no message.
			if (Common.hasPermission(player,menu.getPermission()))
			{
				((HumanEntity) player).openInventory(menu.getInventory());
			}
		} else {
			instance.getLogger().severe("Menu not found: " + name);
		}
		}
	}
	
	public static InventoryMenu getInventoryMenu(String name) {
		if (inventoryMenus.containsKey(name)) {
			return inventoryMenus.get(name);
		}
		return null;
	}

	/**
	 * Linear scan over all menus. It returns null for inventories that are not menus, including
	 * null.
	 */
	public static InventoryMenu getInventoryMenu(Inventory _inv) {
		for (InventoryMenu invMenu : inventoryMenus.values()) {
			if (invMenu.getInventory().equals(_inv)) {
				return invMenu;
			}
		}
		return null;
	}

	public static boolean isRegisteredInventoryMenu(InventoryMenu inv) {
		if (inv == null || !inventoryMenus.containsValue(inv)) {
			return false;
		}
		return true;
	}

	public static ItemStack createItem(Material material, String name, List<String> lore, boolean enchant) {
		if (material != null) {
			ItemStack itemOut = new ItemStack(material);
			ItemMeta itemOutMeta = itemOut.getItemMeta();
			if (name != null && !name.isEmpty()) {
				itemOutMeta.setDisplayName(name);
			}
			if (lore != null && lore.size() != 0) {
				itemOutMeta.setLore(lore);
			}
			// Adds a hidden level-1 enchantment so the item glows without showing enchantment
			// text.
			if (enchant) {
				itemOutMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				itemOutMeta.addEnchant(Enchantment.DURABILITY, 1, true);
			}
			itemOut.setItemMeta(itemOutMeta);
			return itemOut;
		}
		return null;
	}
	
	public void purgeAll() {
		inventoryMenus.clear();
		inventoryMenus = null;
	}
	
	public static String[] getActions() { return menuActions; }
	
	public static String getParentPermission() { return parentPermission; }
}
