package com.yourname.itemmakerx;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Stores a weapon's combat effect id in the item's persistent data, where ItemEffectListener reads it
 */
public class ItemEffectManager {
    
    private static ItemMakerX plugin;
    
    public static void initialize(ItemMakerX pluginInstance) {
        plugin = pluginInstance;
    }
    
    /**
     * Put a combat effect on an item, with a lore line naming it
     * @param item The weapon
     * @param effectId The effect id, such as "fire"
     */
    public static void applyEffect(ItemStack item, String effectId) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        
        meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "item_effect"), PersistentDataType.STRING, effectId);
        
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add(ChatColor.GOLD + "Combat Effect: " + ChatColor.YELLOW
                + Character.toUpperCase(effectId.charAt(0)) + effectId.substring(1));
        meta.setLore(lore);
        item.setItemMeta(meta);
    }
    
    /**
     * Get the combat effect on an item
     * @param item The item
     * @return The effect id, or null for null, AIR, or an item without an effect
     */
    public static String getEffect(ItemStack item) {
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        
        return meta.getPersistentDataContainer().get(new NamespacedKey(plugin, "item_effect"), PersistentDataType.STRING);
    }
}
