package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's block event base: the block the event happens to.
 */
public abstract class BlockEvent extends Event implements Cancellable {
    /**
     * Bukkit's BlockEvent is not Cancellable itself; there each subclass chooses.
     */
    private final Block block;

    protected BlockEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
