/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** One world, the online players, the plug-ins and the scheduler; everything it records goes to one stream. */
public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public void log(String line) {
        out.println(line);
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public void join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0));
        players.put(name, player);
        world.getEntities().add(player);
        log("[server] " + name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
        world.getEntities().remove(player);
        log("[server] " + player.getName() + " left the game");
    }

    /** A chat line goes to the listeners first; one that none cancelled is shown to everyone. */
    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            getOnlinePlayers().forEach(p -> p.sendMessage("<" + player.getName() + "> " + message));
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        JavaPlugin owner = pluginManager.getCommandOwner(label);
        if (owner == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return owner.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
    }

    /** One game tick: due tasks run, then every entity ages (fire and potion effects run down). */
    public void tick() {
        scheduler.tick();
        new ArrayList<>(world.getEntities()).forEach(Entity::tick);
    }
}
