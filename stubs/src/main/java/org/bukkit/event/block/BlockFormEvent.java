package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/**
 * Stand-in for Bukkit's BlockFormEvent: a block forms (snow, ice). It comes before the change, so
 * the block still holds its old state; the new one is getNewState().
 */
public class BlockFormEvent extends BlockEvent {
    private final BlockState newState;

    public BlockFormEvent(Block block, BlockState newState) {
        super(block);
        this.newState = newState;
    }

    public BlockState getNewState() {
        return newState;
    }
}
