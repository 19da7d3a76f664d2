package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's static gateway (no registry serves Bukkit): it reaches the
 * running stand-in server.
 */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server s) {
        // Bukkit refuses a second server; this replaces it.
        server = s;
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }
}
