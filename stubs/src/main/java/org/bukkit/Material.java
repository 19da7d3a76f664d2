package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the block and item types the plug-in names and the ones used
 * in runs, each with its game id.
 */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), BEDROCK(7), WATER(8),
    STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), SAND(12), GRAVEL(13), GOLD_ORE(14),
    IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18), GLASS(20), LAPIS_ORE(21), WOOL(35), BRICK(45),
    TNT(46), OBSIDIAN(49), FIRE(51), CHEST(54), DIAMOND_ORE(56), REDSTONE_ORE(73),
    GLOWING_REDSTONE_ORE(74), SNOW(78), ICE(79), SMOOTH_BRICK(98), MYCEL(110), STICK(280),
    BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The constant of exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /** The constant with this game id, or null. */
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
