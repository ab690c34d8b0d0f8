/*
 * Runs a chest-menu item editor driven by clicks and chat replies. Clicks in menus whose titles
 * match are cancelled and routed by raw slot to a handler for that menu. Some buttons change the
 * main-hand item at once. Others close the menu and record an editor state, so the player's next
 * chat message is taken as input instead of being broadcast. The chat listener moves that input to
 * a main-thread task and dispatches on the state. playerTempData and the plugin's editing sessions
 * carry the chosen effect or enchantment book between the click and the reply, and the potion flow
 * needs a level reply before a duration reply.
 */
package com.yourname.itemmakerx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Its handlers fire only once an instance is registered with Bukkit's plugin manager, and every
 * handler reads the player's current main-hand item at the moment it runs.
 */
public class ItemMakerXMenuHandler implements Listener {

    /**
     * Supplies the scheduler owner, the shared editing-session map and the recipe-plugin check.
     */
    private final ItemMakerX plugin;
    /**
     * A key being present means that player's next chat line is captured. It is concurrent because
     * onPlayerChat reads it on the async chat thread while click handlers on the main thread write
     * it.
     */
    private final Map<UUID, EditorState> playerEditorStates = new ConcurrentHashMap<>();
    /**
     * Holds the pending effect name between a menu click and the chat reply. For potions it
     * becomes "name:level" after the level step, e.g. "speed" then "speed:2". It is only touched
     * on the main thread: in click handlers and in chat handlers run through runTask.
     */
    private final Map<UUID, String> playerTempData = new HashMap<>();

    /**
     * NONE is never stored; it only serves as the getOrDefault fallback when a player's entry was
     * removed before the scheduled chat task ran.
     */
    enum EditorState {
        RENAMING, ADDING_LORE, SELECTING_ENCHANT_LEVEL, SELECTING_ARMOR_EFFECT_LEVEL,
        SELECTING_POTION_LEVEL, SELECTING_POTION_DURATION, NONE
    }

    public ItemMakerXMenuHandler(ItemMakerX plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        String inventoryTitle = event.getView().getTitle();
        // Inventories whose titles match neither substring pass through untouched, so only this
        // plugin's menus are locked.
        if (!inventoryTitle.contains("ItemMakerX") && !inventoryTitle.contains("Enchantments - Page")) return;

        // Cancelling before the null check stops every click in these views from moving items,
        // including clicks in the player's own inventory.
        event.setCancelled(true);

        if (event.getCurrentItem() == null) return;

        // Exact matches include the colour prefix, so a menu opens into the right handler only if
        // its title was built with the same prefix and text.
        if (inventoryTitle.equals(ChatColor.DARK_PURPLE + "ItemMakerX - Main Menu")) {
            handleMainMenuClick(player, event.getRawSlot(), event.getCurrentItem());
        } else if (inventoryTitle.startsWith(ChatColor.DARK_PURPLE + "Enchantments - Page")) {
            handleEnchantMenuClick(player, event.getRawSlot(), event.getCurrentItem(), inventoryTitle);
        } else if (inventoryTitle.equals(ChatColor.DARK_PURPLE + "ItemMakerX - Combat Effects")) {
            handleEffectsMenuClick(player, event.getRawSlot(), event.getCurrentItem());
        } else if (inventoryTitle.equals(ChatColor.DARK_PURPLE + "ItemMakerX - Armor Effects")) {
            handleArmorEffectsMenuClick(player, event.getRawSlot(), event.getCurrentItem());
        } else if (inventoryTitle.equals(ChatColor.DARK_PURPLE + "ItemMakerX - Potion Creator")) {
            handlePotionEffectsMenuClick(player, event.getRawSlot(), event.getCurrentItem());
        }
    }

    /**
     * Drags can move items into several slots without a click event, so the same title test
     * cancels them too.
     */
    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        String title = event.getView().getTitle();
        if (title.contains("ItemMakerX") || title.contains("Enchantments - Page")) {
            event.setCancelled(true);
        }
    }

    /**
     * LOWEST priority runs this listener first, so the reply is cancelled before later listeners
     * see it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        // Players who are not in an edit step chat normally.
        if (!playerEditorStates.containsKey(playerId)) return;

        event.setCancelled(true);
        String message = event.getMessage();

        // The chat event fires off the main thread, so item changes are deferred to a main-thread
        // task. The state is looked up again inside the task, and the message was captured before
        // scheduling.
        Bukkit.getScheduler().runTask(plugin, () -> {
            switch (playerEditorStates.getOrDefault(playerId, EditorState.NONE)) {
                case RENAMING: handleRenaming(player, message); break;
                case ADDING_LORE: handleAddingLore(player, message); break;
                case SELECTING_ENCHANT_LEVEL: handleEnchantLevel(player, message); break;
                case SELECTING_ARMOR_EFFECT_LEVEL: handleArmorEffectLevel(player, message); break;
                case SELECTING_POTION_LEVEL: handlePotionLevel(player, message); break;
                case SELECTING_POTION_DURATION: handlePotionDuration(player, message); break;
                default: break;
            }
        });
    }

    /**
     * Each case is a fixed button position in the main menu; unlisted slots do nothing. Rename and
     * lore close the menu and wait for chat, and their reply handlers edit whatever item is in the
     * main hand when the reply arrives, not at click time.
     */
    private void handleMainMenuClick(Player player, int slot, ItemStack clickedItem) {
        switch (slot) {
            case 10: // Rename Item
                player.closeInventory();
                player.sendMessage(ChatColor.YELLOW + "Type the new name for your item in chat. Use '&' for color codes.");
                playerEditorStates.put(player.getUniqueId(), EditorState.RENAMING);
                break;
            case 14: // Add Lore
                player.closeInventory();
                player.sendMessage(ChatColor.YELLOW + "Type the lore line you want to add in chat. Use '&' for color codes.");
                playerEditorStates.put(player.getUniqueId(), EditorState.ADDING_LORE);
                break;
            case 11: // Add Enchantments
                ItemMakerXGUI.openEnchantMenu(player, 1);
                break;
            case 15: // Combat Effects
                ItemMakerXGUI.openEffectsMenu(player);
                break;
            case 16: // Potion Creator
                ItemMakerXGUI.openPotionEffectsMenu(player);
                break;
            case 12: // Hide Enchants
                handleHideEnchants(player);
                break;
            case 13: // Unbreakable
                handleUnbreakable(player);
                break;
            case 19: // Recipe Creator
                // The recipe creator runs as a command issued by the player, so the player's own
                // permissions apply to it.
                if (plugin.isRecipeCreateXEnabled()) {
                    player.closeInventory();
                    player.performCommand("recipecreate");
                } else {
                    player.sendMessage(ChatColor.RED + "RecipeCreateX is not installed or enabled.");
                    player.closeInventory();
                }
                break;
            case 22: // Help
                player.closeInventory();
                player.performCommand("itemmakerx help");
                break;
            case 26: // Close
                player.closeInventory();
                break;
        }
    }

    /**
     * The bottom row (45 to 53) holds the controls, and only slots below 45 can start an
     * enchantment. The clicked book itself goes into the editing sessions, so handleEnchantLevel
     * can later read the enchantment from its display name.
     */
    private void handleEnchantMenuClick(Player player, int slot, ItemStack clickedItem, String title) {
        int currentPage = ItemMakerXGUI.getPageFromTitle(title);

        // Navigation passes the current page plus or minus one to openEnchantMenu; e.g. on page 2,
        // slot 53 opens page 3.
        if (slot == 45) {
            ItemMakerXGUI.openEnchantMenu(player, currentPage - 1);
            return;
        }
        if (slot == 53) {
            ItemMakerXGUI.openEnchantMenu(player, currentPage + 1);
            return;
        }
        if (slot == 48) {
            ItemMakerXGUI.openMainMenu(player);
            return;
        }
        if (slot == 49) {
            return;
        }

        // The material test skips any grid item that is not an enchanted book.
        if (slot < 45 && clickedItem.getType() == Material.ENCHANTED_BOOK) {
            player.closeInventory();
            player.sendMessage(ChatColor.YELLOW + "Type the level for this enchantment in chat (e.g. 5):");
            plugin.getEditingSessions().put(player.getUniqueId(), clickedItem);
            playerEditorStates.put(player.getUniqueId(), EditorState.SELECTING_ENCHANT_LEVEL);
        }
    }

    /**
     * Slots 10 to 16, except 13, map to fixed effect ids that are applied at once, with no chat
     * prompt. The held item is checked before the slot is mapped, so with an empty hand even an
     * unmapped slot closes the menu with the error.
     */
    private void handleEffectsMenuClick(Player player, int slot, ItemStack clickedItem) {
        if (slot == 40) {
            ItemMakerXGUI.openMainMenu(player);
            return;
        }
        if (slot == 22) { // Armor Effects
            ItemMakerXGUI.openArmorEffectsMenu(player);
            return;
        }
        
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() == Material.AIR) {
            player.sendMessage(ChatColor.RED + "You must be holding an item to add effects to it.");
            player.closeInventory();
            return;
        }

        // An empty id marks an unmapped slot, and such clicks leave the menu open.
        String effectId = "";
        switch (slot) {
            case 10: effectId = "fire"; break;
            case 11: effectId = "lightning"; break;
            case 12: effectId = "explosion"; break;
            case 14: effectId = "teleport"; break;
            case 15: effectId = "freeze"; break;
            case 16: effectId = "lifesteal"; break;
        }

        if (!effectId.isEmpty()) {
            ItemEffectManager.applyEffect(item, effectId);
            player.sendMessage(ChatColor.GREEN + "Combat effect applied to item successfully!");
            player.closeInventory();
        }
    }

    /**
     * Ten buttons (slots 10 to 16 and 19 to 21) each choose an effect name. The name is parked in
     * playerTempData and the level is asked for in chat; slot 49 goes back to the combat-effects
     * menu.
     */
    private void handleArmorEffectsMenuClick(Player player, int slot, ItemStack clickedItem) {
        if (slot == 49) {
            ItemMakerXGUI.openEffectsMenu(player);
            return;
        }

        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() == Material.AIR) {
            player.sendMessage(ChatColor.RED + "You must be holding an armor piece to add effects to it.");
            player.closeInventory();
            return;
        }

        String effectName = "";
        switch (slot) {
            case 10: effectName = "speed"; break;
            case 11: effectName = "strength"; break;
            case 12: effectName = "jump_boost"; break;
            case 13: effectName = "regeneration"; break;
            case 14: effectName = "resistance"; break;
            case 15: effectName = "haste"; break;
            case 16: effectName = "fire_resistance"; break;
            case 19: effectName = "water_breathing"; break;
            case 20: effectName = "night_vision"; break;
            case 21: effectName = "invisibility"; break;
        }

        if (!effectName.isEmpty()) {
            player.closeInventory();
            player.sendMessage(ChatColor.YELLOW + "Enter the effect level (1-5 for most effects, 1 for others):");
            playerTempData.put(player.getUniqueId(), effectName);
            playerEditorStates.put(player.getUniqueId(), EditorState.SELECTING_ARMOR_EFFECT_LEVEL);
        }
    }

    /**
     * Slot 49 goes back, slot 45 clears all effects, and any other slot below 45 starts the
     * two-reply level-then-duration flow. Slots 46 to 48 and 50 to 53 do nothing.
     */
    private void handlePotionEffectsMenuClick(Player player, int slot, ItemStack clickedItem) {
        if (slot == 49) {
            ItemMakerXGUI.openMainMenu(player);
            return;
        }

        if (slot == 45) { // Clear all
            ItemStack item = player.getInventory().getItemInMainHand();
            if (item.getType() == Material.POTION || item.getType() == Material.SPLASH_POTION || 
                item.getType() == Material.LINGERING_POTION) {
                PotionEffectManager.clearAllEffects(item);
                player.sendMessage(ChatColor.GREEN + "All potion effects cleared!");
            } else {
                player.sendMessage(ChatColor.RED + "You must be holding a potion to clear its effects.");
            }
            player.closeInventory();
            return;
        }

        // The effect key comes from the button's display name: colours are stripped, the text is
        // lowercased and spaces become underscores, e.g. "Night Vision" becomes "night_vision".
        if (slot < 45 && clickedItem != null) {
            ItemStack item = player.getInventory().getItemInMainHand();
            if (item.getType() != Material.POTION && item.getType() != Material.SPLASH_POTION && 
                item.getType() != Material.LINGERING_POTION) {
                player.sendMessage(ChatColor.RED + "You must be holding a potion to add effects to it.");
                player.closeInventory();
                return;
            }

            String effectName = ChatColor.stripColor(clickedItem.getItemMeta().getDisplayName());
            player.closeInventory();
            player.sendMessage(ChatColor.YELLOW + "Enter the effect level (1-10):");
            playerTempData.put(player.getUniqueId(), effectName.toLowerCase().replace(" ", "_"));
            playerEditorStates.put(player.getUniqueId(), EditorState.SELECTING_POTION_LEVEL);
        }
    }

    /**
     * '&' codes are translated, e.g. "&cBlade" becomes "Blade" in red. The state is removed on
     * both branches, so one reply ends the step.
     */
    private void handleRenaming(Player player, String message) {
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() != Material.AIR) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', message));
            item.setItemMeta(meta);
            player.sendMessage(ChatColor.GREEN + "Item renamed successfully!");
        } else {
            player.sendMessage(ChatColor.RED + "You must be holding an item to rename it.");
        }
        playerEditorStates.remove(player.getUniqueId());
    }

    private void handleAddingLore(Player player, String message) {
        ItemStack currentItem = player.getInventory().getItemInMainHand();
        if (currentItem.getType() != Material.AIR) {
            ItemMeta meta = currentItem.getItemMeta();
            // New lines are appended after any existing lore; a fresh list is used when the item
            // has none.
            List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
            lore.add(ChatColor.translateAlternateColorCodes('&', message));
            meta.setLore(lore);
            currentItem.setItemMeta(meta);
            player.sendMessage(ChatColor.GREEN + "Lore added successfully!");
        } else {
            player.sendMessage(ChatColor.RED + "You must be holding an item to add lore to it.");
        }
        playerEditorStates.remove(player.getUniqueId());
    }

    /**
     * Parses the level and reads the stored book, then finds the Enchantment whose formatted key
     * equals the book's stripped name. Passing true to addEnchant ignores the normal level limit,
     * so a reply like 10 is applied as given.
     */
    private void handleEnchantLevel(Player player, String message) {
        try {
            int level = Integer.parseInt(message);
            ItemStack editingItem = plugin.getEditingSessions().get(player.getUniqueId());
            
            if (editingItem != null && player.getInventory().getItemInMainHand().getType() != Material.AIR) {
                String enchantName = ChatColor.stripColor(editingItem.getItemMeta().getDisplayName());
                Enchantment enchantment = null;
                
                // Find the enchantment by name
                for (Enchantment ench : Enchantment.values()) {
                    // E.g. the key "fire_aspect" formats to "Fire Aspect", which must match the
                    // book name exactly for the enchantment to be found.
                    if (formatEnchantmentName(ench.getKey().getKey()).equals(enchantName)) {
                        enchantment = ench;
                        break;
                    }
                }

                if (enchantment != null) {
                    ItemStack itemToEnchant = player.getInventory().getItemInMainHand();
                    ItemMeta meta = itemToEnchant.getItemMeta();
                    meta.addEnchant(enchantment, level, true);
                    itemToEnchant.setItemMeta(meta);
                    player.sendMessage(ChatColor.GREEN + "Enchantment added successfully!");
                } else {
                    player.sendMessage(ChatColor.RED + "Something went wrong with the enchantment selection.");
                }
            } else {
                player.sendMessage(ChatColor.RED + "You must be holding an item to enchant it.");
            }
        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Please enter a valid number.");
        }
        // This cleanup runs after success, a failed lookup or a bad number alike, so any reply
        // ends the session and the player must reopen the menu to try again.
        plugin.getEditingSessions().remove(player.getUniqueId());
        playerEditorStates.remove(player.getUniqueId());
    }

    /**
     * Sends the stored effect name and the typed level to ArmorEffectManager. The temp data and
     * state are cleared after every outcome.
     */
    private void handleArmorEffectLevel(Player player, String message) {
        try {
            int level = Integer.parseInt(message);
            String effectName = playerTempData.get(player.getUniqueId());
            ItemStack item = player.getInventory().getItemInMainHand();
            
            if (item.getType() != Material.AIR) {
                ArmorEffectManager.applyArmorEffect(item, effectName, level);
                player.sendMessage(ChatColor.GREEN + "Armor effect applied successfully!");
            } else {
                player.sendMessage(ChatColor.RED + "You must be holding an armor piece.");
            }
        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Please enter a valid number.");
        }
        playerTempData.remove(player.getUniqueId());
        playerEditorStates.remove(player.getUniqueId());
    }

    /**
     * Unlike the other chat steps, success keeps the player in edit mode and moves on to the
     * duration prompt. A non-numeric reply abandons the whole potion flow.
     */
    private void handlePotionLevel(Player player, String message) {
        try {
            int level = Integer.parseInt(message);
            String effectName = playerTempData.get(player.getUniqueId());
            // Packs the level after the name, e.g. "speed" and "2" become "speed:2", for
            // handlePotionDuration to split.
            playerTempData.put(player.getUniqueId(), effectName + ":" + level);
            player.sendMessage(ChatColor.YELLOW + "Enter the duration in seconds (e.g. 60 for 1 minute):");
            playerEditorStates.put(player.getUniqueId(), EditorState.SELECTING_POTION_DURATION);
        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Please enter a valid number.");
            playerTempData.remove(player.getUniqueId());
            playerEditorStates.remove(player.getUniqueId());
        }
    }

    private void handlePotionDuration(Player player, String message) {
        try {
            int duration = Integer.parseInt(message);
            // Splitting "speed:2" gives the name "speed" and the level 2. The duration is passed
            // on in the seconds the player typed.
            String[] data = playerTempData.get(player.getUniqueId()).split(":");
            String effectName = data[0];
            int level = Integer.parseInt(data[1]);
            
            ItemStack item = player.getInventory().getItemInMainHand();
            if (item.getType() == Material.POTION || item.getType() == Material.SPLASH_POTION || 
                item.getType() == Material.LINGERING_POTION) {
                PotionEffectManager.addPotionEffect(item, effectName, level, duration);
                player.sendMessage(ChatColor.GREEN + "Potion effect added successfully!");
            } else {
                player.sendMessage(ChatColor.RED + "You must be holding a potion.");
            }
        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Please enter a valid number.");
        }
        playerTempData.remove(player.getUniqueId());
        playerEditorStates.remove(player.getUniqueId());
    }

    /**
     * Adds HIDE_ENCHANTS to the main-hand item and closes the menu after either outcome, so each
     * click is a one-shot action.
     */
    private void handleHideEnchants(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() != Material.AIR) {
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(meta);
            player.sendMessage(ChatColor.GREEN + "Enchantments hidden successfully!");
        } else {
            player.sendMessage(ChatColor.RED + "You must be holding an item to hide its enchantments.");
        }
        player.closeInventory();
    }

    /**
     * Marks the main-hand item unbreakable and closes the menu whether or not an item was held.
     */
    private void handleUnbreakable(Player player) {
        ItemStack unbreakableItem = player.getInventory().getItemInMainHand();
        if (unbreakableItem.getType() != Material.AIR) {
            ItemMeta meta = unbreakableItem.getItemMeta();
            meta.setUnbreakable(true);
            unbreakableItem.setItemMeta(meta);
            player.sendMessage(ChatColor.GREEN + "Item is now unbreakable!");
        } else {
            player.sendMessage(ChatColor.RED + "You must be holding an item to make it unbreakable.");
        }
        player.closeInventory();
    }

    /**
     * Splits on underscores, capitalises the first letter of each piece, lowercases the rest and
     * joins the pieces with single spaces. Empty pieces, such as those from a doubled underscore,
     * are skipped, and trim drops the trailing space.
     */
    private String formatEnchantmentName(String name) {
        // Convert "sharpness" to "Sharpness", "fire_aspect" to "Fire Aspect", etc.
        String[] words = name.split("_");
        StringBuilder result = new StringBuilder();
        
        for (String word : words) {
            if (word.length() > 0) {
                result.append(Character.toUpperCase(word.charAt(0)))
                      .append(word.substring(1).toLowerCase())
                      .append(" ");
            }
        }
        
        return result.toString().trim();
    }
}
