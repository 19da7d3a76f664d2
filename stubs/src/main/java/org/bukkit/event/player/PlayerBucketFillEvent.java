package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerBucketFillEvent: a player fills a bucket from the block.
 */
public class PlayerBucketFillEvent extends PlayerBucketEvent {
    public PlayerBucketFillEvent(Player player, Block clicked, BlockFace face, Material bucket) {
        super(player, clicked, face, bucket);
    }
}
