/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.entity;

import java.util.UUID;

public class Projectile extends Entity {
    private final LivingEntity shooter;

    public Projectile(String type, LivingEntity shooter) {
        super(type, UUID.randomUUID(), shooter.getLocation());
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
