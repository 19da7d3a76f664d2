package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's BlockFromToEvent: a liquid flows from the block to another.
 */
public class BlockFromToEvent extends BlockEvent {
    public BlockFromToEvent(Block block) {
        super(block);
    }
}
