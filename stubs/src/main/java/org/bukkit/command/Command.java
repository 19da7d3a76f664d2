package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a plug-in's command as plugin.yml declares it: its name and owner.
 */
public class Command {
    private final String name;
    private final JavaPlugin plugin;

    public Command(String name, JavaPlugin plugin) {
        this.name = name;
        this.plugin = plugin;
    }

    public String getName() {
        return name;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** Not kept: this server refuses no command for want of a permission, so never shows it. */
    public void setPermissionMessage(String permissionMessage) {
    }
}
