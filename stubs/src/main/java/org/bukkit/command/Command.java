package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a plug-in's command as plugin.yml declares it: its name, aliases and owner.
 */
public class Command {
    private final String name;
    private final List<String> aliases;
    private final JavaPlugin plugin;
    private String permissionMessage;

    public Command(String name, List<String> aliases, JavaPlugin plugin) {
        this.name = name;
        this.aliases = aliases;
        this.plugin = plugin;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }
}
