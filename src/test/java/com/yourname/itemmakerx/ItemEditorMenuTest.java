/*
 * Walks through the main editor menu buttons and the rule that menu items can't be moved. The
 * buttons are rename, lore, enchant with its pages, hide enchantments, unbreakable, help, exit and
 * the recipe hand-off. The plug-in must swallow each chat answer the test types rather than
 * broadcast it. Each test checks the printed console text.
 */
package com.yourname.itemmakerx;

import static com.yourname.itemmakerx.ConsoleSession.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemEditorMenuTest {
    @TempDir
    Path folder;

    @Test
    void renameTakesTheNextChatLineWithColourCodes() throws Exception {
        // Slot 10 renames, with "&c" turned into a section-sign colour code; the second attempt
        // holds AIR and must be refused.
        String out = play(folder, """
                join Steve
                hold DIAMOND_SWORD
                /itemmakerx
                click 10
                say &cFire Blade
                show hand
                hold AIR
                /itemmakerx
                click 10
                say Nothing
                """);

        assertTrue(out.contains("name: \u00a7cFire Blade"), out);
        // Server.chat broadcasts "<Steve> ..." only for lines no listener cancelled, so its
        // absence shows the plug-in consumed the answer.
        assertFalse(out.contains("<Steve>"), out);
        assertTrue(out.contains("[Steve] You must be holding an item to rename it."), out);
    }

    @Test
    void loreAddsTheNextChatLine() throws Exception {
        String out = play(folder, """
                join Steve
                hold DIAMOND_SWORD
                /itemmakerx
                click 14
                say &7Forged in fire
                show hand
                """);

        assertTrue(out.contains("lore: [\u00a77Forged in fire]"), out);
    }

    @Test
    void enchantPutsTheClickedEnchantmentAtTheTypedLevelAboveItsMaximum() throws Exception {
        // Slot 11 opens the enchantments and 13 picks sharpness; "ten" is rejected, and 10 is
        // stored although it is above the usual maximum.
        String out = play(folder, """
                join Steve
                hold DIAMOND_SWORD
                /itemmakerx
                click 11
                click 13
                say ten
                /itemmakerx
                click 11
                click 13
                say 10
                show hand
                """);

        assertTrue(out.contains("[Steve] Please enter a valid number."), out);
        assertTrue(out.contains("enchantments: {minecraft:sharpness=10}"), out);
        // No "took" line means none of the clicks moved an item out of the menu.
        assertFalse(out.contains("took"), out);
    }

    @Test
    void enchantMenuPagesAndBack() throws Exception {
        // The datapack line adds enchantments so the list spills onto a second page; slot 53 goes
        // forward, 45 back and 48 returns to the main menu.
        String out = play(folder, """
                datapack 10
                join Steve
                /itemmakerx
                click 11
                click 53
                show menu
                click 45
                show menu
                click 48
                show menu
                """);

        assertTrue(out.contains("menu: Enchantments - Page 2/2\n  0: Custom"), out);
        assertTrue(out.contains("menu: Enchantments - Page 1/2\n  0: Protection"), out);
        assertTrue(out.contains("menu: ItemMakerX - Main Menu"), out);
    }

    @Test
    void hideEnchantmentsAndMakeUnbreakable() throws Exception {
        // Clicks 30 and 31 are on slots 12 and 13 of the player's own inventory, below the menu.
        String out = play(folder, """
                join Steve
                hold DIAMOND_SWORD
                put 12 PAPER
                put 13 PAPER
                /itemmakerx
                click 30
                click 31
                show hand
                click 12
                /itemmakerx
                click 13
                show hand
                """);

        // The first state follows clicks in the player's own inventory, which must change nothing;
        // the second follows slots 12 and 13 of the menu.
        assertTrue(out.contains("flags: []\n  unbreakable: false"), out);
        assertTrue(out.contains("flags: [HIDE_ENCHANTS]\n  unbreakable: true"), out);
    }

    @Test
    void helpRunsTheHelpCommandAndExitCloses() throws Exception {
        // Slot 22 runs the help command, and 26 closes the menu, so "show menu" finds none.
        String out = play(folder, """
                join Steve
                /itemmakerx
                click 22
                /itemmakerx
                click 26
                show menu
                """);

        assertTrue(out.contains("[Steve] /itemmakerx help - show this help"), out);
        assertTrue(out.contains("no menu is open"), out);
    }

    @Test
    void recipeCreatorHandsOffOnlyWhenRecipeCreateXIsEnabled() throws Exception {
        String script = """
                join Steve
                /itemmakerx
                click 19
                show menu
                """;

        // Separate subfolders give each run its own plugins folder. The option is passed to
        // Console.start ahead of target/classes and, judging by the expected output, is what makes
        // RecipeCreateX count as enabled.
        String without = play(folder.resolve("without"), script);
        String with = play(folder.resolve("with"), script, "--recipecreatex");

        assertTrue(without.contains("[Steve] RecipeCreateX is not installed or enabled."), without);
        assertTrue(with.contains("[Steve] RecipeCreateX stand-in: the recipe editor would open here."), with);
        // After the hand-off the editor menu is closed.
        assertTrue(with.contains("no menu is open"), with);
    }

    @Test
    void nothingCanBeTakenOutOfOrDraggedIntoAnyMenu() throws Exception {
        // Each "drag 0" targets slot 0 of whichever menu is open: main, enchantments, combat
        // effects, armor effects and potions. The final menu check shows the back buttons still
        // led to the main menu.
        String out = play(folder, """
                join Steve
                hold DIAMOND_SWORD
                /itemmakerx
                drag 0
                click 11
                drag 0
                click 49
                click 48
                click 15
                drag 0
                click 22
                drag 0
                click 49
                click 40
                click 16
                drag 0
                click 49
                show menu
                """);

        assertTrue(out.contains("> show menu\nmenu: ItemMakerX - Main Menu"), out);
        assertFalse(out.contains("took") || out.contains("dragged"), out);
    }
}
