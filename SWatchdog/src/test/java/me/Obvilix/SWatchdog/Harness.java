package me.Obvilix.SWatchdog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import swatchdog.host.Host;

/**
 * Starts the plug-in as the stand-in host does (plugin.yml, main class, onEnable) in the scratch
 * server folder, performs host actions and returns what was printed.
 */
class Harness {
    /**
     * Relative to the working directory, so every test shares, and wipes, the same folder.
     */
    static final File ROOT = new File("plugins/SWatchdog");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Server server = new Server(new PrintStream(out, true));
    final Host host = new Host(server);
    final World world = server.getWorlds().get(0);
    Plugin plugin;

    /** A fresh folder with no config: the plug-in writes its defaults. */
    static Harness fresh() throws Exception {
        wipe(ROOT);
        return new Harness().enable();
    }

    /** A fresh folder whose config is the defaults, splitting by player, with these changes. */
    static Harness with(String... keyValues) throws Exception {
        return config(keyValues).enable();
    }

    /** As with(), but not yet enabled, so that files can be laid first. */
    static Harness config(String... keyValues) throws Exception {
        wipe(ROOT);
        Map<String, String> conf = new LinkedHashMap<String, String>();
        // Defaults go in first, and keyValues then overwrite them. The LinkedHashMap keeps each
        // key at its first position. Each pair must be key=value with a non-empty value, since
        // "a=" throws and "a=b=c" keeps only b.
        for (String kv : ("verboseStart=true welcome=false splitsMode=player splits=100 splitsTime=10 autoCleanDays=-1 "
                + "maximumRadius=50 debug=false integrityOnStart=false autoRepair=false WatchAnimals=false WatchUser=true "
                + "WatchExplosion=false WatchBurn=false WatchDecay=false WatchBucket=false WatchGrow=false "
                + "WatchWaterLava=false WatchLava=false WatchFormSpread=false WatchNPC=false WatchPhysics=false "
                + "WatchChestAccess=false UseTools=false").split(" ")) {
            conf.put(kv.split("=")[0], kv.split("=")[1]);
        }
        for (String kv : keyValues) {
            conf.put(kv.split("=")[0], kv.split("=")[1]);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : conf.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        write("util/config.txt", text.toString());
        return new Harness();
    }

    Harness enable() throws Exception {
        // Set before loading, so the plug-in's enable already finds this harness's server.
        Bukkit.setServer(server);
        plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader(),
                new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")));
        return this;
    }

    /** Performs the actions and returns what they printed. */
    String run(String... actions) {
        // Cleared first, so the result holds only these actions' output, or an empty string when
        // they print nothing.
        out.reset();
        for (String a : actions) {
            host.perform(a);
        }
        return out.toString();
    }

    static List<String> lines(String file) throws IOException {
        File f = new File(ROOT, file);
        // A missing file reads as no lines, so a later get(0) on it fails rather than the read.
        return f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
    }

    static void write(String file, String text) throws IOException {
        File f = new File(ROOT, file);
        // Parent folders such as util are created on demand, and an existing file is overwritten.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Log lines as the watchers write them: seed first, each entry after a newline. */
    static void log(String file, String... entries) throws IOException {
        // There is no trailing newline. With no entries the file is the seed plus one newline.
        write(file, "0.0.0.BEDROCK:0.Tallowick.24:00/13/03/0000\n" + String.join("\n", Arrays.asList(entries)));
    }

    /**
     * Children go first because File.delete leaves a non-empty directory in place. A missing path
     * is ignored.
     */
    static void wipe(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                wipe(c);
            }
        }
        f.delete();
    }
}
