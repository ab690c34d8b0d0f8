/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** Dragging the held item into the open menu; unless cancelled, it lands there. */
public class InventoryDragEvent extends Event {
    private final Player whoClicked;
    private final Inventory view;

    public InventoryDragEvent(Player whoClicked, Inventory view) {
        this.whoClicked = whoClicked;
        this.view = view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getView() {
        return view;
    }
}
