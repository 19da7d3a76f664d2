package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for a Bukkit item stack: the item's type and its game id.
 */
public class ItemStack {
    private final Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }
}
