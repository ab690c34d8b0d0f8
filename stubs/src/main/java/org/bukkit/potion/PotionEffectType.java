/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.potion;

public final class PotionEffectType {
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

    /** The upper-case name, for example "FIRE_RESISTANCE". */
    public String getName() {
        return name;
    }
}
