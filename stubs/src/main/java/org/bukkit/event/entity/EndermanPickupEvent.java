package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;

/**
 * Stand-in for Bukkit's EndermanPickupEvent: an enderman picks up the block.
 */
public class EndermanPickupEvent extends BlockEvent {
    /**
     * Bukkit's version extends EntityEvent and also names the enderman.
     */
    public EndermanPickupEvent(Block block) {
        super(block);
    }
}
