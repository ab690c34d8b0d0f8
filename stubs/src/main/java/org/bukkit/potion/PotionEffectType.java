/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.potion;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public final class PotionEffectType {
    /**
     * Only these effect types exist, made once when the class loads; the real Bukkit class also
     * offers static lookups such as getByKey, getByName and values, which this stub leaves out.
     */
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED"),
            SLOWNESS = new PotionEffectType("SLOWNESS"), HASTE = new PotionEffectType("HASTE"),
            MINING_FATIGUE = new PotionEffectType("MINING_FATIGUE"), STRENGTH = new PotionEffectType("STRENGTH"),
            INSTANT_HEALTH = new PotionEffectType("INSTANT_HEALTH"),
            INSTANT_DAMAGE = new PotionEffectType("INSTANT_DAMAGE"), JUMP_BOOST = new PotionEffectType("JUMP_BOOST"),
            NAUSEA = new PotionEffectType("NAUSEA"), REGENERATION = new PotionEffectType("REGENERATION"),
            RESISTANCE = new PotionEffectType("RESISTANCE"), FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE"),
            WATER_BREATHING = new PotionEffectType("WATER_BREATHING"),
            INVISIBILITY = new PotionEffectType("INVISIBILITY"), BLINDNESS = new PotionEffectType("BLINDNESS"),
            NIGHT_VISION = new PotionEffectType("NIGHT_VISION"), HUNGER = new PotionEffectType("HUNGER"),
            WEAKNESS = new PotionEffectType("WEAKNESS"), POISON = new PotionEffectType("POISON"),
            WITHER = new PotionEffectType("WITHER"), HEALTH_BOOST = new PotionEffectType("HEALTH_BOOST"),
            ABSORPTION = new PotionEffectType("ABSORPTION"), SATURATION = new PotionEffectType("SATURATION"),
            GLOWING = new PotionEffectType("GLOWING"), LEVITATION = new PotionEffectType("LEVITATION"),
            LUCK = new PotionEffectType("LUCK"), UNLUCK = new PotionEffectType("UNLUCK"),
            SLOW_FALLING = new PotionEffectType("SLOW_FALLING"), CONDUIT_POWER = new PotionEffectType("CONDUIT_POWER"),
            DOLPHINS_GRACE = new PotionEffectType("DOLPHINS_GRACE"), BAD_OMEN = new PotionEffectType("BAD_OMEN"),
            HERO_OF_THE_VILLAGE = new PotionEffectType("HERO_OF_THE_VILLAGE");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name.toLowerCase(Locale.ROOT));
    }

    /** Deprecated on a server: the legacy upper-case name, for example "INCREASE_DAMAGE" for strength. */
    public String getName() {
        return switch (name) {
            case "SLOWNESS" -> "SLOW";
            case "HASTE" -> "FAST_DIGGING";
            case "MINING_FATIGUE" -> "SLOW_DIGGING";
            case "STRENGTH" -> "INCREASE_DAMAGE";
            case "INSTANT_HEALTH" -> "HEAL";
            case "INSTANT_DAMAGE" -> "HARM";
            case "JUMP_BOOST" -> "JUMP";
            case "NAUSEA" -> "CONFUSION";
            case "RESISTANCE" -> "DAMAGE_RESISTANCE";
            default -> name;
        };
    }

    /** The upper-case name of the key, for example "FIRE_RESISTANCE". */
    @Override
    public String toString() {
        return name;
    }
}
