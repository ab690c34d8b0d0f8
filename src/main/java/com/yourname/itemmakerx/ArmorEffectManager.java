package com.yourname.itemmakerx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Manages armor effects for custom armor pieces
 * Tracks players wearing armor with custom effects and applies the effects
 */
public class ArmorEffectManager {
    
    // Store active armor effects for each player
    private static final Map<UUID, Map<String, Integer>> activeArmorEffects = new HashMap<>();
    /**
     * Set once by initialize. Every NamespacedKey in this class is built from it, so initialize
     * must run before any other method here.
     */
    private static ItemMakerX plugin;
    
    /**
     * Initialize the manager
     * @param pluginInstance The plugin instance
     */
    public static void initialize(ItemMakerX pluginInstance) {
        plugin = pluginInstance;
        
        // Start armor effect check task
        new BukkitRunnable() {
            @Override
            public void run() {
                checkAllPlayersArmor();
            }
        }.runTaskTimer(plugin, 0, 20L); // Run every second
    }
    
    /**
     * Apply an armor effect to an item
     * @param item The armor item
     * @param effectName The effect name
     * @param level The effect level
     */
    public static void applyArmorEffect(ItemStack item, String effectName, int level) {
        if (item == null) return;
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        
        // Store effect in persistent data
        NamespacedKey key = new NamespacedKey(plugin, "armor_effect");
        NamespacedKey levelKey = new NamespacedKey(plugin, "armor_effect_level");
        
        // getArmorEffect and getArmorEffectLevel read these two values back, so the key strings
        // must stay identical across those methods. Calling this again overwrites both values but
        // appends another pair of lore lines.
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, effectName);
        meta.getPersistentDataContainer().set(levelKey, PersistentDataType.INTEGER, level);
        
        // Add to lore
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        
        // Format effect name for display
        String effectDisplayName = formatEffectName(effectName);
        String effectDescription = getEffectDescription(effectName, level);
        
        // For example, effect "jump_boost" at level 2 shows as "Armor Effect: Jump Boost 2",
        // followed by "Allows higher jumps".
        lore.add(ChatColor.BLUE + "Armor Effect: " + ChatColor.AQUA + effectDisplayName + " " + level);
        lore.add(ChatColor.GRAY + effectDescription);
        
        meta.setLore(lore);
        item.setItemMeta(meta);
    }
    
    /**
     * Get the armor effect on an item
     * @param item The armor item
     * @return The effect name or null if none
     */
    public static String getArmorEffect(ItemStack item) {
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        
        NamespacedKey key = new NamespacedKey(plugin, "armor_effect");
        if (meta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
            return meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
        }
        
        return null;
    }
    
    /**
     * Get the armor effect level on an item
     * @param item The armor item
     * @return The effect level, 0 if there is no item or meta, 1 if no level is stored
     */
    public static int getArmorEffectLevel(ItemStack item) {
        if (item == null) return 0;
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return 0;
        
        NamespacedKey levelKey = new NamespacedKey(plugin, "armor_effect_level");
        if (meta.getPersistentDataContainer().has(levelKey, PersistentDataType.INTEGER)) {
            return meta.getPersistentDataContainer().get(levelKey, PersistentDataType.INTEGER);
        }
        
        return 1; // Default level
    }
    
    /**
     * Check armor effects for all online players
     */
    private static void checkAllPlayersArmor() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            checkPlayerArmor(player);
        }
    }
    
    /**
     * Check armor effects for a specific player
     * @param player The player to check
     */
    private static void checkPlayerArmor(Player player) {
        UUID playerId = player.getUniqueId();
        Map<String, Integer> currentEffects = new HashMap<>();
        
        // Get all armor pieces
        ItemStack[] armor = player.getInventory().getArmorContents();
        
        // Check each piece for an effect
        for (ItemStack piece : armor) {
            if (piece != null) {
                String effectName = getArmorEffect(piece);
                if (effectName != null) {
                    int level = getArmorEffectLevel(piece);
                    
                    // If we already have this effect, take the higher level
                    if (currentEffects.containsKey(effectName)) {
                        // Pieces with the same effect do not stack. Speed 1 on the helmet and
                        // speed 3 on the boots give speed 3.
                        currentEffects.put(effectName, Math.max(currentEffects.get(effectName), level));
                    } else {
                        currentEffects.put(effectName, level);
                    }
                }
            }
        }
        
        // Get previous effects for this player
        Map<String, Integer> previousEffects = activeArmorEffects.getOrDefault(playerId, new HashMap<>());
        
        // Remove effects that are no longer active
        for (String effectName : previousEffects.keySet()) {
            // Previous effects are removed before current ones are applied. Removal strips every
            // potion effect of that type from the player, including one that did not come from
            // armor.
            if (!currentEffects.containsKey(effectName)) {
                removeEffectFromPlayer(player, effectName);
            }
        }
        
        // Add or update current effects
        for (Map.Entry<String, Integer> entry : currentEffects.entrySet()) {
            String effectName = entry.getKey();
            int level = entry.getValue();
            // An unknown name yields null. It is still tracked in the map but never grants a
            // potion effect.
            PotionEffectType effectType = getPotionEffectType(effectName);
            
            // Skip if effect is already applied at the correct level and has not run out
            if (previousEffects.containsKey(effectName) && previousEffects.get(effectName) == level
                    && (effectType == null || player.hasPotionEffect(effectType))) {
                // The effect is reapplied when the level changed or when the 60-second effect has
                // expired or been cleared. While the armor stays on, the effect can lapse for at
                // most one check interval.
                continue;
            }
            
            // Apply the effect
            applyEffectToPlayer(player, effectName, level);
        }
        
        // Update active effects
        if (currentEffects.isEmpty()) {
            // Players with no effect pieces are dropped from the map rather than kept with an
            // empty entry. The next check then treats every worn effect as new.
            activeArmorEffects.remove(playerId);
        } else {
            activeArmorEffects.put(playerId, currentEffects);
        }
    }
    
    /**
     * Apply an armor effect to a player
     * @param player The player
     * @param effectName The effect name
     * @param level The effect level
     */
    private static void applyEffectToPlayer(Player player, String effectName, int level) {
        PotionEffectType effectType = getPotionEffectType(effectName);
        if (effectType == null) return;
        
        // Remove existing effect of same type
        player.removePotionEffect(effectType);
        
        // Apply new effect
        PotionEffect effect = new PotionEffect(effectType, 1200, level - 1, true, false); // 60 seconds, non-particle
        // Removing first makes the new level replace whatever was active, whether higher or lower.
        // The amplifier is level minus one, so level 1 gives amplifier 0 and level 3 gives
        // amplifier 2. 1200 ticks is 60 seconds, with ambient on and particles off.
        player.addPotionEffect(effect);
    }
    
    /**
     * Remove an armor effect from a player
     * @param player The player
     * @param effectName The effect name
     */
    private static void removeEffectFromPlayer(Player player, String effectName) {
        PotionEffectType effectType = getPotionEffectType(effectName);
        if (effectType != null) {
            player.removePotionEffect(effectType);
        }
    }
    
    /**
     * Get the potion effect type for an effect name
     * @param effectName The effect name
     * @return The potion effect type or null if unknown
     */
    private static PotionEffectType getPotionEffectType(String effectName) {
        // Matching is case-insensitive, so "Speed" and "speed" map to the same type. Any name
        // without a case here returns null.
        switch (effectName.toLowerCase()) {
            case "speed":
                return PotionEffectType.SPEED;
            case "strength":
                return PotionEffectType.STRENGTH;
            case "jump_boost":
                return PotionEffectType.JUMP_BOOST;
            case "regeneration":
                return PotionEffectType.REGENERATION;
            case "resistance":
                return PotionEffectType.RESISTANCE;
            case "haste":
                return PotionEffectType.HASTE;
            case "fire_resistance":
                return PotionEffectType.FIRE_RESISTANCE;
            case "water_breathing":
                return PotionEffectType.WATER_BREATHING;
            case "night_vision":
                return PotionEffectType.NIGHT_VISION;
            case "invisibility":
                return PotionEffectType.INVISIBILITY;
            default:
                return null;
        }
    }
    
    /**
     * Format an effect name for display
     * @param effectName The effect name
     * @return Formatted effect name
     */
    private static String formatEffectName(String effectName) {
        // For example, "night_vision" becomes "Night Vision". Empty segments from doubled or edge
        // underscores are skipped, and trim drops the trailing space.
        String[] words = effectName.split("_");
        StringBuilder formatted = new StringBuilder();
        
        for (String word : words) {
            if (word.length() > 0) {
                formatted.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }
        
        return formatted.toString().trim();
    }
    
    /**
     * Get a description of an armor effect
     * @param effectName The effect name
     * @param level The effect level
     * @return Effect description
     */
    private static String getEffectDescription(String effectName, int level) {
        // This uses the same lowercase names as getPotionEffectType. The level argument does not
        // change the text.
        switch (effectName.toLowerCase()) {
            case "speed":
                return "Increases movement speed";
            case "strength":
                return "Increases melee damage";
            case "jump_boost":
                return "Allows higher jumps";
            case "regeneration":
                return "Slowly regenerates health";
            case "resistance":
                return "Reduces incoming damage";
            case "haste":
                return "Increases mining and attack speed";
            case "fire_resistance":
                return "Immunity to fire and lava";
            case "water_breathing":
                return "Breathe underwater indefinitely";
            case "night_vision":
                return "See clearly in darkness";
            case "invisibility":
                return "Become invisible to mobs";
            default:
                return "Unknown effect";
        }
    }
    
    /**
     * Remove all player data when they leave
     * @param playerId The player's UUID
     */
    public static void removePlayerData(UUID playerId) {
        // This is called on quit. After a rejoin, the first check finds no previous entry and
        // reapplies every worn effect.
        activeArmorEffects.remove(playerId);
    }
}
