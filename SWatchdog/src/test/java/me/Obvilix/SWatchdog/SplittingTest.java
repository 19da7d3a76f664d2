/*
 * Checks that full logs are moved into numbered archives, with a fresh seed line, the last-ID
 * counter raised and an index line added. This happens on join and quit in player mode, or on a
 * timer in time mode. When the archive name is already taken by a directory, the log is left
 * whole.
 */
package me.Obvilix.SWatchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class SplittingTest {

    /** A log with its seed and n entries, the first one at 10:5 on 1 February 2026. */
    static void fill(String file, String kind, int n) throws Exception {
        StringBuilder s = new StringBuilder("0.0.0." + kind + ".Tallowick.24:00/13/03/0000");
        for (int i = 0; i < n; i++) {
            s.append("\n").append(i).append(".64.0.").append(kind).append(".Steve.").append(i == 0 ? "10:5" : "11:0")
                    .append("/1/2/2026");
        }
        Harness.write(file, s.toString());
    }

    static void assertArchived(String kind, String seed) throws Exception {
        // 1002 lines means the seed plus all 1001 entries moved intact. The live log keeps only
        // its new seed.
        assertEquals(1002, Harness.lines(kind + ".world.1.txt").size());
        assertEquals(seed, Harness.lines(kind + ".world.txt").get(0));
        assertEquals(1, Harness.lines(kind + ".world.txt").size());
        assertEquals("1", Harness.lines("util/lastID" + kind + ".world.txt").get(0));
        List<String> index = Harness.lines("util/index" + kind + ".world.txt");
        // The last index line pairs archive 1 with its first entry's time, 10:05, not the 11:00 of
        // the rest.
        assertEquals("1=10:5/1/2/2026", index.get(index.size() - 1));
    }

    @Test
    public void joinAndQuitArchiveLogsPastTheLimit() throws Exception {
        Harness h = Harness.with("splits=1", "welcome=true");
        fill("broke.world.txt", "STONE:0", 1001);
        fill("animal.world.txt", "SHEEP", 1001);
        fill("placed.world.txt", "DIRT:0", 1001);
        fill("chest.world.txt", "ACCESS", 1001);
        String said = h.run("join Steve");
        assertTrue(said, said.contains("watchdog is enabled on this server. Obey the rules."));
        assertArchived("broke", "0.0.0.BEDROCK.Hayabusa.24:00/13/03/0000");
        assertArchived("animal", "0.0.0.CHIKIN.Hayabusa.24:00/13/03/0000");
        // Join archives the broke and animal logs only. The chest counter stays 0 and placed keeps
        // all 1002 lines until quit.
        assertEquals("0", Harness.lines("util/lastIDchest.world.txt").get(0));
        assertEquals(1002, Harness.lines("placed.world.txt").size());
        h.run("quit Steve");
        assertArchived("placed", "0.0.0.BEDROCK.Hayabusa.24:00/13/03/0000");
        assertArchived("chest", "0.0.0.ACCESS.Hayabusa.24:00/13/03/0000");
        // 999 entries stay under splits=1 while 1001 go past it, so Alex's join creates no archive
        // 2.
        fill("broke.world.txt", "STONE:0", 999);
        h.run("join Alex");
        assertFalse(new File(Harness.ROOT, "broke.world.2.txt").exists());
        // A directory now holds the archive 2 name, so Bob's join cannot move the 1001 entries,
        // and the log keeps all 1002 lines.
        new File(Harness.ROOT, "broke.world.2.txt/taken").mkdirs();
        fill("broke.world.txt", "STONE:0", 1001);
        h.run("join Bob");
        assertEquals(1002, Harness.lines("broke.world.txt").size());
    }

    @Test
    public void theSplitterThreadArchivesAfterSplitsTimeMinutes() throws Exception {
        // config leaves the plug-in disabled so the logs and the blocking directory can be laid
        // before the splitter thread starts.
        Harness h = Harness.config("splitsMode=time", "splitsTime=1", "splits=1");
        fill("broke.world.txt", "STONE:0", 1001);
        fill("placed.world.txt", "DIRT:0", 1001);
        new File(Harness.ROOT, "placed.world.1.txt/taken").mkdirs();
        h.enable();
        // After 50 s there is still no archive, which is under the one-minute splitsTime. The loop
        // then polls for up to 30 s, and a further 200 ms gives the write time to finish.
        Thread.sleep(50000);
        assertFalse(new File(Harness.ROOT, "broke.world.1.txt").exists());
        for (int i = 0; i < 300 && !new File(Harness.ROOT, "broke.world.1.txt").exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertArchived("broke", "0.0.0.BEDROCK.Nobody.24:00/13/03/0000");
        // The blocked placed archive still raises its counter to 1, yet the log keeps its 1002
        // lines.
        assertEquals("1", Harness.lines("util/lastIDplaced.world.txt").get(0));
        assertEquals(1002, Harness.lines("placed.world.txt").size());
    }
}
