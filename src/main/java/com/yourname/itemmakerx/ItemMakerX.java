/*
 * Enables the plug-in and answers its command. On start it writes the default config, gives itself
 * to the effect managers and registers the effect and menu listeners. When a player runs the
 * command, it shows either the help text or the main editor menu. The plug-in owns the
 * editing-session map and hands it out by reference through its getter.
 */
package com.yourname.itemmakerx;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemMakerX extends JavaPlugin {

    /** The enchantment book a player picked in the enchant menu, until the level is typed in chat. */
    private final Map<UUID, ItemStack> editingSessions = new HashMap<>();

    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when the data folder has none; PluginStartTest checks
        // that the written file matches the resource byte for byte.
        saveDefaultConfig();
        // The managers keep this instance to build their NamespacedKeys, so these calls must come
        // before any effect is applied or read; ItemEffectManager would otherwise build its key
        // from a null plugin.
        ArmorEffectManager.initialize(this);
        PotionEffectManager.initialize(this);
        ItemEffectManager.initialize(this);
        // The listener registers itself.
        new ItemEffectListener(this);
        getServer().getPluginManager().registerEvents(new ItemMakerXMenuHandler(this), this);
    }

    public Map<UUID, ItemStack> getEditingSessions() {
        // Returns the live map, not a copy, so entries put or removed by callers change the
        // plug-in's own sessions.
        return editingSessions;
    }

    public boolean isRecipeCreateXEnabled() {
        // True only while a plug-in registered under the exact name RecipeCreateX is loaded and
        // enabled.
        return getServer().getPluginManager().isPluginEnabled("RecipeCreateX");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-players, such as the console, get a red refusal; returning true keeps Bukkit from
        // also printing the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
            return true;
        }
        Player player = (Player) sender;
        // Only the first argument is checked, in any letter case; every other argument list,
        // including an empty one, falls through to opening the menu.
        if (args.length > 0 && args[0].equalsIgnoreCase("help")) {
            player.sendMessage(ChatColor.GOLD + "ItemMakerX commands:");
            player.sendMessage(ChatColor.YELLOW + "/itemmakerx" + ChatColor.GRAY + " - open the item editor menu");
            player.sendMessage(ChatColor.YELLOW + "/itemmakerx help" + ChatColor.GRAY + " - show this help");
            player.sendMessage(ChatColor.GRAY + "Hold the item to edit in your main hand, open the menu and click a button.");
            player.sendMessage(ChatColor.GRAY + "When asked for a name, lore line, level or duration, type it in chat.");
            return true;
        }
        ItemMakerXGUI.openMainMenu(player);
        return true;
    }
}
