package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's handler lists: unregisters a plug-in's listeners from the running server.
 */
public class HandlerList {
    public static void unregisterAll(Plugin plugin) {
        Bukkit.getServer().getPluginManager().unregisterAll(plugin);
    }
}
