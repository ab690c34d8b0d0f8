/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads and enables plug-ins, owns their commands, and passes events to registered handlers. */
public class PluginManager {
    private record Handler(EventPriority priority, boolean ignoreCancelled, Listener listener, Method method) {
    }

    private final Server server;
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads a plug-in jar or class folder through the main class that its plugin.yml names, and enables it. */
    public void loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionFile = loader.findResource("plugin.yml");
        if (descriptionFile == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        Map<String, Object> description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        // Bukkit's loadPlugin only loads the plug-in and leaves enabling to a later enablePlugin
        // call, but this stub enables it straight away.
        enablePlugin(plugin, description, loader);
    }

    public void enablePlugin(JavaPlugin plugin, Map<String, Object> description, URLClassLoader loader) {
        String name = (String) description.get("name");
        plugins.put(name, plugin);
        if (description.get("commands") instanceof Map<?, ?> declared) {
            // Only the declared command names are mapped, lowercased; aliases listed under a
            // command are not, unlike Bukkit.
            declared.keySet().forEach(command -> commands.put(command.toString().toLowerCase(), plugin));
        }
        plugin.enable(server, name, new File(server.getPluginsFolder(), name), loader);
        server.log("[server] Enabled " + name);
    }

    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name) && plugins.get(name).isEnabled();
    }

    public JavaPlugin getCommandOwner(String command) {
        return commands.get(command);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are scanned here, while Bukkit also registers the listener class's
        // own non-public handler methods.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(annotation.priority(), annotation.ignoreCancelled(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /**
     * Runs each handler for the event's type in priority order, but not one that ignores cancelled events once the
     * event is cancelled; a handler that throws is logged, as a server does.
     */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)
                    && !(handler.ignoreCancelled() && event.isCancelled())) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    server.log("[server] Could not pass " + event.getClass().getSimpleName() + " to "
                            + handler.listener().getClass().getSimpleName() + ": " + cause);
                    cause.printStackTrace();
                }
            }
        }
    }
}
