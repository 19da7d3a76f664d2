package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;

/**
 * Stand-in for Bukkit's PlayerInteractEvent: a player clicks, on a block or in the air.
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final Block clicked;

    /**
     * Unlike Bukkit's event, this takes no item in hand and no clicked block face.
     */
    public PlayerInteractEvent(Player player, Action action, Block clicked) {
        super(player);
        this.action = action;
        this.clicked = clicked;
    }

    public Action getAction() {
        return action;
    }

    public boolean hasBlock() {
        return clicked != null;
    }

    public Block getClickedBlock() {
        return clicked;
    }
}
