/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** Blocks are AIR until set; explosions, lightning, sounds and particles are only recorded. */
public class World {
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Block> blocks = new HashMap<>();

    public List<Entity> getEntities() {
        return entities;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(new Location(this, x, y, z, 0, 0)));
    }

    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        record("explosion of power " + power + " at " + location);
        return true;
    }

    public void strikeLightningEffect(Location location) {
        record("lightning at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        record("sound " + sound + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        record("particle " + particle + " x" + count + " at " + location);
    }

    private void record(String what) {
        Bukkit.getServer().log("[world] " + what);
    }
}
