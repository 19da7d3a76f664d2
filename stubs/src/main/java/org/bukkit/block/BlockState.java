package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for a Bukkit block state: a block's position with a type and data not yet in the world.
 */
public class BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public BlockState(Block block, Material type, byte data) {
        this.block = block;
        this.type = type;
        this.data = data;
    }

    public int getX() {
        return block.getX();
    }

    public int getY() {
        return block.getY();
    }

    public int getZ() {
        return block.getZ();
    }

    public Material getType() {
        return type;
    }

    public byte getRawData() {
        return data;
    }

    /** Writes this state into the world. */
    public void update() {
        // Always writes; Bukkit's update() refuses if the type changed.
        block.setType(type);
        block.setData(data);
    }
}
