/*
 * Drives the console through the armor-effect and potion menus and checks what ends up on the held
 * item and on the player. Each test builds one script of console lines and runs it with
 * ConsoleSession.play in a fresh temp folder. It then searches the printed text for the expected
 * lines. The two constants are the click paths from the main menu into each submenu.
 */
package com.yourname.itemmakerx;

import static com.yourname.itemmakerx.ConsoleSession.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArmorAndPotionTest {
    /**
     * Slot 15 of the main menu opens the combat effects menu, and slot 22 there opens the armor
     * effects menu.
     */
    private static final String ARMOR_MENU = "/itemmakerx\nclick 15\nclick 22\n";
    private static final String POTION_MENU = "/itemmakerx\nclick 16\n";

    @TempDir
    Path folder;

    /** The number of filled slots that "show menu" printed for the first menu with this title. */
    private static long filledSlots(String out, String title) {
        // Cuts the output from the title up to the next console prompt, then counts the lines
        // indented by two spaces, one per filled slot; a title that never appears makes substring
        // throw.
        String menu = out.substring(out.indexOf("menu: " + title));
        return menu.substring(0, menu.indexOf("\n>")).lines().filter(line -> line.startsWith("  ")).count();
    }

    @Test
    void armorEffectMenuStoresTheEffectAndLevelOnTheHeldPiece() throws Exception {
        // Slot 10 (speed) is given the word "two" and rejected; then slot 20 with level 1 stores
        // night vision; slot 49 in the armor menu returns to the combat effects menu.
        String out = play(folder, "join Steve\nhold DIAMOND_BOOTS\n" + ARMOR_MENU + "show menu\nclick 10\nsay two\n"
                + ARMOR_MENU + "click 20\nsay 1\nshow hand\n" + ARMOR_MENU + "click 49\nshow menu\n");

        assertEquals(11, filledSlots(out, "ItemMakerX - Armor Effects"), out);
        assertTrue(out.contains("[Steve] Please enter a valid number."), out);
        assertTrue(out.contains("lore: [\u00a79Armor Effect: \u00a7bNight Vision 1, \u00a77See clearly in darkness]"), out);
        assertTrue(out.contains("data: {itemmakerx:armor_effect=night_vision, itemmakerx:armor_effect_level=1}"), out);
        assertTrue(out.contains("> show menu\nmenu: ItemMakerX - Combat Effects"), out);
    }

    @Test
    void wornPiecesGiveTheirEffectAtTheHighestLevelUntilTakenOff() throws Exception {
        // Boots get speed 2 and the helmet speed 3, and the stronger one wins. The last step wears
        // fresh, effectless pieces in their place, so the slots stay filled but the effect is
        // gone.
        String out = play(folder, "join Steve\n"
                + "hold DIAMOND_BOOTS\n" + ARMOR_MENU + "click 10\nsay 2\nwear\nwait 20\nshow player\n"
                + "hold DIAMOND_HELMET\n" + ARMOR_MENU + "click 10\nsay 3\nwear\nwait 20\nshow player\n"
                + "hold DIAMOND_HELMET\nwear\nhold DIAMOND_BOOTS\nwear\nwait 20\nshow player\n");

        // Matching only "(11" checks the effect is running without pinning the exact remaining
        // tick count.
        assertTrue(out.contains("effects [SPEED 2 (11"), out);
        assertTrue(out.contains("effects [SPEED 3 (11"), out);
        assertTrue(out.contains("effects [], armour [DIAMOND_BOOTS, -, -, DIAMOND_HELMET]"), out);
    }

    @Test
    void potionCreatorAddsCustomEffectsWithColourAndLore() throws Exception {
        // The first click, made while holding a sword, is refused. Then Speed II for 30 s becomes
        // 600 ticks (30 × 20) and Poison III for 90 s becomes 1800 ticks, shown as 1m 30s. Slot 45
        // clears everything and slot 49 goes back to the main menu.
        String out = play(folder, "join Steve\nhold DIAMOND_SWORD\n" + POTION_MENU + "show menu\nclick 0\n"
                + "hold SPLASH_POTION\n" + POTION_MENU + "click 0\nsay 2\nsay 30\n"
                + POTION_MENU + "click 18\nsay 3\nsay 90\nshow hand\n"
                + POTION_MENU + "click 45\nshow hand\n" + POTION_MENU + "click 49\nshow menu\n");

        assertEquals(34, filledSlots(out, "ItemMakerX - Potion Creator"), out);
        assertTrue(out.contains("[Steve] You must be holding a potion to add effects to it."), out);
        assertTrue(out.contains("lore: [\u00a76Custom Potion Effects:, \u00a7d\u2022 Speed II\u00a77 (30s), "
                + "\u00a7d\u2022 Poison III\u00a77 (1m 30s), , \u00a7eCreated with ItemMakerX]"), out);
        assertTrue(out.contains("potion effects: [SPEED 2 (600 ticks), POISON 3 (1800 ticks)]\n  colour: #4E9331"), out);
        assertTrue(out.contains("lore: []\n  enchantments: {}\n  flags: []\n  unbreakable: false\n  data: {}\n"
                + "  potion effects: []\n  colour: #0000FF"), out);
        assertTrue(out.contains("> show menu\nmenu: ItemMakerX - Main Menu"), out);
    }
}
