package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's BlockFromToEvent: a liquid flows from the block to another.
 */
public class BlockFromToEvent extends BlockEvent {
    private final Block to;

    public BlockFromToEvent(Block block, Block to) {
        super(block);
        this.to = to;
    }

    public Block getToBlock() {
        return to;
    }
}
