package org.bukkit.event.world;

import java.util.List;

import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's StructureGrowEvent: a tree or mushroom grows, by itself or by a player.
 */
public class StructureGrowEvent extends Event implements Cancellable {
    private final World world;
    private final Player player;
    private final List<BlockState> blocks;

    /**
     * Unlike Bukkit's event, this holds no location, tree species or bonemeal flag.
     */
    public StructureGrowEvent(World world, Player player, List<BlockState> blocks) {
        this.world = world;
        this.player = player;
        this.blocks = blocks;
    }

    public World getWorld() {
        return world;
    }

    public Player getPlayer() {
        return player;
    }

    public List<BlockState> getBlocks() {
        return blocks;
    }
}
