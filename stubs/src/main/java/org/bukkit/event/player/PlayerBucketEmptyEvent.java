package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerBucketEmptyEvent: a player empties a bucket on the block.
 */
public class PlayerBucketEmptyEvent extends PlayerBucketEvent {
    public PlayerBucketEmptyEvent(Player player, Block clicked, BlockFace face, Material bucket) {
        super(player, clicked, face, bucket);
    }
}
