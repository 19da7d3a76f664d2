package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's EntityExplodeEvent: the blocks an explosion destroys.
 */
public class EntityExplodeEvent extends Event implements Cancellable {
    private final List<Block> blocks;

    /**
     * Unlike Bukkit's event, this has no exploding entity, location or yield.
     */
    public EntityExplodeEvent(List<Block> blocks) {
        this.blocks = blocks;
    }

    public List<Block> blockList() {
        return blocks;
    }
}
