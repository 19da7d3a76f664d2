package org.bukkit.event;

/**
 * Stand-in for Bukkit's event base class; cancellable events keep their cancelled flag here.
 */
public abstract class Event {
    /**
     * Bukkit's Event has no cancelled flag; here every event has one, even EntityDeathEvent.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
