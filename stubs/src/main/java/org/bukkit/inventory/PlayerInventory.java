/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * The hands hold AIR when empty; armour contents are boots, leggings, chestplate, helmet. Slots 0-8 are the hotbar,
 * with the main hand at 0, and 9-35 the rest; an empty one holds null.
 */
public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR), offHand = new ItemStack(Material.AIR);
    private ItemStack[] armor = new ItemStack[4];
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return slot == 0 ? (mainHand.getType() == Material.AIR ? null : mainHand) : slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        if (slot == 0) {
            setItemInMainHand(item);
        } else {
            slots[slot] = item;
        }
    }

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }
}
