/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public class Entity {
    private final String type;
    private final UUID uniqueId;
    private Location location;
    private int fireTicks;
    private final Map<String, List<FixedMetadataValue>> metadata = new HashMap<>();

    public Entity(String type, UUID uniqueId, Location location) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.location = location.clone();
    }

    public String getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    /** The other entities of the world within x, y and z of this one's location on each axis. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getEntities().stream().filter(other -> other != this
                && Math.abs(other.location.getX() - location.getX()) <= x
                && Math.abs(other.location.getY() - location.getY()) <= y
                && Math.abs(other.location.getZ() - location.getZ()) <= z).toList();
    }

    /**
     * Each key keeps only the last value set here, whichever plug-in set it, while Bukkit keeps
     * one value per owning plug-in and getMetadata lists them all.
     */
    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, List.of(value));
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public List<FixedMetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, List.of());
    }

    public void tick() {
        fireTicks = Math.max(0, fireTicks - 1);
    }
}
