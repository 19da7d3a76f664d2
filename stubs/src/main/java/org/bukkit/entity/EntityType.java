package org.bukkit.entity;

/**
 * Stand-in for Bukkit's entity types: the ones used in runs.
 */
public enum EntityType {
    PLAYER, SHEEP, COW, PIG, CHICKEN, WOLF, SQUID, ENDERMAN, CREEPER, ZOMBIE, SKELETON, SPIDER
}
