package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;

/**
 * Stand-in for Bukkit's EntityChangeBlockEvent: an entity turns the block into another type.
 */
public class EntityChangeBlockEvent extends BlockEvent {
    /**
     * Bukkit's version extends EntityEvent and also names the entity.
     */
    private final Material to;

    public EntityChangeBlockEvent(Block block, Material to) {
        super(block);
        this.to = to;
    }

    public Material getTo() {
        return to;
    }
}
