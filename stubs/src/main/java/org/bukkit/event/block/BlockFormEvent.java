package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's BlockFormEvent: a block forms (snow, ice).
 */
public class BlockFormEvent extends BlockEvent {
    public BlockFormEvent(Block block) {
        super(block);
    }
}
