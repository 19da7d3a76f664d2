package swatchdog.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EndermanPickupEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in host for a Bukkit server. Run in a server folder, it loads and enables each jar in
 * ./plugins through its plugin.yml, then performs one action per line of standard input (see
 * README.md) and prints what players are told as "[NAME] text". At end of input it disables the
 * plug-ins and exits.
 */
public class Host {
    private final Server server;
    private final World world;

    public Host(Server server) {
        this.server = server;
        this.world = server.getWorlds().get(0);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        Bukkit.setServer(server);
        Host host = new Host(server);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try (JarFile jf = new JarFile(jar); InputStream yml = jf.getInputStream(jf.getEntry("plugin.yml"))) {
                ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader());
                server.getPluginManager().loadPlugin(loader, new PluginDescriptionFile(yml));
            } catch (Exception e) {
                server.print("! could not load " + jar.getName() + ": " + e);
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            host.perform(line);
        }
        for (Plugin p : server.getPluginManager().getPlugins()) {
            server.getPluginManager().disablePlugin(p);
        }
        System.exit(0);
    }

    /** Performs one action; an unknown or malformed one gets a one-line error. */
    public void perform(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        try {
            if (w.length >= 2 && w[1].startsWith("/")) {
                server.dispatch(player(w[0]), line.trim().substring(w[0].length()));
                return;
            }
            act(w);
        } catch (Exception e) {
            Throwable t = e.getCause() != null ? e.getCause() : e;
            server.print("! " + line.trim() + ": " + t);
        }
    }

    private void act(String[] w) throws Exception {
        switch (w[0]) {
        case "join": {
            Location at = w.length >= 5 ? new Location(world, d(w[2]), d(w[3]), d(w[4])) : new Location(world, 0, 64, 0);
            call(new PlayerJoinEvent(server.addPlayer(w[1], at)));
            break;
        }
        case "quit": {
            Player p = player(w[1]);
            call(new PlayerQuitEvent(p));
            server.removePlayer(p);
            break;
        }
        case "tp":
            player(w[1]).teleport(new Location(world, d(w[2]), d(w[3]), d(w[4]),
                    w.length > 6 ? Float.parseFloat(w[5]) : 0, w.length > 6 ? Float.parseFloat(w[6]) : 0));
            break;
        case "perm":
            player(w[1]).addPermission(w[2]);
            break;
        case "hold":
            player(w[1]).setItemInHand(new ItemStack(material(w[2])));
            break;
        case "set":
            setBlock(block(w, 1), w[4]);
            break;
        case "block": {
            Block b = block(w, 1);
            server.print(b.getType() + ":" + b.getData());
            break;
        }
        case "place": {
            Block b = block(w, 2);
            setBlock(b, w[5]);
            // A cancelled placement leaves the new block in place, while a Bukkit server puts the
            // old block back.
            call(new BlockPlaceEvent(b, player(w[1])));
            break;
        }
        case "break": {
            Block b = block(w, 2);
            if (!call(new BlockBreakEvent(b, player(w[1])))) {
                b.setType(Material.AIR);
            }
            break;
        }
        case "click":
            call(new PlayerInteractEvent(player(w[1]), "left".equals(w[2]) ? Action.LEFT_CLICK_BLOCK
                    : Action.RIGHT_CLICK_BLOCK, block(w, 3)));
            break;
        case "bucket": {
            Player p = player(w[1]);
            Block b = block(w, 3);
            Material bucket = p.getItemInHand().getType();
            if ("empty".equals(w[2])) {
                if (!call(new PlayerBucketEmptyEvent(p, b, BlockFace.UP, bucket))) {
                    b.getRelative(BlockFace.UP).setType(bucket == Material.LAVA_BUCKET ? Material.LAVA : Material.WATER);
                }
            } else if (!call(new PlayerBucketFillEvent(p, b, BlockFace.UP, bucket))) {
                b.setType(Material.AIR);
            }
            break;
        }
        case "explode": {
            Block c = block(w, 1);
            int r = Integer.parseInt(w[4]);
            List<Block> blocks = new ArrayList<Block>();
            for (int x = -r; x <= r; x++) {
                for (int y = -r; y <= r; y++) {
                    for (int z = -r; z <= r; z++) {
                        Block b = world.getBlockAt(c.getX() + x, c.getY() + y, c.getZ() + z);
                        if (b.getType() != Material.AIR && x * x + y * y + z * z <= r * r) {
                            blocks.add(b);
                        }
                    }
                }
            }
            if (!call(new EntityExplodeEvent(blocks))) {
                for (Block b : blocks) {
                    b.setType(Material.AIR);
                }
            }
            break;
        }
        case "burn":
            removeUnlessCancelled(new BlockBurnEvent(block(w, 1)), block(w, 1));
            break;
        case "decay":
            removeUnlessCancelled(new LeavesDecayEvent(block(w, 1)), block(w, 1));
            break;
        case "enderman":
            removeUnlessCancelled(new EndermanPickupEvent(block(w, 1)), block(w, 1));
            break;
        case "grow": {
            BlockState state = new BlockState(block(w, 1), material(w[4]), (byte) 0);
            StructureGrowEvent e = new StructureGrowEvent(world, w.length > 5 ? player(w[5]) : null, Arrays.asList(state));
            if (!call(e)) {
                state.update();
            }
            break;
        }
        case "form":
        case "spread": {
            // The event comes first, with the new state; the block changes unless it is cancelled.
            BlockState state = new BlockState(block(w, 1), material(w[4]), (byte) 0);
            if (!call("form".equals(w[0]) ? new BlockFormEvent(block(w, 1), state) : new BlockSpreadEvent(block(w, 1), state))) {
                state.update();
            }
            break;
        }
        case "flow": {
            Block from = block(w, 1);
            Block to = block(w, 4);
            if (!call(new BlockFromToEvent(from, to))) {
                to.setType(from.getType());
            }
            break;
        }
        case "physics":
            call(new BlockPhysicsEvent(block(w, 1), material(w[4])));
            break;
        case "change": {
            Block b = block(w, 1);
            if (!call(new EntityChangeBlockEvent(b, material(w[4])))) {
                b.setType(material(w[4]));
            }
            break;
        }
        case "kill": {
            LivingEntity dead = new LivingEntity(EntityType.valueOf(w[2].toUpperCase()),
                    new Location(world, d(w[3]), d(w[4]), d(w[5])));
            dead.setKiller(player(w[1]));
            call(new EntityDeathEvent(dead));
            break;
        }
        case "wait":
            Thread.sleep((long) (d(w[1]) * 1000));
            break;
        default:
            throw new IllegalArgumentException("unknown action " + w[0]);
        }
    }

    /** Calls the event; true when a handler cancelled it. */
    private boolean call(Event e) {
        server.getPluginManager().callEvent(e);
        return e.isCancelled();
    }

    private void removeUnlessCancelled(Event e, Block b) {
        if (!call(e)) {
            b.setType(Material.AIR);
        }
    }

    private Player player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return p;
    }

    private Block block(String[] w, int at) {
        return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static Material material(String name) {
        Material m = Material.getMaterial(name.toUpperCase());
        if (m == null) {
            throw new IllegalArgumentException("unknown material " + name);
        }
        return m;
    }

    /** MATERIAL or MATERIAL:DATA. */
    private static void setBlock(Block b, String spec) {
        String[] parts = spec.split(":");
        b.setType(material(parts[0]));
        b.setData(parts.length > 1 ? Byte.parseByte(parts[1]) : 0);
    }
}
