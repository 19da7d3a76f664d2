package org.bukkit.event;

/**
 * Stand-in for Bukkit's cancellable marker: a handler may cancel the event.
 */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
