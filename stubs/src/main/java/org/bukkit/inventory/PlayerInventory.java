/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.inventory;

import org.bukkit.Material;

/** The hands hold AIR when empty; armour contents are boots, leggings, chestplate, helmet. */
public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR), offHand = new ItemStack(Material.AIR);
    private ItemStack[] armor = new ItemStack[4];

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
