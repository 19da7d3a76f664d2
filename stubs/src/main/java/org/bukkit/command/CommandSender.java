package org.bukkit.command;

/**
 * Stand-in for Bukkit's command sender: whoever typed a command and is told the answer.
 */
public interface CommandSender {
    String getName();

    void sendMessage(String message);
}
