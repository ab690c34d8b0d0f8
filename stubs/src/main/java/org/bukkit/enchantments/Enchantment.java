/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;

/** The game's enchantments with their maximum levels; a data pack may register more. */
public final class Enchantment {
    private static final List<Enchantment> REGISTERED = new ArrayList<>();

    static {
        String game = "protection:4 fire_protection:4 feather_falling:4 blast_protection:4 projectile_protection:4 "
                + "respiration:3 aqua_affinity:1 thorns:3 depth_strider:3 frost_walker:2 binding_curse:1 "
                + "soul_speed:3 swift_sneak:3 sharpness:5 smite:5 bane_of_arthropods:5 knockback:2 fire_aspect:2 "
                + "looting:3 sweeping_edge:3 efficiency:5 silk_touch:1 unbreaking:3 fortune:3 power:5 punch:2 "
                + "flame:1 infinity:1 luck_of_the_sea:3 lure:3 loyalty:3 impaling:5 riptide:3 channeling:1 "
                + "multishot:1 quick_charge:3 piercing:4 density:5 breach:4 wind_burst:3 mending:1 vanishing_curse:1";
        for (String entry : game.split(" ")) {
            String[] parts = entry.split(":");
            register(new NamespacedKey("minecraft", parts[0]), Integer.parseInt(parts[1]));
        }
    }

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(NamespacedKey key, int maxLevel) {
        this.key = key;
        this.maxLevel = maxLevel;
    }

    /**
     * Unlike Bukkit, where enchantments come from the server's registry, this stub lets any caller
     * add one here, and a key that is already registered is added a second time, so values() then
     * lists both.
     */
    public static Enchantment register(NamespacedKey key, int maxLevel) {
        Enchantment enchantment = new Enchantment(key, maxLevel);
        REGISTERED.add(enchantment);
        return enchantment;
    }

    public static Enchantment[] values() {
        return REGISTERED.toArray(new Enchantment[0]);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
