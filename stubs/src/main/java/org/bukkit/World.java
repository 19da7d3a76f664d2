/*
 * Keeps blocks in maps keyed by "x,y,z" text; setting AIR or null drops both the type and the
 * data, so that block reads back as AIR:0.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * Stand-in for a Bukkit world: blocks are held sparsely by coordinates, and an unset block is AIR.
 */
public class World {
    private final String name;
    private final Map<String, Material> types = new HashMap<String, Material>();
    private final Map<String, Byte> data = new HashMap<String, Byte>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public synchronized Material getType(int x, int y, int z) {
        Material m = types.get(key(x, y, z));
        return m == null ? Material.AIR : m;
    }

    public synchronized byte getData(int x, int y, int z) {
        Byte b = data.get(key(x, y, z));
        return b == null ? 0 : b;
    }

    public synchronized void setType(int x, int y, int z, Material type) {
        if (type == null || type == Material.AIR) {
            types.remove(key(x, y, z));
            data.remove(key(x, y, z));
        } else {
            types.put(key(x, y, z), type);
        }
    }

    public synchronized void setData(int x, int y, int z, byte value) {
        data.put(key(x, y, z), value);
    }
}
