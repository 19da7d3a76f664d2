/*
 * Checks what enabling writes to an empty folder, that /watchdog prints its credits line, and that
 * a place and a break add timestamped entries in x.y.z.TYPE:data.player.H:M/D/M/YYYY form.
 */
package me.Obvilix.SWatchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class StartTest {

    @Test
    public void enableCreatesTheFolderConfigAndSeededLogs() throws Exception {
        Harness.fresh();
        assertTrue(new File(Harness.ROOT, "util/config.txt").exists());
        assertTrue(Harness.lines("util/config.txt").contains("WatchUser=true"));
        // Each log starts with one seed line, so real entries begin at index 1.
        assertEquals("0.0.0.BEDROCK:0.Tallowick.24:00/13/03/0000", Harness.lines("broke.world.txt").get(0));
        assertEquals("0.0.0.BEDROCK:0.Tallowick.24:00/13/03/0000", Harness.lines("placed.world.txt").get(0));
        assertEquals("0.0.0.ACCESS.Tallowick.24:00/13/03/0000", Harness.lines("chest.world.txt").get(0));
        assertEquals("0.0.0.SHEEP.Tallowick.24:00/13/03/0000", Harness.lines("animal.world.txt").get(0));
        for (String kind : new String[] {"placed", "broke", "chest", "animal"}) {
            assertEquals("0", Harness.lines("util/lastID" + kind + ".world.txt").get(0));
        }
    }

    @Test
    public void watchdogGivesTheCredits() throws Exception {
        String said = Harness.with().run("join Steve", "Steve /watchdog");
        assertTrue(said, said.contains("[Steve] [SWatchdog]             Created by Tallowick"));
    }

    @Test
    public void placeAndBreakAreLogged() throws Exception {
        Harness h = Harness.with();
        // The data value 2 set on the DIRT must survive into the broken entry. The break itself
        // leaves AIR.
        h.run("join Steve", "place Steve 1 64 1 STONE", "set 2 63 -4 DIRT:2", "break Steve 2 63 -4");
        List<String> placed = Harness.lines("placed.world.txt");
        List<String> broke = Harness.lines("broke.world.txt");
        assertEquals(2, placed.size());
        assertTrue(placed.get(1), placed.get(1).matches("1\\.64\\.1\\.STONE:0\\.Steve\\.\\d+:\\d+/\\d+/\\d+/\\d{4}"));
        assertTrue(broke.get(1), broke.get(1).matches("2\\.63\\.-4\\.DIRT:2\\.Steve\\.\\d+:\\d+/\\d+/\\d+/\\d{4}"));
        assertEquals("AIR:0", h.run("block 2 63 -4").trim());
    }
}
