package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's bucket event base: the clicked block and the bucket in hand.
 */
public abstract class PlayerBucketEvent extends PlayerEvent implements Cancellable {
    private final Block clicked;
    private final Material bucket;

    protected PlayerBucketEvent(Player player, Block clicked, Material bucket) {
        super(player);
        this.clicked = clicked;
        this.bucket = bucket;
    }

    public Block getBlockClicked() {
        return clicked;
    }

    public Material getBucket() {
        return bucket;
    }
}
