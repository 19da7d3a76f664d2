/*
 * Imitates a Bukkit server for runs; unlike Bukkit, where Server is an interface, this is a
 * concrete class that prints what players are told and the log records to one stream.
 */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Bukkit server: one world named "world", the players online, the plug-ins and
 * their plugin.yml commands. What players are told, and the server log, go to one output as
 * "[NAME] text" and "[LOG] text", colour codes stripped.
 */
public class Server {
    private final PrintStream out;
    private final List<World> worlds = new ArrayList<World>();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, Command> commands = new LinkedHashMap<String, Command>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final Logger logger;

    public Server(PrintStream out) {
        this.out = out;
        worlds.add(new World("world"));
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[LOG] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public synchronized void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    public void tell(String name, String message) {
        print("[" + name + "] " + message);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public List<World> getWorlds() {
        return Collections.unmodifiableList(worlds);
    }

    public World getWorld(String name) {
        for (World w : worlds) {
            if (w.getName().equals(name)) {
                return w;
            }
        }
        return null;
    }

    public synchronized Player getPlayerExact(String name) {
        for (Player p : players.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** The player of this name, or else the one online whose name starts with it. */
    public synchronized Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        for (Player p : players.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return p;
            }
        }
        return null;
    }

    public synchronized Player addPlayer(String name, Location at) {
        Player p = new Player(this, name, at);
        players.put(name.toLowerCase(), p);
        return p;
    }

    public synchronized void removePlayer(Player p) {
        players.remove(p.getName().toLowerCase());
    }

    /** The command of this name (any case), as its plug-in's plugin.yml declares it. */
    public synchronized Command getPluginCommand(String name) {
        Command c = commands.get(name.toLowerCase());
        // An alias gives null here, because the found command's own name must equal the one asked
        // for; the Bukkit server's lookup resolves aliases as well.
        return c != null && c.getName().equalsIgnoreCase(name) ? c : null;
    }

    @SuppressWarnings("unchecked")
    public synchronized void registerCommands(JavaPlugin plugin) {
        for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getCommands().entrySet()) {
            Object a = e.getValue().get("aliases");
            List<String> aliases = a instanceof List ? (List<String>) a
                    : a == null ? Collections.<String>emptyList() : Arrays.asList(String.valueOf(a));
            Command c = new Command(e.getKey(), plugin);
            commands.put(e.getKey().toLowerCase(), c);
            for (String alias : aliases) {
                if (!commands.containsKey(alias.toLowerCase())) {
                    commands.put(alias.toLowerCase(), c);
                }
            }
        }
    }

    public synchronized void unregisterCommands(Plugin plugin) {
        commands.values().removeIf(c -> c.getPlugin() == plugin);
    }

    /** The player typed "/label args...": the owning plug-in's onCommand answers. */
    public void dispatch(Player player, String line) {
        String[] words = line.trim().substring(1).split("\\s+");
        Command c;
        synchronized (this) {
            c = commands.get(words[0].toLowerCase());
        }
        if (c == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (!c.getPlugin().onCommand(player, c, words[0], args)) {
            // The usage text is sent as written, unlike Bukkit, which replaces <command> with the
            // typed label and sends each line of the usage on its own.
            Object usage = c.getPlugin().getDescription().getCommands().get(c.getName()).get("usage");
            player.sendMessage(usage == null ? "/" + c.getName() : String.valueOf(usage));
        }
    }
}
