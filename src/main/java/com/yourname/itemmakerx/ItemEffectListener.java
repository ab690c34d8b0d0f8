package com.yourname.itemmakerx;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Applies weapon effects when a player hits an entity by melee or projectile, with per-player,
 * per-effect cooldowns. It registers itself in the constructor, so it must be created only once.
 */
public class ItemEffectListener implements Listener {
    
    private final Random random = new Random();
    private final ItemMakerX plugin;
    /**
     * Maps player UUID to effect id to the time of last use in milliseconds. Entries exist only
     * for effects whose configured cooldown is positive.
     */
    public final Map<UUID, Map<String, Long>> playerCooldowns = new HashMap<>();
    private final Map<UUID, ItemStack> projectileWeapons = new HashMap<>();
    
    public ItemEffectListener(ItemMakerX plugin) {
        this.plugin = plugin;
        // Register events
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Nothing needed on join
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Leaving clears both cooldowns and tracked armor effects, so cooldowns restart from zero
        // after a rejoin.
        UUID playerId = event.getPlayer().getUniqueId();
        // Clear player cooldowns when they leave
        clearPlayerCooldowns(playerId);
        // Clear armor effect data
        ArmorEffectManager.removePlayerData(playerId);
    }
    
    @EventHandler(ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Check if the damager is a player or a projectile
        Player player = null;
        ItemStack weapon = null;
        
        if (event.getDamager() instanceof Player) {
            // Melee attack
            player = (Player) event.getDamager();
            weapon = player.getInventory().getItemInMainHand();
        } else if (event.getDamager() instanceof Projectile) {
            // Projectile attack
            Projectile projectile = (Projectile) event.getDamager();
            if (projectile.getShooter() instanceof Player) {
                player = (Player) projectile.getShooter();
                // Check if the projectile was tagged with weapon data
                if (projectile.hasMetadata("itemmakerx_weapon")) {
                    // The weapon tagged at launch takes precedence over the hands, so swapping
                    // items while the projectile flies does not change its effect.
                    weapon = (ItemStack) projectile.getMetadata("itemmakerx_weapon").get(0).value();
                } else {
                    // Try to determine the weapon from the items in hand
                    weapon = player.getInventory().getItemInMainHand();
                    // This falls back to the off hand whenever the main hand is not one of the
                    // ranged types, even if the off hand item is not ranged either.
                    if (!isRangedWeapon(weapon)) {
                        weapon = player.getInventory().getItemInOffHand();
                    }
                }
            }
        }
        
        // Skip if no player or weapon found
        if (player == null || weapon == null) {
            return;
        }
        
        // Check for an effect on the weapon
        String effectId = ItemEffectManager.getEffect(weapon);
        // Effect ids are matched exactly and case-sensitively below; any other id does nothing.
        if (effectId == null) {
            return;
        }
        
        Entity target = event.getEntity();
        
        // Apply effect based on type
        switch (effectId) {
            case "fire":
                applyFireEffect(target, player);
                break;
            case "lightning":
                applyLightningEffect(target, player);
                break;
            case "explosion":
                applyExplosionEffect(target, player);
                break;
            case "teleport":
                applyTeleportEffect(target, player);
                break;
            case "freeze":
                applyFreezeEffect(target, player);
                break;
            case "lifesteal":
                applyLifestealEffect(target, player, event.getDamage());
                break;
        }
    }
    
    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        Projectile projectile = event.getEntity();
        
        // Check if the projectile has a tagged weapon with effect
        if (projectile.getShooter() instanceof Player && 
            projectile.hasMetadata("itemmakerx_weapon")) {
            
            Player player = (Player) projectile.getShooter();
            ItemStack weapon = (ItemStack) projectile.getMetadata("itemmakerx_weapon").get(0).value();
            
            // Apply explosion effect on projectile hit if it's an explosive effect
            String effectId = ItemEffectManager.getEffect(weapon);
            // A tagged explosion projectile that hits an entity triggers both this blast and
            // applyExplosionEffect from onEntityDamage, which follows and sets the cooldown. A
            // block hit sets it here.
            if ("explosion".equals(effectId) && !isOnCooldown(player, "explosion")) {
                // Create explosion at hit location
                Location hitLocation = event.getHitBlock() != null ? 
                    event.getHitBlock().getLocation() : projectile.getLocation();
                    
                // Power 2.0, with no fire and no block breaking. A block hit uses the block's
                // corner location, and an entity hit or miss uses the projectile's own position.
                hitLocation.getWorld().createExplosion(hitLocation, 2.0f, false, false);
                hitLocation.getWorld().playSound(hitLocation, Sound.ENTITY_GENERIC_EXPLODE, 0.8f, 1.0f);
                if (event.getHitBlock() != null && plugin.getConfig().getInt("settings.effect-cooldowns.explosion", 0) > 0) {
                    setCooldown(player, "explosion");
                }
            }
        }
    }
    
    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        Projectile projectile = event.getEntity();
        if (projectile.getShooter() instanceof Player) {
            // The weapon is chosen as onEntityDamage chooses it for an untagged projectile.
            Player player = (Player) projectile.getShooter();
            ItemStack weapon = player.getInventory().getItemInMainHand();
            tagProjectileWithWeapon(projectile, isRangedWeapon(weapon) ? weapon : player.getInventory().getItemInOffHand());
        }
    }
    
    /**
     * Tag a projectile with weapon data for later effect application
     * @param projectile The projectile
     * @param weapon The weapon item
     */
    public void tagProjectileWithWeapon(Projectile projectile, ItemStack weapon) {
        if (weapon != null && ItemEffectManager.getEffect(weapon) != null) {
            // A copy is stored, so later edits to the held item do not alter what this projectile
            // carries. Items without an effect are not tagged.
            projectile.setMetadata("itemmakerx_weapon", new FixedMetadataValue(plugin, weapon.clone()));
        }
    }
    
    /**
     * Check if an item is a ranged weapon
     * @param item The item to check
     * @return True if it's a ranged weapon
     */
    private boolean isRangedWeapon(ItemStack item) {
        if (item == null) {
            return false;
        }
        
        Material type = item.getType();
        return type == Material.BOW || type == Material.CROSSBOW || 
               type == Material.SNOWBALL || type == Material.EGG || 
               type == Material.ENDER_PEARL || type == Material.TRIDENT;
    }
    
    private boolean isOnCooldown(Player player, String effectId) {
        UUID playerId = player.getUniqueId();
        
        // Check if player has any cooldowns
        if (!playerCooldowns.containsKey(playerId)) {
            return false;
        }
        
        Map<String, Long> cooldowns = playerCooldowns.get(playerId);
        
        // Check if this effect is on cooldown
        if (!cooldowns.containsKey(effectId)) {
            return false;
        }
        
        long lastUsed = cooldowns.get(effectId);
        // The config value is in seconds. A missing or zero value gives 0 ms, so the effect is
        // never blocked. The value is read on every check, so a config change also applies to
        // timestamps already stored.
        long cooldownTime = plugin.getConfig().getInt("settings.effect-cooldowns." + effectId, 0) * 1000L;
        long elapsed = System.currentTimeMillis() - lastUsed;
        
        return elapsed < cooldownTime;
    }
    
    private void setCooldown(Player player, String effectId) {
        UUID playerId = player.getUniqueId();
        long currentTime = System.currentTimeMillis();
        
        // Initialize cooldowns map for player if needed
        if (!playerCooldowns.containsKey(playerId)) {
            playerCooldowns.put(playerId, new HashMap<>());
        }
        
        // Set cooldown for this effect
        playerCooldowns.get(playerId).put(effectId, currentTime);
    }
    
    /**
     * Clear all effect cooldowns for a player
     * @param playerId The player's UUID
     */
    public void clearPlayerCooldowns(UUID playerId) {
        playerCooldowns.remove(playerId);
    }
    
    /**
     * Show an action-bar message to a player
     * @param player Target player
     * @param legacyColoredText Message with section-sign colour codes
     */
    private void actionBar(Player player, String legacyColoredText) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(legacyColoredText));
    }
    
    /**
     * Get remaining cooldown time in seconds
     * @param playerId The player's UUID
     * @param effectId The effect ID
     * @return Remaining cooldown in seconds
     */
    public long getRemainingCooldown(UUID playerId, String effectId) {
        if (!playerCooldowns.containsKey(playerId)) {
            return 0;
        }
        
        Map<String, Long> cooldowns = playerCooldowns.get(playerId);
        if (!cooldowns.containsKey(effectId)) {
            return 0;
        }
        
        long lastUsed = cooldowns.get(effectId);
        long cooldownTime = plugin.getConfig().getInt("settings.effect-cooldowns." + effectId, 0) * 1000;
        long elapsed = System.currentTimeMillis() - lastUsed;
        
        // Integer division rounds down. A 5-second cooldown used 3200 ms ago leaves 1800 ms and
        // reports 1.
        return Math.max(0, (cooldownTime - elapsed) / 1000);
    }
    
    private void applyFireEffect(Entity target, Player player) {
        // Fire duration is configured in seconds and set in ticks, so the default 5 gives 100 fire
        // ticks. The cooldown value here only decides whether a use is recorded and what the
        // message says.
        int cooldownSeconds = plugin.getConfig().getInt("settings.effect-cooldowns.fire", 0);
        if (isOnCooldown(player, "fire")) {
            long remaining = getRemainingCooldown(player.getUniqueId(), "fire");
            actionBar(player, "\u00a7c\u00a7lFire Cooldown: " + remaining + "s");
            return;
        }
        
        // Set on fire
        target.setFireTicks(plugin.getConfig().getInt("effects.fire.duration", 5) * 20);
        
        // Effects
        target.getWorld().playSound(target.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 0.5f, 1.0f);
        target.getWorld().spawnParticle(Particle.FLAME, target.getLocation().add(0, 1, 0), 20, 0.5, 0.5, 0.5, 0.1);
        
        // Set cooldown if configured
        if (cooldownSeconds > 0) {
            setCooldown(player, "fire");
            actionBar(player, "\u00a7a\u00a7lFire used! Cooldown: " + cooldownSeconds + "s");
        } else {
            actionBar(player, "\u00a7a\u00a7lFire used! No cooldown");
        }
    }
    
    private void applyLightningEffect(Entity target, Player player) {
        int cooldownSeconds = plugin.getConfig().getInt("settings.effect-cooldowns.lightning", 0);
        // The roll is 0 to 99 against chance, so 20 means 20 percent. A chance of 100 or more
        // always strikes, and 0 or less never does.
        int chance = plugin.getConfig().getInt("effects.lightning.chance", 20);
        if (isOnCooldown(player, "lightning")) {
            long remaining = getRemainingCooldown(player.getUniqueId(), "lightning");
            actionBar(player, "\u00a7e\u00a7lLightning Cooldown: " + remaining + "s");
            return;
        }
        
        // Random chance for lightning
        if (random.nextInt(100) < chance) {
            // Strike lightning
            target.getWorld().strikeLightningEffect(target.getLocation());
            
            // Damage based on config
            if (target instanceof LivingEntity) {
                // strikeLightningEffect is visual only, so all damage comes from this configured
                // amount.
                double damage = plugin.getConfig().getDouble("effects.lightning.damage", 5.0);
                ((LivingEntity) target).damage(damage);
            }
            
            // Sound effect
            target.getWorld().playSound(target.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
        }
        
        // Set cooldown if configured
        if (cooldownSeconds > 0) {
            // The cooldown starts whether or not the roll succeeded. The same holds for teleport
            // and freeze.
            setCooldown(player, "lightning");
        }
        actionBar(player, "\u00a7e\u00a7lLightning used!" + (cooldownSeconds>0? " Cooldown: "+cooldownSeconds+"s" : ""));
    }
    
    private void applyExplosionEffect(Entity target, Player player) {
        int cooldownSeconds = plugin.getConfig().getInt("settings.effect-cooldowns.explosion", 0);
        if (isOnCooldown(player, "explosion")) {
            long remaining = getRemainingCooldown(player.getUniqueId(), "explosion");
            actionBar(player, "\u00a76\u00a7lExplosion Cooldown: " + remaining + "s");
            return;
        }
        
        // Create explosion
        Location loc = target.getLocation();
        // getNearbyEntities takes half-extents, so radius 3 searches a 6 by 6 by 6 box centred on
        // the target, not a sphere. The explosion below uses power 0 and no block breaking, and
        // the loop applies the configured damage.
        int radius = plugin.getConfig().getInt("effects.explosion.radius", 3);
        double damage = plugin.getConfig().getDouble("effects.explosion.damage", 3.0);
        
        // Create explosion but without block damage
        target.getWorld().createExplosion(loc, 0, false, false);
        
        // Play the sound manually
        target.getWorld().playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 0.5f, 1.0f);
        
        // Damage nearby entities
        for (Entity nearby : target.getNearbyEntities(radius, radius, radius)) {
            // The attacker and the struck target are excluded, since the target already took the
            // hit itself.
            if (nearby instanceof LivingEntity && nearby != player && nearby != target) {
                ((LivingEntity) nearby).damage(damage);
            }
        }
        
        // Set cooldown if configured
        if (cooldownSeconds > 0) {
            setCooldown(player, "explosion");
            actionBar(player, "\u00a76\u00a7lExplosion used! Cooldown: " + cooldownSeconds + "s");
        } else {
            actionBar(player, "\u00a76\u00a7lExplosion used! No cooldown");
        }
    }
    
    private void applyTeleportEffect(Entity target, Player player) {
        int cooldownSeconds = plugin.getConfig().getInt("settings.effect-cooldowns.teleport", 0);
        int chance = plugin.getConfig().getInt("effects.teleport.chance", 15);
        if (isOnCooldown(player, "teleport")) {
            long remaining = getRemainingCooldown(player.getUniqueId(), "teleport");
            actionBar(player, "\u00a75\u00a7lTeleport Cooldown: " + remaining + "s");
            return;
        }
        
        // Random chance for teleport
        if (random.nextInt(100) < chance) {
            Location targetLoc = target.getLocation();
            // The direction is the target's facing, including pitch. Reversed and scaled, distance
            // 2 gives a spot 2 blocks behind, shifted up or down if the target looks down or up.
            // The player moves only if that block and the one above are air (AIR, CAVE_AIR or
            // VOID_AIR). Otherwise the roll is spent with no teleport.
            int distance = plugin.getConfig().getInt("effects.teleport.distance", 2);
            
            // Calculate teleport location (configured distance behind target)
            Location behindTarget = targetLoc.clone().add(targetLoc.getDirection().multiply(-1).normalize().multiply(distance));
            
            // Check if location is safe
            if (behindTarget.getBlock().getType().isAir() && 
                behindTarget.clone().add(0, 1, 0).getBlock().getType().isAir()) {
                
                // Teleport player
                player.teleport(behindTarget);
                
                // Teleport effects
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 0.5f, 1.0f);
                player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 30, 0.5, 0.5, 0.5, 0.1);
            }
        }
        
        // Set cooldown if configured
        if (cooldownSeconds > 0) {
            // The cooldown and the message apply even when the roll or the air check failed.
            setCooldown(player, "teleport");
        }
        actionBar(player, "\u00a75\u00a7lTeleport used!" + (cooldownSeconds>0? " Cooldown: "+cooldownSeconds+"s" : ""));
    }
    
    private void applyFreezeEffect(Entity target, Player player) {
        int cooldownSeconds = plugin.getConfig().getInt("settings.effect-cooldowns.freeze", 0);
        int chance = plugin.getConfig().getInt("effects.freeze.chance", 30);
        if (isOnCooldown(player, "freeze")) {
            long remaining = getRemainingCooldown(player.getUniqueId(), "freeze");
            actionBar(player, "\u00a7b\u00a7lFreeze Cooldown: " + remaining + "s");
            return;
        }
        
        // Random chance for freeze
        if (random.nextInt(100) < chance) {
            // Duration in seconds times 20 gives ticks, and amplifier 4 is Slowness V. A
            // non-living target uses up the roll and cooldown with no effect.
            if (target instanceof LivingEntity) {
                LivingEntity livingTarget = (LivingEntity) target;
                
                // Apply slowness effect
                int duration = plugin.getConfig().getInt("effects.freeze.duration", 3);
                livingTarget.addPotionEffect(new PotionEffect(
                    PotionEffectType.SLOWNESS, duration * 20, 4)); // Level 5 slowness (VERY slow!)
                
                // Freeze effect
                livingTarget.getWorld().playSound(livingTarget.getLocation(), Sound.BLOCK_GLASS_BREAK, 0.5f, 1.5f);
                livingTarget.getWorld().spawnParticle(Particle.SNOWFLAKE, livingTarget.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.05);
            }
        }
        
        // Set cooldown if configured
        if (cooldownSeconds > 0) {
            setCooldown(player, "freeze");
            actionBar(player, "\u00a7b\u00a7lFreeze used! Cooldown: " + cooldownSeconds + "s");
        } else {
            actionBar(player, "\u00a7b\u00a7lFreeze used! No cooldown");
        }
    }
    
    private void applyLifestealEffect(Entity target, Player player, double damage) {
        int cooldownSeconds = plugin.getConfig().getInt("settings.effect-cooldowns.lifesteal", 0);
        if (isOnCooldown(player, "lifesteal")) {
            long remaining = getRemainingCooldown(player.getUniqueId(), "lifesteal");
            actionBar(player, "\u00a7d\u00a7lLifesteal Cooldown: " + remaining + "s");
            return;
        }
        
        // Calculate lifesteal amount
        double percent = plugin.getConfig().getDouble("effects.lifesteal.percent", 10.0);
        // For example, 8 damage at the default 10 percent heals 0.8, and the result is capped at
        // the player's max health.
        double healAmount = damage * (percent / 100.0);
        
        // Heal player
        double newHealth = Math.min(player.getHealth() + healAmount, player.getMaxHealth());
        player.setHealth(newHealth);
        
        // Effects
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.2f, 2.0f);
        player.getWorld().spawnParticle(Particle.HEART, player.getLocation().add(0, 1, 0), 5, 0.5, 0.5, 0.5, 0.05);
        
        // Set cooldown if configured
        if (cooldownSeconds > 0) {
            setCooldown(player, "lifesteal");
            actionBar(player, "\u00a7d\u00a7lLifesteal used! Cooldown: " + cooldownSeconds + "s");
        } else {
            actionBar(player, "\u00a7d\u00a7lLifesteal used! No cooldown");
        }
    }
    
}
