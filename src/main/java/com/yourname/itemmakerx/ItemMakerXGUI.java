/*
 * Builds the plugin's chest-style menus and opens them for a player: a main menu, a paged
 * enchantment list, combat effects, armor effects and a potion creator. Each open method creates a
 * fresh inventory, fills fixed slots with icon items made by createGuiItem, and calls
 * openInventory, so nothing is kept between calls. The inventory title and the slot numbers are
 * the only record of which menu and page a player is viewing, and getPageFromTitle reads the page
 * back out of the "Page N/M" title that openEnchantMenu writes. The two format helpers turn
 * registry key names into display names.
 */
package com.yourname.itemmakerx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;

public class ItemMakerXGUI {

    /**
     * Using all 45 top slots (0-44) of a 54-slot inventory for enchantments leaves the bottom row,
     * slots 45-53, free for the navigation, info and back buttons placed below.
     */
    private static final int ENCHANTS_PER_PAGE = 45; // 5 rows of 9 slots = 45 slots

    public static void openMainMenu(Player player) {
        // 27 slots make three rows of nine, numbered 0-26 from the top-left.
        Inventory menu = Bukkit.createInventory(player, 27, ChatColor.DARK_PURPLE + "ItemMakerX - Main Menu");

        ItemStack renameItem = createGuiItem(Material.NAME_TAG,
                ChatColor.YELLOW + "Rename Item",
                ChatColor.GRAY + "Click to rename the item",
                ChatColor.GRAY + "in your main hand");
        ItemStack enchantItem = createGuiItem(Material.ENCHANTED_BOOK,
                ChatColor.AQUA + "Enchant Item",
                ChatColor.GRAY + "Add any enchantment to",
                ChatColor.GRAY + "the item in your main hand");
        ItemStack hideEnchantItem = createGuiItem(Material.BOOK,
                ChatColor.LIGHT_PURPLE + "Hide Enchantments",
                ChatColor.GRAY + "Hide enchantments while",
                ChatColor.GRAY + "keeping the glow effect");
        ItemStack unbreakableItem = createGuiItem(Material.ANVIL,
                ChatColor.GREEN + "Make Unbreakable",
                ChatColor.GRAY + "Make your item unbreakable");
        ItemStack loreItem = createGuiItem(Material.PAPER,
                ChatColor.WHITE + "Edit Lore",
                ChatColor.GRAY + "Add or remove lore from",
                ChatColor.GRAY + "the item in your main hand");
        ItemStack effectItem = createGuiItem(Material.BLAZE_POWDER,
                ChatColor.GOLD + "Add Special Effect",
                ChatColor.GRAY + "Add a custom effect to",
                ChatColor.GRAY + "the item in your main hand");
        ItemStack potionItem = createGuiItem(Material.POTION,
                ChatColor.LIGHT_PURPLE + "Potion Effects",
                ChatColor.GRAY + "Create custom potions or add",
                ChatColor.GRAY + "armor effects to your item");
        ItemStack recipeItem = createGuiItem(Material.CRAFTING_TABLE,
                ChatColor.DARK_GREEN + "Recipe Creator",
                ChatColor.GRAY + "Open the RecipeCreateX interface",
                ChatColor.GRAY + "to create custom recipes");
        ItemStack helpItem = createGuiItem(Material.KNOWLEDGE_BOOK,
                ChatColor.BLUE + "Help",
                ChatColor.GRAY + "View list of commands and",
                ChatColor.GRAY + "how to use the plugin");
        ItemStack exitItem = createGuiItem(Material.BARRIER,
                ChatColor.RED + "Exit",
                ChatColor.GRAY + "Close this menu");

        // Slots 10-16 are the second row without its edge columns, 19 and 22 sit in the third
        // row's second and fifth columns, and 26 is the bottom-right corner.
        menu.setItem(10, renameItem);
        menu.setItem(11, enchantItem);
        menu.setItem(12, hideEnchantItem);
        menu.setItem(13, unbreakableItem);
        menu.setItem(14, loreItem);
        menu.setItem(15, effectItem);
        menu.setItem(16, potionItem);
        menu.setItem(19, recipeItem);
        menu.setItem(22, helpItem);
        menu.setItem(26, exitItem);

        player.openInventory(menu);
    }

    /**
     * Lists every registered enchantment in pages of 45, clamping the requested page into range
     * before building the slice. For example, with 50 enchantments totalPages is ceil(50 / 45) =
     * 2, and page 2 covers indices 45-49, shown in slots 0-4.
     */
    public static void openEnchantMenu(Player player, int page) {
        // Get all enchantments
        List<Enchantment> allEnchants = new ArrayList<>(Arrays.asList(Enchantment.values()));
        
        // Calculate total pages
        int totalPages = (int) Math.ceil((double) allEnchants.size() / ENCHANTS_PER_PAGE);
        
        // Validate page number
        if (page < 1) page = 1;
        // The lower bound is checked first, so a request for page 0 becomes 1 and a request for
        // page 9 of 2 becomes 2.
        if (page > totalPages) page = totalPages;
        
        // Create inventory with title containing page info
        Inventory menu = Bukkit.createInventory(player, 54, 
                ChatColor.DARK_PURPLE + "Enchantments - Page " + page + "/" + totalPages);

        // Calculate start and end indices for current page
        int startIndex = (page - 1) * ENCHANTS_PER_PAGE;
        // endIndex is exclusive, and Math.min stops the last page at the end of the list instead
        // of reading past it.
        int endIndex = Math.min(startIndex + ENCHANTS_PER_PAGE, allEnchants.size());

        // Fill inventory with enchantments for current page
        int slot = 0;
        // The slot cap equals ENCHANTS_PER_PAGE, so a page never writes into the bottom navigation
        // row even if the two values drift apart.
        for (int i = startIndex; i < endIndex && slot < 45; i++, slot++) {
            // The slot counter restarts at 0 on each page while i follows the list, so slot = i -
            // startIndex.
            Enchantment enchantment = allEnchants.get(i);
            
            // The name comes from the key's path, for example "fire_aspect" becomes "Fire Aspect",
            // and the raw key stays on the last lore line.
            ItemStack enchantItem = createGuiItem(Material.ENCHANTED_BOOK,
                    ChatColor.YELLOW + formatEnchantmentName(enchantment.getKey().getKey()),
                    ChatColor.GRAY + "Click to add this enchantment",
                    ChatColor.GRAY + "Max level: " + enchantment.getMaxLevel(),
                    ChatColor.DARK_GRAY + "ID: " + enchantment.getKey().getKey());
            
            menu.setItem(slot, enchantItem);
        }

        // Add navigation buttons if needed
        if (page > 1) {
            // The previous arrow appears only from page 2 on, in the bottom-left slot.
            ItemStack prevPage = createGuiItem(Material.ARROW,
                    ChatColor.GREEN + "Previous Page",
                    ChatColor.GRAY + "Go to page " + (page - 1));
            menu.setItem(45, prevPage);
        }

        if (page < totalPages) {
            // The next arrow appears only before the last page, in the bottom-right slot 53.
            ItemStack nextPage = createGuiItem(Material.ARROW,
                    ChatColor.GREEN + "Next Page",
                    ChatColor.GRAY + "Go to page " + (page + 1));
            menu.setItem(53, nextPage);
        }

        // Add page info in the middle of bottom row
        ItemStack pageInfo = createGuiItem(Material.BOOK,
                ChatColor.AQUA + "Page " + page + "/" + totalPages,
                ChatColor.GRAY + "Showing enchantments " + 
                (startIndex + 1) + "-" + endIndex,
                ChatColor.GRAY + "Total enchantments: " + allEnchants.size());
        // The range is 1-based: startIndex + 1 converts the first index, and the exclusive
        // endIndex already equals the last shown position, so page 2 of 50 reads "46-50".
        menu.setItem(49, pageInfo);

        // Add back button
        ItemStack backItem = createGuiItem(Material.BARRIER,
                ChatColor.RED + "Back",
                ChatColor.GRAY + "Return to main menu");
        // Back sits at 48, directly left of the page info in the centre slot.
        menu.setItem(48, backItem);

        player.openInventory(menu);
    }

    public static void openEnchantMenu(Player player) {
        // Delegates to the paged version so a caller that has no page number always starts on the
        // first page.
        openEnchantMenu(player, 1); // Open first page by default
    }

    public static void openEffectsMenu(Player player) {
        // 45 slots make five rows, so the back button at 40 is the centre of the bottom row.
        Inventory menu = Bukkit.createInventory(player, 45, ChatColor.DARK_PURPLE + "ItemMakerX - Combat Effects");

        // Combat effects that work on both melee and bow
        ItemStack fireEffect = createGuiItem(Material.BLAZE_POWDER,
                ChatColor.RED + "Fire Aspect",
                ChatColor.GRAY + "Applies fire effect to enemies",
                ChatColor.DARK_GRAY + "Works on: Melee & Ranged");
        ItemStack lightningEffect = createGuiItem(Material.LIGHTNING_ROD,
                ChatColor.YELLOW + "Lightning Strike",
                ChatColor.GRAY + "Chance to strike lightning on hit",
                ChatColor.DARK_GRAY + "Works on: Melee & Ranged");
        ItemStack explosionEffect = createGuiItem(Material.TNT,
                ChatColor.GOLD + "Explosive Impact",
                ChatColor.GRAY + "Creates small explosion on hit",
                ChatColor.DARK_GRAY + "Works on: Melee & Ranged");
        ItemStack teleportEffect = createGuiItem(Material.ENDER_PEARL,
                ChatColor.DARK_PURPLE + "Teleportation",
                ChatColor.GRAY + "Chance to teleport on hit",
                ChatColor.DARK_GRAY + "Works on: Melee & Ranged");
        ItemStack freezeEffect = createGuiItem(Material.ICE,
                ChatColor.AQUA + "Freeze",
                ChatColor.GRAY + "Chance to freeze enemies",
                ChatColor.DARK_GRAY + "Works on: Melee & Ranged");
        ItemStack healEffect = createGuiItem(Material.GLISTERING_MELON_SLICE,
                ChatColor.LIGHT_PURPLE + "Life Steal",
                ChatColor.GRAY + "Heals you when damaging enemies",
                ChatColor.DARK_GRAY + "Works on: Melee & Ranged");

        // Slot 13 stays empty, splitting the six effects into two groups of three around the
        // centre column.
        menu.setItem(10, fireEffect);
        menu.setItem(11, lightningEffect);
        menu.setItem(12, explosionEffect);
        menu.setItem(14, teleportEffect);
        menu.setItem(15, freezeEffect);
        menu.setItem(16, healEffect);

        // Armor effects button
        ItemStack armorEffects = createGuiItem(Material.DIAMOND_CHESTPLATE,
                ChatColor.BLUE + "Armor Effects",
                ChatColor.GRAY + "Add passive effects to armor pieces");
        // Slot 22 is the exact centre of the five-row menu.
        menu.setItem(22, armorEffects);

        // Back button
        ItemStack backItem = createGuiItem(Material.ARROW,
                ChatColor.RED + "Back",
                ChatColor.GRAY + "Return to main menu");
        menu.setItem(40, backItem);

        player.openInventory(menu);
    }

    public static void openArmorEffectsMenu(Player player) {
        // Ten effect icons fill slots 10-16 and 19-21, and the back button takes slot 49, the
        // centre of the sixth row. The level ranges exist only as lore text and are not enforced
        // by this method.
        Inventory menu = Bukkit.createInventory(player, 54, ChatColor.DARK_PURPLE + "ItemMakerX - Armor Effects");

        // Common armor effects
        ItemStack speedEffect = createGuiItem(Material.FEATHER,
                ChatColor.AQUA + "Speed Boost",
                ChatColor.GRAY + "Grants permanent speed while worn",
                ChatColor.YELLOW + "Levels: 1-5");
        ItemStack strengthEffect = createGuiItem(Material.IRON_SWORD,
                ChatColor.RED + "Strength",
                ChatColor.GRAY + "Increases damage while worn",
                ChatColor.YELLOW + "Levels: 1-5");
        ItemStack jumpEffect = createGuiItem(Material.RABBIT_FOOT,
                ChatColor.GREEN + "Jump Boost",
                ChatColor.GRAY + "Higher jumps while worn",
                ChatColor.YELLOW + "Levels: 1-5");
        ItemStack regenEffect = createGuiItem(Material.GHAST_TEAR,
                ChatColor.LIGHT_PURPLE + "Regeneration",
                ChatColor.GRAY + "Slowly heals while worn",
                ChatColor.YELLOW + "Levels: 1-3");
        ItemStack resistanceEffect = createGuiItem(Material.OBSIDIAN,
                ChatColor.DARK_PURPLE + "Resistance",
                ChatColor.GRAY + "Reduces damage taken",
                ChatColor.YELLOW + "Levels: 1-4");
        ItemStack hasteEffect = createGuiItem(Material.GOLDEN_PICKAXE,
                ChatColor.YELLOW + "Haste",
                ChatColor.GRAY + "Faster mining and attacking",
                ChatColor.YELLOW + "Levels: 1-3");
        ItemStack fireResEffect = createGuiItem(Material.MAGMA_CREAM,
                ChatColor.GOLD + "Fire Resistance",
                ChatColor.GRAY + "Immunity to fire and lava",
                ChatColor.YELLOW + "Level: 1");
        ItemStack waterBreathEffect = createGuiItem(Material.PUFFERFISH,
                ChatColor.BLUE + "Water Breathing",
                ChatColor.GRAY + "Breathe underwater indefinitely",
                ChatColor.YELLOW + "Level: 1");
        ItemStack nightVisionEffect = createGuiItem(Material.GOLDEN_CARROT,
                ChatColor.GOLD + "Night Vision",
                ChatColor.GRAY + "See clearly in the dark",
                ChatColor.YELLOW + "Level: 1");
        ItemStack invisibilityEffect = createGuiItem(Material.GLASS,
                ChatColor.GRAY + "Invisibility",
                ChatColor.GRAY + "Become invisible while worn",
                ChatColor.YELLOW + "Level: 1");

        menu.setItem(10, speedEffect);
        menu.setItem(11, strengthEffect);
        menu.setItem(12, jumpEffect);
        menu.setItem(13, regenEffect);
        menu.setItem(14, resistanceEffect);
        menu.setItem(15, hasteEffect);
        menu.setItem(16, fireResEffect);
        menu.setItem(19, waterBreathEffect);
        menu.setItem(20, nightVisionEffect);
        menu.setItem(21, invisibilityEffect);

        // Back button
        ItemStack backItem = createGuiItem(Material.ARROW,
                ChatColor.RED + "Back",
                ChatColor.GRAY + "Return to combat effects");
        menu.setItem(49, backItem);

        player.openInventory(menu);
    }

    public static void openPotionEffectsMenu(Player player) {
        // Shows one icon per effect in the list below, in list order, with Clear and Back in the
        // bottom row.
        Inventory menu = Bukkit.createInventory(player, 54, ChatColor.DARK_PURPLE + "ItemMakerX - Potion Creator");

        // All available potion effects
        List<PotionEffectType> effects = Arrays.asList(
                PotionEffectType.SPEED,
                PotionEffectType.SLOWNESS,
                PotionEffectType.HASTE,
                PotionEffectType.MINING_FATIGUE,
                PotionEffectType.STRENGTH,
                PotionEffectType.INSTANT_HEALTH,
                PotionEffectType.INSTANT_DAMAGE,
                PotionEffectType.JUMP_BOOST,
                PotionEffectType.NAUSEA,
                PotionEffectType.REGENERATION,
                PotionEffectType.RESISTANCE,
                PotionEffectType.FIRE_RESISTANCE,
                PotionEffectType.WATER_BREATHING,
                PotionEffectType.INVISIBILITY,
                PotionEffectType.BLINDNESS,
                PotionEffectType.NIGHT_VISION,
                PotionEffectType.HUNGER,
                PotionEffectType.WEAKNESS,
                PotionEffectType.POISON,
                PotionEffectType.WITHER,
                PotionEffectType.HEALTH_BOOST,
                PotionEffectType.ABSORPTION,
                PotionEffectType.SATURATION,
                PotionEffectType.GLOWING,
                PotionEffectType.LEVITATION,
                PotionEffectType.LUCK,
                PotionEffectType.UNLUCK,
                PotionEffectType.SLOW_FALLING,
                PotionEffectType.CONDUIT_POWER,
                PotionEffectType.DOLPHINS_GRACE,
                PotionEffectType.BAD_OMEN,
                PotionEffectType.HERO_OF_THE_VILLAGE
        );

        // The slot counter advances only when an item is placed, so skipped entries leave no gaps.
        int slot = 0;
        for (PotionEffectType effect : effects) {
            // The list above has 32 entries and fills slots 0-31, so this cap does not trigger
            // yet. It keeps the bottom row free if the list grows past 45.
            if (slot >= 45) break; // Leave space for back button
            
            // Null entries are skipped so they neither reach getKey nor take a slot.
            if (effect == null) continue;
            
            // Effects without their own icon in getPotionEffectIcon are shown as a glass bottle.
            Material iconMaterial = getPotionEffectIcon(effect);
            // The key's name, for example "fire_resistance", becomes "Fire Resistance", which
            // the click handler turns back into the name.
            String effectName = formatPotionEffectName(effect.getKey().getKey());
            
            ItemStack effectItem = createGuiItem(iconMaterial,
                    ChatColor.LIGHT_PURPLE + effectName,
                    ChatColor.GRAY + "Add this effect to your potion",
                    ChatColor.YELLOW + "Click to select level and duration");
            
            menu.setItem(slot, effectItem);
            slot++;
        }

        // Add special options
        ItemStack clearEffects = createGuiItem(Material.MILK_BUCKET,
                ChatColor.WHITE + "Clear All Effects",
                ChatColor.GRAY + "Remove all effects from the potion");
        // Slot 45 is the bottom-left corner and lies beyond every slot the effect loop may fill.
        menu.setItem(45, clearEffects);

        // Back button
        ItemStack backItem = createGuiItem(Material.ARROW,
                ChatColor.RED + "Back",
                ChatColor.GRAY + "Return to main menu");
        menu.setItem(49, backItem);

        player.openInventory(menu);
    }

    /**
     * Checks effect types one by one and returns the first match, so order matters only if a type
     * were listed twice. Invisibility, weakness and slowness share the fermented spider eye. The
     * caller filters out null before calling, which matters because effect.equals would throw on
     * null.
     */
    private static Material getPotionEffectIcon(PotionEffectType effect) {
        if (effect.equals(PotionEffectType.SPEED)) return Material.SUGAR;
        if (effect.equals(PotionEffectType.STRENGTH)) return Material.BLAZE_POWDER;
        if (effect.equals(PotionEffectType.REGENERATION)) return Material.GHAST_TEAR;
        if (effect.equals(PotionEffectType.FIRE_RESISTANCE)) return Material.MAGMA_CREAM;
        if (effect.equals(PotionEffectType.WATER_BREATHING)) return Material.PUFFERFISH;
        if (effect.equals(PotionEffectType.NIGHT_VISION)) return Material.GOLDEN_CARROT;
        if (effect.equals(PotionEffectType.INVISIBILITY)) return Material.FERMENTED_SPIDER_EYE;
        if (effect.equals(PotionEffectType.JUMP_BOOST)) return Material.RABBIT_FOOT;
        if (effect.equals(PotionEffectType.WEAKNESS)) return Material.FERMENTED_SPIDER_EYE;
        if (effect.equals(PotionEffectType.POISON)) return Material.SPIDER_EYE;
        if (effect.equals(PotionEffectType.SLOWNESS)) return Material.FERMENTED_SPIDER_EYE;
        // Every type not checked above, such as LUCK or GLOWING, gets this icon.
        return Material.GLASS_BOTTLE; // Default
    }

    private static String formatPotionEffectName(String name) {
        // Lowercasing the whole key first means only the first letter of each word ends up
        // uppercase, so "SLOW_FALLING" and "slow_falling" both give "Slow Falling".
        String[] words = name.toLowerCase().split("_");
        StringBuilder result = new StringBuilder();
        
        for (String word : words) {
            // Leading, trailing or doubled underscores leave empty pieces after the split, and
            // this check drops them.
            if (word.length() > 0) {
                result.append(Character.toUpperCase(word.charAt(0)))
                      .append(word.substring(1))
                      .append(" ");
            }
        }
        
        // trim removes the space left after the last word, and an input with no letters gives an
        // empty string.
        return result.toString().trim();
    }

    private static ItemStack createGuiItem(Material material, String name, String... lore) {
        // Stack size 1 is enough for a menu icon.
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        // Lore lines appear in argument order, and passing no lore strings gives an empty lore
        // list.
        meta.setLore(Arrays.asList(lore));
        // HIDE_ATTRIBUTES keeps attribute lines, such as the damage shown on IRON_SWORD or the
        // armor value on DIAMOND_CHESTPLATE, out of the tooltip so only the name and lore show.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        // The edited meta must be written back to the stack, or the icon keeps its default name
        // and has no lore.
        item.setItemMeta(meta);
        return item;
    }

    private static String formatEnchantmentName(String name) {
        // Capitalises like formatPotionEffectName but lowercases each word after its first letter
        // instead of the whole string first, so "BANE_OF_ARTHROPODS" becomes "Bane Of Arthropods".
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

    // Utility method to get current page from inventory title
    public static int getPageFromTitle(String title) {
        // Takes the text after the first "Page " and before the next "/", so "Enchantments - Page
        // 3/4" yields 3. Menus whose titles lack "Page ", as every menu except the enchantment
        // list does, fall through to page 1.
        try {
            String[] parts = title.split("Page ");
            if (parts.length > 1) {
                // The colour code sits at the start of the title, before "Page ", so the page
                // digits reach parseInt without formatting characters.
                String pageInfo = parts[1].split("/")[0];
                return Integer.parseInt(pageInfo);
            }
        } catch (Exception e) {
            // Ignore exceptions, return default page
        }
        // The catch returns this same default when parseInt meets non-digits or the title is null.
        return 1;
    }
}
