package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's bucket event base: the clicked block and the bucket in hand.
 */
public abstract class PlayerBucketEvent extends PlayerEvent implements Cancellable {
    private final Block clicked;
    private final BlockFace face;
    private final Material bucket;

    protected PlayerBucketEvent(Player player, Block clicked, BlockFace face, Material bucket) {
        super(player);
        this.clicked = clicked;
        this.face = face;
        this.bucket = bucket;
    }

    public Block getBlockClicked() {
        return clicked;
    }

    /** The face of the clicked block that the bucket was used on. */
    public BlockFace getBlockFace() {
        return face;
    }

    public Material getBucket() {
        return bucket;
    }
}
