package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for a Bukkit block: a position that reads and writes its type and data through its
 * world.
 */
public class Block {
    /**
     * Has no equals, unlike Bukkit's blocks, which are equal at one place.
     */
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** The neighbouring block on that face. */
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public byte getData() {
        return world.getData(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    public void setData(byte data) {
        world.setData(x, y, z, data);
    }
}
