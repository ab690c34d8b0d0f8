/*
 * Adds custom effects to potion items and keeps three views of them in step: the effects in the
 * potion meta, a text record in the item's persistent data, and a colour and lore rebuilt from the
 * meta. addPotionEffect resolves a lowercase effect name, applies the effect, then refreshes
 * colour, record and lore before writing the meta back, while clearAllEffects undoes all three.
 * initialize must run before either public method, because every persistent-data key is built from
 * the stored plugin.
 */
package com.yourname.itemmakerx;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionEffectManager {
    
    /**
     * Shared by every call; it is only the owner of the "custom_effects" key, and it stays null
     * until initialize runs.
     */
    private static ItemMakerX plugin;
    
    public static void initialize(ItemMakerX pluginInstance) {
        plugin = pluginInstance;
    }
    
    /**
     * Level is 1-based and duration is in seconds; level 2 for 30 seconds becomes amplifier 1 for
     * 600 ticks. An unknown name or a non-potion item returns without changing anything.
     */
    public static void addPotionEffect(ItemStack potion, String effectName, int level, int duration) {
        if (potion == null || !(potion.getItemMeta() instanceof PotionMeta)) return;

        PotionMeta meta = (PotionMeta) potion.getItemMeta();

        PotionEffectType effectType = getPotionEffectType(effectName);
        if (effectType == null) return;

        PotionEffect effect = new PotionEffect(effectType, duration * 20, level - 1);
        // Passing true overwrites any effect of the same type already on the meta, so re-adding
        // speed replaces it rather than stacking.
        meta.addCustomEffect(effect, true);

        // Colour and lore read the meta's effect list, so they must run after addCustomEffect or
        // they would miss the new effect.
        updatePotionColor(meta);
        storeCustomEffect(meta, effectName, level, duration);
        updatePotionLore(meta);

        // Changes to the meta reach the stack only through setItemMeta.
        potion.setItemMeta(meta);
    }
    
    /**
     * Resets colour to blue, drops the stored record and empties the lore entirely, the "Created
     * with ItemMakerX" footer included.
     */
    public static void clearAllEffects(ItemStack potion) {
        if (potion == null || !(potion.getItemMeta() instanceof PotionMeta)) return;
        
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.clearCustomEffects();
        meta.setColor(Color.BLUE);
        clearCustomEffectData(meta);
        meta.setLore(new ArrayList<>());
        
        potion.setItemMeta(meta);
    }
    
    private static void storeCustomEffect(PotionMeta meta, String effectName, int level, int duration) {
        List<String> effectData = getStoredEffects(meta);
        // Each entry is "name:level:duration" with the name as the caller passed it. Entries are
        // joined with ";", so a name containing ";" or ":" would not split back apart cleanly. An
        // entry for the same name is replaced, as the meta replaces the effect.
        effectData.removeIf(entry -> entry.startsWith(effectName + ":"));
        effectData.add(effectName + ":" + level + ":" + duration);

        NamespacedKey key = new NamespacedKey(plugin, "custom_effects");
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, String.join(";", effectData));
    }
    
    /**
     * A missing or empty record gives an empty list, so the first stored effect starts from
     * nothing.
     */
    private static List<String> getStoredEffects(PotionMeta meta) {
        NamespacedKey key = new NamespacedKey(plugin, "custom_effects");
        String stored = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
        
        List<String> effects = new ArrayList<>();
        if (stored != null && !stored.isEmpty()) {
            String[] parts = stored.split(";");
            for (String part : parts) {
                effects.add(part);
            }
        }
        
        return effects;
    }
    
    private static void clearCustomEffectData(PotionMeta meta) {
        NamespacedKey key = new NamespacedKey(plugin, "custom_effects");
        meta.getPersistentDataContainer().remove(key);
    }
    
    /**
     * The effect with the highest amplifier sets the colour; with speed at amplifier 0 and
     * strength at 2 the potion turns red. On a tie the strict comparison keeps the earlier effect,
     * and a potion with no effects falls back to blue.
     */
    private static void updatePotionColor(PotionMeta meta) {
        List<PotionEffect> effects = meta.getCustomEffects();
        if (effects.isEmpty()) {
            meta.setColor(Color.BLUE);
            return;
        }

        PotionEffect primaryEffect = effects.get(0);
        for (PotionEffect effect : effects) {
            if (effect.getAmplifier() > primaryEffect.getAmplifier()) {
                primaryEffect = effect;
            }
        }

        Color color = getEffectColor(primaryEffect.getType());
        meta.setColor(color);
    }
    
    /**
     * Only the listed types get their own colour; every other type, such as wither or levitation,
     * gets purple.
     */
    private static Color getEffectColor(PotionEffectType effectType) {
        if (effectType.equals(PotionEffectType.SPEED)) return Color.AQUA;
        if (effectType.equals(PotionEffectType.STRENGTH)) return Color.RED;
        if (effectType.equals(PotionEffectType.REGENERATION)) return Color.fromRGB(255, 192, 203);
        if (effectType.equals(PotionEffectType.FIRE_RESISTANCE)) return Color.ORANGE;
        if (effectType.equals(PotionEffectType.WATER_BREATHING)) return Color.BLUE;
        if (effectType.equals(PotionEffectType.NIGHT_VISION)) return Color.NAVY;
        if (effectType.equals(PotionEffectType.INVISIBILITY)) return Color.GRAY;
        if (effectType.equals(PotionEffectType.JUMP_BOOST)) return Color.GREEN;
        if (effectType.equals(PotionEffectType.WEAKNESS)) return Color.fromRGB(72, 77, 72);
        if (effectType.equals(PotionEffectType.POISON)) return Color.fromRGB(78, 147, 49);
        if (effectType.equals(PotionEffectType.SLOWNESS)) return Color.fromRGB(90, 108, 129);
        if (effectType.equals(PotionEffectType.RESISTANCE)) return Color.fromRGB(153, 69, 58);
        if (effectType.equals(PotionEffectType.HASTE)) return Color.fromRGB(217, 192, 67);
        
        return Color.PURPLE;
    }
    
    /**
     * The lore is rebuilt from the meta's effects rather than from the stored record, so its
     * levels and durations come back from ticks and amplifiers.
     */
    private static void updatePotionLore(PotionMeta meta) {
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GOLD + "Custom Potion Effects:");
        
        List<PotionEffect> effects = meta.getCustomEffects();
        for (PotionEffect effect : effects) {
            String effectName = formatEffectName(effect.getType().getKey().getKey());
            int level = effect.getAmplifier() + 1;
            // Integer division drops partial seconds, and durations of a minute or more split, so
            // 95 seconds reads "1m 35s" and 60 reads "1m 0s".
            int duration = effect.getDuration() / 20;
            
            String durationText;
            if (duration >= 60) {
                int minutes = duration / 60;
                int seconds = duration % 60;
                durationText = minutes + "m " + seconds + "s";
            } else {
                durationText = duration + "s";
            }
            
            lore.add(ChatColor.LIGHT_PURPLE + "\u2022 " + effectName + " " + getRomanNumeral(level) + 
                    ChatColor.GRAY + " (" + durationText + ")");
        }
        
        // Adds an empty line that separates the effect list from the footer.
        lore.add("");
        lore.add(ChatColor.YELLOW + "Created with ItemMakerX");
        
        meta.setLore(lore);
    }
    
    /**
     * Index 0 is an unused placeholder so that levels index the array directly. Only levels 1 to
     * 10 become numerals; 11 stays "11" and 0 stays "0".
     */
    private static String getRomanNumeral(int number) {
        String[] romanNumerals = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        if (number <= 10 && number > 0) {
            return romanNumerals[number];
        }
        return String.valueOf(number);
    }
    
    /**
     * An underscore-separated name becomes title case, so "night_vision" becomes "Night Vision".
     */
    private static String formatEffectName(String effectName) {
        String[] words = effectName.toLowerCase().split("_");
        StringBuilder result = new StringBuilder();
        
        for (String word : words) {
            // Empty pieces from doubled or edge underscores are skipped, and the trailing space is
            // trimmed at the end.
            if (word.length() > 0) {
                result.append(Character.toUpperCase(word.charAt(0)))
                      .append(word.substring(1))
                      .append(" ");
            }
        }
        
        return result.toString().trim();
    }
    
    /**
     * Matching ignores case, so "Night_Vision" and "night_vision" resolve alike; any other name
     * gives null, which addPotionEffect treats as a no-op.
     */
    private static PotionEffectType getPotionEffectType(String effectName) {
        switch (effectName.toLowerCase()) {
            case "speed": return PotionEffectType.SPEED;
            case "slowness": return PotionEffectType.SLOWNESS;
            case "haste": return PotionEffectType.HASTE;
            case "mining_fatigue": return PotionEffectType.MINING_FATIGUE;
            case "strength": return PotionEffectType.STRENGTH;
            case "instant_health": return PotionEffectType.INSTANT_HEALTH;
            case "instant_damage": return PotionEffectType.INSTANT_DAMAGE;
            case "jump_boost": return PotionEffectType.JUMP_BOOST;
            case "nausea": return PotionEffectType.NAUSEA;
            case "regeneration": return PotionEffectType.REGENERATION;
            case "resistance": return PotionEffectType.RESISTANCE;
            case "fire_resistance": return PotionEffectType.FIRE_RESISTANCE;
            case "water_breathing": return PotionEffectType.WATER_BREATHING;
            case "invisibility": return PotionEffectType.INVISIBILITY;
            case "blindness": return PotionEffectType.BLINDNESS;
            case "night_vision": return PotionEffectType.NIGHT_VISION;
            case "hunger": return PotionEffectType.HUNGER;
            case "weakness": return PotionEffectType.WEAKNESS;
            case "poison": return PotionEffectType.POISON;
            case "wither": return PotionEffectType.WITHER;
            case "health_boost": return PotionEffectType.HEALTH_BOOST;
            case "absorption": return PotionEffectType.ABSORPTION;
            case "saturation": return PotionEffectType.SATURATION;
            case "glowing": return PotionEffectType.GLOWING;
            case "levitation": return PotionEffectType.LEVITATION;
            case "luck": return PotionEffectType.LUCK;
            case "unluck": return PotionEffectType.UNLUCK;
            case "slow_falling": return PotionEffectType.SLOW_FALLING;
            case "conduit_power": return PotionEffectType.CONDUIT_POWER;
            case "dolphins_grace": return PotionEffectType.DOLPHINS_GRACE;
            case "bad_omen": return PotionEffectType.BAD_OMEN;
            case "hero_of_the_village": return PotionEffectType.HERO_OF_THE_VILLAGE;
            default: return null;
        }
    }
}
