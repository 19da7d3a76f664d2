package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plug-in manager: loads and enables plug-ins, registers their listeners
 * and passes events to them in priority order.
 */
public class PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Handler> handlers = new ArrayList<Handler>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Creates the main class named in the description, hands it the server and enables it. */
    public Plugin loadPlugin(ClassLoader loader, PluginDescriptionFile description) throws Exception {
        // This also enables the plug-in, while in Bukkit loading and enabling are separate calls.
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
        plugin.init(server, description);
        synchronized (this) {
            plugins.put(description.getName(), plugin);
        }
        server.registerCommands(plugin);
        plugin.onEnable();
        return plugin;
    }

    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public synchronized List<Plugin> getPlugins() {
        return new ArrayList<Plugin>(plugins.values());
    }

    /** Runs onDisable and drops the plug-in's listeners and commands. */
    public void disablePlugin(Plugin plugin) {
        synchronized (this) {
            // Bukkit keeps a disabled plug-in listed, but here it is removed, so getPlugin gives
            // null afterwards.
            if (plugin == null || plugins.remove(plugin.getDescription().getName()) == null) {
                return;
            }
            unregisterAll(plugin);
        }
        server.unregisterCommands(plugin);
        plugin.onDisable();
    }

    /** Drops every listener the plug-in registered (what HandlerList.unregisterAll asks for). */
    public synchronized void unregisterAll(Plugin plugin) {
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i).plugin == plugin) {
                handlers.remove(i);
            }
        }
    }

    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, while Bukkit also registers handler methods that
        // are not public.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h != null && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, m, h.priority()));
            }
        }
    }

    /**
     * Runs every handler whose parameter takes this event, LOWEST first and MONITOR last; a
     * handler's exception comes out of this call.
     */
    public void callEvent(Event event) {
        List<Handler> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Handler>(handlers);
        }
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : snapshot) {
                // EventHandler's ignoreCancelled is never checked, so handlers here also run on
                // cancelled events, unlike Bukkit.
                if (h.priority == priority && h.method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        h.method.invoke(h.listener, event);
                    } catch (InvocationTargetException e) {
                        // Bukkit logs a handler's exception and goes on to the next handler, but
                        // here it ends the whole call.
                        throw new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to "
                                + h.plugin.getDescription().getName(), e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
