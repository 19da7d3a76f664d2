/*
 * Checks the plug-in's watch switches end to end: Harness.with builds a run from config settings,
 * run feeds it scripted commands (setting blocks, players joining, explosions, flows, clicks,
 * kills), and the tests then read the log files. Broken or replaced blocks are expected in
 * broke.world.txt, new blocks in placed.world.txt, and chest and animal events in their own files.
 * The entries helper turns a file into the sequence of its entries, with times removed, so that
 * each assertion compares only position, type:data and cause.
 */
package me.Obvilix.SWatchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class WatchersTest {

    /** The entries after the seed, each without its time. */
    static String entries(String file) throws Exception {
        List<String> lines = Harness.lines(file);
        StringBuilder s = new StringBuilder();
        // Index 0 is the seed line and is skipped; a file holding only that line gives an empty
        // list and so the empty string, which is what the switched-off test expects.
        for (String line : lines.subList(1, lines.size())) {
            // Each entry must end in a time suffix: a dot, a number, a colon, then three
            // slash-separated numbers, the last of four digits.
            assertTrue(line, line.matches(".*\\.\\d+:\\d+/\\d+/\\d+/\\d{4}"));
            // Strips that suffix, so a line such as 10.64.10.STONE:0.(Exploded) followed by its
            // time becomes 10.64.10.STONE:0.(Exploded), with a space after it as a separator.
            s.append(line.replaceAll("\\.\\d+:\\d+/\\d+/\\d+/\\d{4}$", "")).append(' ');
        }
        // The trim drops the separator after the last entry.
        return s.toString().trim();
    }

    @Test
    public void watchExplosionLogsEveryBlockOfTheBlast() throws Exception {
        Harness h = Harness.with("WatchExplosion=true");
        // Only the stone at x 10 and the dirt at x 11, within the blast of size 1, are expected;
        // the sand five blocks away must not be logged.
        h.run("set 10 64 10 STONE", "set 11 64 10 DIRT:1", "set 15 64 10 SAND", "explode 10 64 10 1");
        assertEquals("10.64.10.STONE:0.(Exploded) 11.64.10.DIRT:1.(Exploded)", entries("broke.world.txt"));
    }

    @Test
    public void watchBurnAndWatchDecayLogTheBlockThatGoes() throws Exception {
        Harness.with("WatchBurn=true", "WatchDecay=true").run("set 1 64 1 WOOD", "burn 1 64 1", "set 2 70 2 LEAVES:2",
                "decay 2 70 2");
        assertEquals("1.64.1.WOOD:0.(Burned) 2.70.2.LEAVES:2.(Decay)", entries("broke.world.txt"));
    }

    @Test
    public void aSwitchLeftOffWritesNothing() throws Exception {
        Harness.with("WatchBurn=false", "WatchUser=false").run("join Steve", "set 1 64 1 WOOD", "burn 1 64 1",
                "place Steve 2 64 2 STONE");
        // With both switches off, each file must hold nothing but its seed line.
        assertEquals("", entries("broke.world.txt"));
        assertEquals("", entries("placed.world.txt"));
    }

    @Test
    public void watchBucketLogsEmptyAsPlacedAndFillAsBroken() throws Exception {
        Harness h = Harness.with("WatchBucket=true");
        // Emptying the water bucket against 1 63 1 is expected to log the water one block up, at y
        // 64, while filling from the lava logs the lava itself as broken.
        h.run("join Steve", "set 1 63 1 STONE", "hold Steve WATER_BUCKET", "bucket Steve empty 1 63 1",
                "set 2 64 2 LAVA", "hold Steve BUCKET", "bucket Steve fill 2 64 2");
        assertEquals("1.64.1.WATER:0.Steve", entries("placed.world.txt"));
        assertEquals("2.64.2.LAVA:0.Steve", entries("broke.world.txt"));
    }

    @Test
    public void watchGrowNamesThePlayerOrGrowth() throws Exception {
        // Growth with a player logs that player's name; growth without one logs (growth).
        Harness.with("WatchGrow=true").run("join Steve", "grow 5 64 5 LOG Steve", "grow 6 64 6 LOG");
        assertEquals("5.64.5.LOG:0.Steve 6.64.6.LOG:0.(growth)", entries("placed.world.txt"));
    }

    @Test
    public void watchLavaLogsLavaFlowOnlyAndWatchWaterLavaEveryFlow() throws Exception {
        Harness.with("WatchLava=true").run("set 7 64 7 LAVA", "flow 7 64 7 7 64 8", "set 8 64 8 WATER",
                "flow 8 64 8 8 64 9");
        assertEquals("7.64.8.LAVA:0.(Liquid)", entries("placed.world.txt"));
        // With only WatchLava on, the water flow above left no entry; under WatchWaterLava it
        // does. The assertion expects the water entry alone, so this second run's file must not
        // carry the first run's lava line.
        Harness.with("WatchWaterLava=true").run("set 8 64 8 WATER", "flow 8 64 8 8 64 9");
        assertEquals("8.64.9.WATER:0.(Liquid)", entries("placed.world.txt"));
    }

    @Test
    public void watchNpcLogsTheChangeAsBrokenAndPlaced() throws Exception {
        // A change to AIR logs only the old block as broken; a change to SAND logs STONE as broken
        // and SAND as placed.
        Harness.with("WatchNPC=true").run("set 3 64 3 GRASS", "change 3 64 3 AIR", "set 4 64 4 STONE",
                "change 4 64 4 SAND");
        assertEquals("3.64.3.GRASS:0.(NPC) 4.64.4.STONE:0.(NPC)", entries("broke.world.txt"));
        assertEquals("4.64.4.SAND:0.(NPC)", entries("placed.world.txt"));
    }

    @Test
    public void watchFormSpreadLogsFormAndSpread() throws Exception {
        Harness.with("WatchFormSpread=true").run("form 1 64 9 SNOW", "spread 2 64 9 GRASS", "set 3 64 9 WATER",
                "form 3 64 9 ICE");
        assertEquals("1.64.9.SNOW:0.(Form) 2.64.9.GRASS:0.(Spread) 3.64.9.ICE:0.(Form)", entries("placed.world.txt"));
    }

    @Test
    public void watchPhysicsLogsChangesButNotWater() throws Exception {
        // Changing to STONE logs SAND broken and STONE placed; the WATER update logs nothing; the
        // AIR update again logs SAND as broken, so the block stored in the world was still SAND.
        Harness.with("WatchPhysics=true").run("set 3 64 9 SAND", "physics 3 64 9 STONE", "physics 3 64 9 WATER",
                "physics 3 64 9 AIR");
        assertEquals("3.64.9.SAND:0.(Physics) 3.64.9.SAND:0.(Physics)", entries("broke.world.txt"));
        assertEquals("3.64.9.STONE:0.(Physics)", entries("placed.world.txt"));
    }

    @Test
    public void watchChestAccessLogsChestClicksOnly() throws Exception {
        Harness.with("WatchChestAccess=true").run("join Steve", "set 1 64 1 CHEST", "set 2 64 1 STONE",
                "click Steve right 1 64 1", "click Steve left 2 64 1");
        List<String> chest = Harness.lines("chest.world.txt");
        // The seed line plus one entry: the right click on the chest is logged and the left click
        // on stone is not.
        assertEquals(2, chest.size());
        // Only the start of the entry is fixed; whatever follows the player's name is not
        // compared.
        assertTrue(chest.get(1), chest.get(1).startsWith("1.64.1.ACCESS.Steve."));
    }

    @Test
    public void watchAnimalsLogsKillsByPlayers() throws Exception {
        Harness.with("WatchAnimals=true").run("join Steve", "kill Steve SHEEP 3 64 4");
        assertEquals("3.64.4.SHEEP.Steve", entries("animal.world.txt"));
    }

    @Test
    public void metricsReportOnePlotterPerSwitchOn() throws Exception {
        // The startup output alone is read; no commands are run.
        String log = Harness.with("WatchBurn=true", "WatchNPC=true").out.toString();
        assertTrue(log, log.contains("[LOG] [Metrics] SWatchdog graph 'Listeners in use': WatchBurn=1"));
        assertTrue(log, log.contains("graph 'Listeners in use': WatchNPC=1"));
        // WatchUser is not passed here but is still expected among the plotters, so the run's
        // settings have it on.
        assertTrue(log, log.contains("graph 'Listeners in use': WatchUser=1"));
        // Three [Metrics] mentions, one for each of the plotters checked above, and none for the
        // WatchPhysics switch, which is off.
        assertEquals(log, 3, SniffTest.count(log, "[Metrics]"));
        assertFalse(log, log.contains("WatchPhysics"));
    }
}
