/* Stand-in console (see README, "Stand-ins"): plays the server and the player on the stand-in server API. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.PluginManager;

/**
 * Reads one action a line, runs it as the server or as the player who joined last, then lets one tick pass.
 * The actions are listed in the README.
 */
public class Console {
    private static final String[] ARMOUR_SLOTS = {"_BOOTS", "_LEGGINGS", "_CHESTPLATE", "_HELMET"};

    private final Server server;
    private final PluginManager plugins;
    private final PrintStream out;
    private final List<LivingEntity> mobs = new ArrayList<>();

    private Console(File folder, PrintStream out) {
        this.out = out;
        server = new Server(new File(folder, "plugins"), out);
        plugins = server.getPluginManager();
    }

    /** A server in folder with each plug-in jar or class folder in args; --recipecreatex adds that stand-in. */
    public static Console start(File folder, PrintStream out, String... args) throws Exception {
        Console console = new Console(folder, out);
        for (String arg : args) {
            if (arg.equals("--recipecreatex")) {
                console.plugins.enablePlugin(new RecipeCreateX(),
                        Map.of("name", "RecipeCreateX", "commands", Map.of("recipecreate", Map.of())), null);
            } else {
                console.plugins.loadPlugin(new File(arg));
            }
        }
        return console;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        start(new File("."), out, args).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                for (int ticks = perform(line); ticks > 0; ticks--) {
                    server.tick();
                }
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
        }
    }

    /** Runs one action and gives the number of ticks to pass after it. */
    private int perform(String line) {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            player().performCommand(line.substring(1));
            return 1;
        }
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player());
            case "hold" -> player().getInventory().setItemInMainHand(item(words));
            case "put" -> player().getInventory().setItem(Integer.parseInt(words[1]), item(Arrays.copyOfRange(words, 1, words.length)));
            case "offhand" -> player().getInventory().setItemInOffHand(item(words));
            case "wear" -> wear(player().getInventory());
            case "hurt" -> player().damage(Double.parseDouble(words[1]));
            case "click" -> click(Integer.parseInt(words[1]));
            case "drag" -> drag(Integer.parseInt(words[1]));
            case "say" -> server.chat(player(), line.substring(4));
            case "spawn" -> spawn(words);
            case "hit" -> damage(player(), mob(words[1]), Double.parseDouble(words[2]));
            case "shoot" -> shoot(words);
            case "block" -> block(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
            case "datapack" -> datapack(Integer.parseInt(words[1]));
            case "wait" -> {
                return Integer.parseInt(words[1]);
            }
            case "show" -> show(words);
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
        return 1;
    }

    /** The player who joined last and is still online. */
    private Player player() {
        List<Player> online = new ArrayList<>(server.getOnlinePlayers());
        if (online.isEmpty()) {
            throw new IllegalStateException("no player is online");
        }
        return online.get(online.size() - 1);
    }

    private static ItemStack item(String[] words) {
        return new ItemStack(Material.valueOf(words[1].toUpperCase()), words.length > 2 ? Integer.parseInt(words[2]) : 1);
    }

    /** The held piece goes into its armour slot, and what was worn there comes into the hand. */
    private static void wear(PlayerInventory inventory) {
        ItemStack held = inventory.getItemInMainHand();
        int slot = 0;
        while (slot < ARMOUR_SLOTS.length && !held.getType().name().endsWith(ARMOUR_SLOTS[slot])) {
            slot++;
        }
        if (slot == ARMOUR_SLOTS.length) {
            throw new IllegalArgumentException(held.getType() + " is not armour");
        }
        ItemStack[] armour = inventory.getArmorContents();
        inventory.setItemInMainHand(armour[slot]);
        armour[slot] = held;
        inventory.setArmorContents(armour);
    }

    private Inventory menu(Player player) {
        if (player.getOpenInventory() == null) {
            throw new IllegalStateException("no menu is open");
        }
        return player.getOpenInventory();
    }

    /** A slot below the menu's size is the menu's; the rest are the player's own, numbered as InventoryClickEvent says. */
    private void click(int slot) {
        Player player = player();
        Inventory menu = menu(player);
        InventoryClickEvent event = new InventoryClickEvent(player, menu, slot);
        ItemStack item = event.getCurrentItem();
        plugins.callEvent(event);
        // Unlike on a game server, where a click lifts the clicked stack onto the cursor, an
        // uncancelled click on a menu slot here only empties that slot, so the item is removed
        // rather than held; a click on one of the player's own slots (a slot at or above the
        // menu's size) moves nothing.
        if (!event.isCancelled() && item != null && slot < menu.getSize()) {
            menu.setItem(slot, null);
            out.println(player.getName() + " took " + ChatColor.stripColor(item.getItemMeta().getDisplayName()) + " out of the menu");
        }
    }

    private void drag(int slot) {
        Player player = player();
        Inventory menu = menu(player);
        InventoryDragEvent event = new InventoryDragEvent(player, menu);
        plugins.callEvent(event);
        if (!event.isCancelled()) {
            // Unlike a game server, which spreads the cursor stack over the slots dragged across,
            // an uncancelled drag here moves the whole main-hand stack into the one given slot,
            // overwriting whatever that slot held, and empties the hand.
            menu.setItem(slot, player.getInventory().getItemInMainHand());
            player.getInventory().setItemInMainHand(null);
            out.println(player.getName() + " dragged the held item into slot " + slot);
        }
    }

    /** A mob of the given type, facing the player, 3 blocks in front of it unless an offset x y z is given. */
    private void spawn(String[] words) {
        double[] offset = {0, 0, 3};
        for (int i = 0; i < 3 && i + 2 < words.length; i++) {
            offset[i] = Double.parseDouble(words[i + 2]);
        }
        Location at = player().getLocation().add(offset[0], offset[1], offset[2]);
        LivingEntity mob = new LivingEntity(words[1].toUpperCase(), UUID.randomUUID(),
                new Location(at.getWorld(), at.getX(), at.getY(), at.getZ(), 180, 0));
        server.getWorld().getEntities().add(mob);
        mobs.add(mob);
        out.println("spawned " + mob.getType() + " #" + mobs.size() + " at " + mob.getLocation());
    }

    private LivingEntity mob(String number) {
        return mobs.get(Integer.parseInt(number.replace("#", "")) - 1);
    }

    private Block block(String[] words, int first) {
        int[] xyz = Arrays.stream(words, first, first + 3).mapToInt(Integer::parseInt).toArray();
        return server.getWorld().getBlockAt(xyz[0], xyz[1], xyz[2]);
    }

    /** The damage event comes first; the damage is dealt unless it was cancelled. */
    private void damage(Entity damager, LivingEntity mob, double amount) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, mob, amount);
        plugins.callEvent(event);
        if (!event.isCancelled()) {
            mob.damage(amount);
        }
    }

    /** shoot KIND MOB [DAMAGE] or shoot KIND block X Y Z: launch, then the hit, then any damage. */
    private void shoot(String[] words) {
        Projectile projectile = new Projectile(words[1].toUpperCase(), player());
        ProjectileLaunchEvent launch = new ProjectileLaunchEvent(projectile);
        plugins.callEvent(launch);
        if (launch.isCancelled()) {
            return;
        }
        if (words[2].equals("block")) {
            Block block = block(words, 3);
            projectile.teleport(block.getLocation());
            plugins.callEvent(new ProjectileHitEvent(projectile, block));
        } else {
            LivingEntity mob = mob(words[2]);
            projectile.teleport(mob.getLocation());
            plugins.callEvent(new ProjectileHitEvent(projectile, null));
            // Unlike a game server, where projectile damage follows from the projectile and its
            // speed, the damage here is only the DAMAGE word, and it is 0 when that word is left
            // out.
            damage(projectile, mob, words.length > 3 ? Double.parseDouble(words[3]) : 0);
        }
    }

    /** A data pack adds enchantments to the game's. */
    private void datapack(int count) {
        for (int i = 0; i < count; i++) {
            Enchantment.register(new NamespacedKey("datapack", "custom_" + (Enchantment.values().length + 1)), 1);
        }
        out.println("[server] a data pack added " + count + " enchantments");
    }

    private void show(String[] words) {
        Player player = words[1].equals("mob") ? null : player();
        switch (words[1]) {
            case "hand" -> out.println(describe(player.getInventory().getItemInMainHand()));
            case "player" -> out.println(player.getName() + ": " + describe(player) + ", armour "
                    + Arrays.stream(player.getInventory().getArmorContents()).map(i -> i == null ? "-" : i.getType().name()).toList());
            case "mob" -> {
                LivingEntity mob = mob(words[2]);
                out.println(mob.getType() + " #" + words[2] + ": " + describe(mob));
            }
            case "menu" -> {
                Inventory menu = menu(player);
                out.println("menu: " + ChatColor.stripColor(menu.getTitle()));
                for (int slot = 0; slot < menu.getSize(); slot++) {
                    if (menu.getItem(slot) != null) {
                        out.println("  " + slot + ": " + ChatColor.stripColor(menu.getItem(slot).getItemMeta().getDisplayName()));
                    }
                }
            }
            default -> throw new IllegalArgumentException("show hand, player, mob N or menu");
        }
    }

    private static String describe(LivingEntity entity) {
        return "health " + entity.getHealth() + "/" + entity.getMaxHealth() + ", fire ticks " + entity.getFireTicks()
                + ", at " + entity.getLocation() + ", effects " + entity.getActivePotionEffects();
    }

    private static String describe(ItemStack item) {
        String text = item.getType() + " x" + item.getAmount();
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return text;
        }
        text += "\n  name: " + meta.getDisplayName() + "\n  lore: " + meta.getLore() + "\n  enchantments: "
                + meta.getEnchants() + "\n  flags: " + meta.getItemFlags() + "\n  unbreakable: " + meta.isUnbreakable()
                + "\n  data: " + meta.getPersistentDataContainer();
        if (meta instanceof PotionMeta potion) {
            text += "\n  potion effects: " + potion.getCustomEffects() + "\n  colour: " + potion.getColor();
        }
        return text;
    }
}
