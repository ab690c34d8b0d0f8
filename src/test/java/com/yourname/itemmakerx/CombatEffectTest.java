/*
 * Checks each combat effect end to end. A script puts an effect on a held weapon through the
 * menus, then hits, shoots or spawns through the console. The test reads mob and player state,
 * world events and action-bar lines from the printed output. A config written before each test
 * sets the chance for lightning, teleport and freeze to 100, so their rolls always succeed.
 */
package com.yourname.itemmakerx;

import static com.yourname.itemmakerx.ConsoleSession.config;
import static com.yourname.itemmakerx.ConsoleSession.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatEffectTest {
    /**
     * Each effect id with its button slot in the combat effects menu.
     */
    private static final Map<String, Integer> SLOTS =
            Map.of("fire", 10, "lightning", 11, "explosion", 12, "teleport", 14, "freeze", 15, "lifesteal", 16);

    @TempDir
    Path folder;

    @BeforeEach
    void everyChanceRollSucceeds() throws Exception {
        // Runs before each test, and so before play starts the console and the plug-in reads its
        // config at enable.
        config(folder, "effects: {lightning: {chance: 100}, teleport: {chance: 100}, freeze: {chance: 100}}\n");
    }

    /** Console lines that put a new item of the given material, with the effect on it, in the main hand. */
    private static String weapon(String material, String effect) {
        // "hold" puts a fresh item in the hand, so each weapon carries exactly the one effect
        // clicked here.
        return "hold " + material + "\n/itemmakerx\nclick 15\nclick " + SLOTS.get(effect) + "\n";
    }

    @Test
    void effectButtonsPutEachEffectOnTheHeldItem() throws Exception {
        // The opening click is made with an empty hand and must be refused. Afterwards, 22 opens
        // armor effects, 49 returns to combat effects and 40 returns to the main menu.
        StringBuilder script = new StringBuilder("join Steve\n/itemmakerx\nclick 15\nclick 10\n");
        SLOTS.keySet().forEach(effect -> script.append(weapon("DIAMOND_SWORD", effect)).append("show hand\n"));
        script.append("/itemmakerx\nclick 15\nclick 22\nshow menu\nclick 49\nclick 40\nshow menu\n");

        String out = play(folder, script.toString());

        assertTrue(out.contains("[Steve] You must be holding an item to add effects to it."), out);
        for (String effect : SLOTS.keySet()) {
            assertTrue(out.contains("data: {itemmakerx:item_effect=" + effect + "}"), effect + "\n" + out);
        }
        assertTrue(out.contains("lore: [\u00a76Combat Effect: \u00a7eLifesteal]"), out);
        assertTrue(out.contains("menu: ItemMakerX - Armor Effects"), out);
        assertTrue(out.contains("> show menu\nmenu: ItemMakerX - Main Menu"), out);
    }

    @Test
    void meleeHitAppliesTheWeaponsEffect() throws Exception {
        // Mobs are numbered 1 to 4 in spawn order. The skeleton ends at 14 after a 1-point hit, so
        // lightning adds 5. Lifesteal leaves a full-health player at 20, but after hurt 10 a
        // 10-point hit heals 1, from 10 to 11. Teleport moves the player from z 0 to z 5, beyond
        // the target at z 3.
        String out = play(folder, "join Steve\nspawn ZOMBIE\nspawn SKELETON\nspawn SPIDER\nspawn CREEPER\n"
                + weapon("DIAMOND_SWORD", "fire") + "hit 1 4\nshow mob 1\n"
                + weapon("DIAMOND_SWORD", "lightning") + "hit 2 1\nshow mob 2\n"
                + weapon("DIAMOND_SWORD", "freeze") + "hit 3 1\nshow mob 3\n"
                + weapon("DIAMOND_SWORD", "lifesteal") + "hit 4 10\nshow player\nhurt 10\nhit 4 10\nshow player\n"
                + weapon("DIAMOND_SWORD", "teleport") + "hit 4 1\nshow player\n");

        assertTrue(out.contains("ZOMBIE #1: health 16.0/20.0, fire ticks 99"), out);
        assertTrue(out.contains("[world] lightning at 0.0 64.0 3.0"), out);
        assertTrue(out.contains("SKELETON #2: health 14.0/20.0"), out);
        assertTrue(out.contains("SPIDER #3: health 19.0/20.0, fire ticks 0, at 0.0 64.0 3.0, effects [SLOWNESS 5 (59 ticks)]"), out);
        assertTrue(out.contains("Steve: health 20.0/20.0"), out);
        assertTrue(out.contains("Steve: health 11.0/20.0"), out);
        assertTrue(out.contains("Steve: health 11.0/20.0, fire ticks 0, at 0.0 64.0 5.0"), out);
        // Lightning and Teleport are matched without the cooldown suffix the other three carry.
        for (String used : new String[] {"Fire used! No cooldown", "Lightning used!", "Freeze used! No cooldown",
                "Lifesteal used! No cooldown", "Teleport used!"}) {
            assertTrue(out.contains("[Steve, action bar] " + used), used + "\n" + out);
        }
    }

    /** Another plug-in's protection rule: no entity may be hurt. */
    public static class Protection implements Listener {
        /**
         * LOWEST priority runs before the plug-in's own handlers, so the event is already
         * cancelled when the effect listener sees it.
         */
        @EventHandler(priority = EventPriority.LOWEST)
        public void onEntityDamage(EntityDamageByEntityEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void aHitThatAnotherPluginCancelledGetsNoEffect() throws Exception {
        String out = play(folder, "join Steve\nspawn ZOMBIE\n" + weapon("DIAMOND_SWORD", "fire") + "hit 1 4\nshow mob 1\n",
                new Protection());

        assertTrue(out.contains("ZOMBIE #1: health 20.0/20.0, fire ticks 0"), out);
        assertFalse(out.contains("Fire used"), out);
    }

    @Test
    void explosionDamagesTheLivingAroundTheTargetButNotThePlayerOrTheTarget() throws Exception {
        // Only the target takes the 2-point hit; the second zombie, nearer the blast, loses 3,
        // while the third zombie and the player lose nothing.
        String out = play(folder, "join Steve\nspawn ZOMBIE\nspawn ZOMBIE 0 0 5\nspawn ZOMBIE 0 0 7\n"
                + weapon("DIAMOND_SWORD", "explosion") + "hit 1 2\nshow mob 1\nshow mob 2\nshow mob 3\nshow player\n");

        assertTrue(out.contains("[world] explosion of power 0.0 at 0.0 64.0 3.0"), out);
        assertTrue(out.contains("ZOMBIE #1: health 18.0/20.0"), out);
        assertTrue(out.contains("ZOMBIE #2: health 17.0/20.0"), out);
        assertTrue(out.contains("ZOMBIE #3: health 20.0/20.0"), out);
        assertTrue(out.contains("Steve: health 20.0/20.0"), out);
        assertTrue(out.contains("[Steve, action bar] Explosion used! No cooldown"), out);
    }

    @Test
    void teleportNeedsTwoBlocksOfAirBehindTheTarget() throws Exception {
        // Stone at head height on the landing spot blocks the move: the player stays at z 0, yet
        // the action bar still reports the use.
        String out = play(folder, "join Steve\nspawn ZOMBIE\nblock 0 65 5 STONE\n"
                + weapon("DIAMOND_SWORD", "teleport") + "hit 1 1\nshow player\n");

        assertTrue(out.contains("Steve: health 20.0/20.0, fire ticks 0, at 0.0 64.0 0.0"), out);
        assertTrue(out.contains("[Steve, action bar] Teleport used!"), out);
    }

    @Test
    void projectileCarriesItsWeaponsEffectAndATaggedOneBlastsWhereItLands() throws Exception {
        // The fire arrow deals 6 and sets the zombie burning; the explosion arrow that lands on a
        // block blasts with power 2.0 where it hit.
        String out = play(folder, "join Steve\nspawn ZOMBIE\n"
                + weapon("BOW", "fire") + "shoot arrow 1 6\nshow mob 1\n"
                + weapon("BOW", "explosion") + "shoot arrow block 0 63 5\n");

        assertTrue(out.contains("ZOMBIE #1: health 14.0/20.0, fire ticks 99"), out);
        assertTrue(out.contains("[world] explosion of power 2.0 at 0.0 63.0 5.0"), out);
    }

    @Test
    void projectileWeaponIsTheMainHandOnlyWhenItIsRanged() throws Exception {
        // With a melee weapon in the main hand, the snowball carries neither the sword's fire nor
        // its explosion.
        String out = play(folder, "join Steve\nspawn ZOMBIE\n"
                + weapon("DIAMOND_SWORD", "fire") + "offhand BOW\nshoot snowball 1\nshow mob 1\n"
                + weapon("DIAMOND_SWORD", "explosion") + "shoot snowball block 0 63 5\n");

        assertTrue(out.contains("ZOMBIE #1: health 20.0/20.0, fire ticks 0"), out);
        assertFalse(out.contains("explosion of power 2.0"), out);
    }

    @Test
    void cooldownRefusesASecondUseUntilThePlayerQuits() throws Exception {
        // Overwrites the file written by the BeforeEach method, so the chance settings drop back
        // to their defaults here; fire and explosion get a 60-second cooldown.
        config(folder, "settings: {effect-cooldowns: {fire: 60, explosion: 60}}\n");

        String out = play(folder, "join Steve\nspawn ZOMBIE\n"
                + weapon("BOW", "explosion") + "shoot arrow block 0 63 5\nshoot arrow block 0 63 5\n"
                + weapon("DIAMOND_SWORD", "fire")
                + "hit 1 1\nhit 1 1\nquit\njoin Steve\n" + weapon("DIAMOND_SWORD", "fire") + "hit 1 1\n");

        // A split limit of -1 keeps trailing empty pieces, so pieces minus one is the exact count;
        // one explosion gives two pieces, and the second arrow inside the cooldown adds none.
        assertEquals(1, out.split("explosion of power 2.0", -1).length - 1, out);

        // (?s) lets .* cross lines. The remaining time may read 59 or 60, depending on whether a
        // second boundary passed between hits. The final "used" after rejoining shows quitting
        // cleared the cooldown.
        assertTrue(out.matches("(?s).*"
                + "\\[Steve, action bar] Fire used! Cooldown: 60s\n> hit 1 1\n"
                + "\\[Steve, action bar] Fire Cooldown: (59|60)s\n.*"
                + "\\[Steve, action bar] Fire used! Cooldown: 60s\n"), out);
    }
}
