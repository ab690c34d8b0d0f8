/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit;

public enum Sound {
    BLOCK_GLASS_BREAK, ENTITY_BLAZE_SHOOT, ENTITY_ENDERMAN_TELEPORT, ENTITY_GENERIC_EXPLODE,
    ENTITY_LIGHTNING_BOLT_THUNDER, ENTITY_PLAYER_LEVELUP
}
