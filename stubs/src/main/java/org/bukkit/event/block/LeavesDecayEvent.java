package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's LeavesDecayEvent: leaves decay.
 */
public class LeavesDecayEvent extends BlockEvent {
    public LeavesDecayEvent(Block block) {
        super(block);
    }
}
