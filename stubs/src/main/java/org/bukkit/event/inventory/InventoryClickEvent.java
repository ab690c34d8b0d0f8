/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a slot of the open view; unless cancelled, an item clicked in the menu is taken out. Raw slots number
 * the whole view: the menu's slots first, then the player's own slots 9-35, then the hotbar 0-8.
 */
public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory view;
    private final int rawSlot;

    public InventoryClickEvent(Player whoClicked, Inventory view, int rawSlot) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getView() {
        return view;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** The slot in the clicked inventory: the menu's, or the player's own. */
    public int getSlot() {
        int own = rawSlot - view.getSize();
        return own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
    }

    /** The item in the clicked slot, or null for an empty slot. */
    public ItemStack getCurrentItem() {
        return rawSlot < view.getSize() ? view.getItem(rawSlot) : whoClicked.getInventory().getItem(getSlot());
    }
}
