package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a Bukkit player: name, place and facing, permissions and the item in hand. What
 * the player is told goes to the stand-in server's output.
 */
public class Player extends LivingEntity implements CommandSender {
    private final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public Player(Server server, String name, Location location) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.tell(name, message);
    }

    public void teleport(Location to) {
        location = to.clone();
    }

    public boolean hasPermission(String node) {
        // Only nodes added here; Bukkit also grants op and default permissions.
        return permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    /**
     * Walks from the eye along the facing, up to maxDistance blocks: the last air block met and
     * the first block that is not air (or the last two blocks on the way when none is).
     */
    public List<Block> getLastTwoTargetBlocks(HashSet<Byte> transparent, int maxDistance) {
        // transparent is ignored: only AIR lets sight through, as Bukkit does for a null set.
        double yaw = Math.toRadians(location.getYaw());
        double pitch = Math.toRadians(location.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        double x = location.getX(), y = location.getY() + 1.62, z = location.getZ();
        Block last = null;
        Block current = null;
        for (double d = 0; d <= maxDistance; d += 0.05) {
            Block b = getWorld().getBlockAt((int) Math.floor(x + dx * d), (int) Math.floor(y + dy * d),
                    (int) Math.floor(z + dz * d));
            if (current != null && current.getX() == b.getX() && current.getY() == b.getY()
                    && current.getZ() == b.getZ()) {
                continue;
            }
            last = current;
            current = b;
            if (b.getType() != Material.AIR) {
                break;
            }
        }
        List<Block> two = new ArrayList<Block>();
        two.add(last == null ? current : last);
        two.add(current);
        return two;
    }

    /** A client-side preview: the change is printed and the world is left as it is. */
    public void sendBlockChange(Location loc, Material type, byte data) {
        server.tell(name, "(preview) " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ()
                + " shows as " + type + ":" + data);
    }
}
