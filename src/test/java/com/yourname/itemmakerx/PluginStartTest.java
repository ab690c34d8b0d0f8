/*
 * Checks that the plug-in starts, saves its config, lays out the main menu and refuses its command
 * to non-players.
 */
package com.yourname.itemmakerx;

import static com.yourname.itemmakerx.ConsoleSession.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginStartTest {

    @Test
    void enablesFromPluginYmlAndOpensTheMainMenu(@TempDir Path folder) throws Exception {
        String out = play(folder, """
                join Steve
                hold DIAMOND_SWORD
                /itemmakerx
                show menu
                /itemmakerx help
                """);

        // saveDefaultConfig on first start must copy the bundled resource unchanged.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")),
                Files.readString(folder.resolve("plugins/ItemMakerX/config.yml")));
        assertTrue(out.contains("""
                menu: ItemMakerX - Main Menu
                  10: Rename Item
                  11: Enchant Item
                  12: Hide Enchantments
                  13: Make Unbreakable
                  14: Edit Lore
                  15: Add Special Effect
                  16: Potion Effects
                  19: Recipe Creator
                  22: Help
                  26: Exit
                """), out);
        assertTrue(out.contains("[Steve] /itemmakerx help - show this help"), out);
    }

    @Test
    void commandIsForPlayersOnly(@TempDir Path folder) throws Exception {
        // An empty script only starts the server, so Bukkit.getServer() is set for the direct
        // dispatch below.
        play(folder, "");
        List<String> told = new ArrayList<>();

        Bukkit.getServer().dispatchCommand(told::add, "itemmakerx");

        assertEquals(List.of("\u00a7cThis command can only be used by players."), told);
    }
}
