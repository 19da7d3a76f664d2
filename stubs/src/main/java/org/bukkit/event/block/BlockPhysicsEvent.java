package org.bukkit.event.block;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's BlockPhysicsEvent: a physics update of the block by a changed type.
 */
public class BlockPhysicsEvent extends BlockEvent {
    private final Material changed;

    public BlockPhysicsEvent(Block block, Material changed) {
        super(block);
        this.changed = changed;
    }

    public Material getChangedType() {
        return changed;
    }
}
