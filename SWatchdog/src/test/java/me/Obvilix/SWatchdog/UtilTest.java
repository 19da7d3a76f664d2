/*
 * Checks the upkeep side: age-based archive deletion at start, the integrity check and repair of
 * malformed log lines, recovery from a config that fails to load, and round-tripping the config.
 * It also covers the /wutil subcommands for index and archive handling, plus the /wstats and
 * /whelp pages. Tests that need files in place before start use Harness.config and then enable.
 */
package me.Obvilix.SWatchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class UtilTest {
    static final String SEED = "0.0.0.BEDROCK:0.Tallowick.24:00/13/03/0000";

    @Test
    public void autoCleanDaysDeletesArchivesOlderThanTheCutoff() throws Exception {
        Harness h = Harness.config("autoCleanDays=800");
        Calendar now = Calendar.getInstance();
        // Builds today's date in the D/M/YYYY form the logs use. Calendar months are counted from
        // 0, hence the +1.
        String today = "0:0/" + now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        Harness.write("util/indexbroke.world.txt", "1=10:0/1/1/2000\n2=10:0/1/1/2001\n3=10:0/1/1/2002\n4=" + today + "\n");
        Harness.write("util/lastIDbroke.world.txt", "4");
        for (int i = 1; i <= 4; i++) {
            Harness.log("broke.world." + i + ".txt", "1.64.1.STONE:0.Steve.10:0/1/1/2000");
        }
        h.enable();
        for (int i = 1; i <= 4; i++) {
            // With an 800-day cutoff, archives 1 and 2 are deleted. Archive 3, listed in 2002,
            // survives along with archive 4, which is listed today.
            assertEquals("archive " + i, i > 2, new File(Harness.ROOT, "broke.world." + i + ".txt").exists());
        }
    }

    @Test
    public void integrityIsReportedOrRepaired() throws Exception {
        Harness h = Harness.config("integrityOnStart=true");
        // The empty line and the "damaged" line are the two problems. The seed and the valid entry
        // stay.
        Harness.write("broke.world.txt", SEED + "\n\n1.64.1.STONE:0.Steve.10:0/1/1/2020\ndamaged");
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The start-up report goes to System.out, so it is captured around enable. The finally
        // block restores the console even if enable throws.
        System.setOut(new PrintStream(printed, true));
        try {
            h.enable();
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("detected 2 problems with file integrity"));
        // Without autoRepair the problems are only reported, and all 4 lines stay until
        // repairIntegrity runs.
        assertEquals(4, Harness.lines("broke.world.txt").size());
        h.run("join Steve");
        assertTrue(h.run("Steve /wutil repairIntegrity").contains("Ran the integrity repair"));
        assertEquals(Arrays.asList(SEED, "1.64.1.STONE:0.Steve.10:0/1/1/2020"), Harness.lines("broke.world.txt"));

        h = Harness.config("integrityOnStart=true", "autoRepair=true");
        Harness.write("placed.world.txt", SEED + "\noops\n2.64.1.DIRT:0.Steve.10:0/1/1/2020");
        h.enable();
        assertEquals(Arrays.asList(SEED, "2.64.1.DIRT:0.Steve.10:0/1/1/2020"), Harness.lines("placed.world.txt"));
    }

    @Test
    public void aConfigThatFailsIsKeptAsFaultyAndDefaultsLoad() throws Exception {
        Harness h = Harness.with("autoCleanDays=soon");
        // The rejected text is kept in config.FAULTY.txt, and config.txt is rewritten with
        // defaults. The plug-in still loads and logs normally.
        assertTrue(Harness.lines("util/config.FAULTY.txt").contains("autoCleanDays=soon"));
        assertTrue(Harness.lines("util/config.txt").contains("autoCleanDays=-1"));
        assertNotNull(h.server.getPluginManager().getPlugin("SWatchdog"));
        h.run("join Steve", "place Steve 1 64 1 STONE");
        assertEquals(2, Harness.lines("placed.world.txt").size());

        h = Harness.with("splitsMode=time", "splitsTime=later");
        assertTrue(Harness.lines("util/config.FAULTY.txt").contains("splitsTime=later"));
        h.run("join Steve", "Steve /wutil saveConfig");
        // The unparsable splitsTime falls back to 10, and that value is what saveConfig writes.
        assertTrue(Harness.lines("util/config.txt").contains("splitsTime=10"));
    }

    @Test
    public void saveConfigWritesWhatSetConfigChangedAndItReloadsUnchanged() throws Exception {
        Harness h = Harness.with("splitsMode=time");
        h.run("join Steve");
        assertTrue(h.run("Steve /wutil setConfig maximumRadius 7").contains("Changed config maximumRadius to 7"));
        assertTrue(h.run("Steve /wutil setConfig noSuchKey 1").contains("Such a config does not exist."));
        assertTrue(h.run("Steve /wutil saveConfig").contains("Config succesfully saved!"));
        assertTrue(Harness.lines("util/config.txt").contains("maximumRadius=7"));
        assertTrue(Harness.lines("util/config.txt").contains("splitsTime=10"));
        Map<String, String> saved = new HashMap<String, String>(SWatchdog.conf);
        // A new Harness does not wipe the folder, so this start reads the file saved above. Equal
        // maps show that every value survives a save and reload.
        new Harness().enable().run("join Steve", "Steve /wutil saveConfig");
        assertEquals(saved, SWatchdog.conf);
        // The three pages are joined so the test does not depend on which page holds each key.
        String shown = h.run("Steve /wutil showConfig") + h.run("Steve /wutil showConfig 2") + h.run("Steve /wutil showConfig 3");
        assertTrue(shown, shown.contains("Showing configs:10-20") && shown.contains("maximumRadius=7"));
        assertTrue(shown, shown.contains("splitsTime=10") && shown.contains("UseTools=false"));
    }

    @Test
    public void wutilManagesIndexAndArchives() throws Exception {
        Harness h = Harness.with();
        h.run("join Steve");
        assertTrue(h.run("Steve /wutil").contains("Wutil subcommands are:"));
        assertTrue(h.run("Steve /wutil nonsense").contains("use /wutil with no arguments for help."));
        Harness.log("broke.world.1.txt", "1.64.1.STONE:0.Steve.10:5/1/2/2026");
        Harness.log("broke.world.2.txt", "1.64.1.STONE:0.Steve.11:7/3/2/2026");
        Harness.write("util/lastIDbroke.world.txt", "2");
        h.run("Steve /wutil reindex");
        // Each archive's index line takes the time of its first entry after the seed.
        assertEquals(Arrays.asList("1=10:5/1/2/2026", "2=11:7/3/2/2026"), Harness.lines("util/indexbroke.world.txt"));
        String said = h.run("Steve /wutil showIndex broken 1");
        assertTrue(said, said.contains("1=10:5/1/2/2026") && !said.contains("2=11:7"));
        // The extra word after the number does not stop the listing, which then reaches archive 2.
        said = h.run("Steve /wutil showIndex broken 5 world");
        assertTrue(said, said.contains("2=11:7/3/2/2026"));
        assertTrue(h.run("Steve /wutil showIndex placed many").contains("I wanted a number, got a string."));
        assertTrue(h.run("Steve /wutil delete broken 1").contains("Deleted the file successfully"));
        assertFalse(new File(Harness.ROOT, "broke.world.1.txt").exists());
        new File(Harness.ROOT, "broke.world.x").mkdir();
        Harness.write("../victim.txt", "keep");
        // A name that climbs out of the plug-in folder is refused, and the file outside it is left
        // in place.
        assertTrue(h.run("Steve /wutil delete broken x/../../victim").contains("Cannot find the file"));
        assertTrue(new File(Harness.ROOT, "../victim.txt").exists());
        h.run("Steve /wutil disableSWG");
        // After disableSWG the plugin manager no longer knows the plug-in, and its commands are
        // unknown.
        assertNull(h.server.getPluginManager().getPlugin("SWatchdog"));
        assertTrue(h.run("Steve /watchdog").contains("Unknown command"));
    }

    @Test
    public void reindexTakesALoneArchive() throws Exception {
        Harness h = Harness.with();
        Harness.log("broke.world.1.txt", "5.64.5.STONE:0.Steve.9:5/1/10/2026");
        Harness.write("util/lastIDbroke.world.txt", "1");
        h.run("join Steve", "Steve /wutil reindex");
        assertTrue(h.run("Steve /wutil showIndex broken").contains("1=9:5/1/10/2026"));
    }

    @Test
    public void statsAndHelpPages() throws Exception {
        Harness h = Harness.with();
        h.run("join Steve");
        String said = h.run("Steve /wstats");
        // Page 1 runs a timed write of 1 000 entries into a temporary log, which must be gone
        // afterwards.
        assertTrue(said, said.contains("STATS 1/2") && said.contains("You do not have archived entries"));
        assertTrue(said, said.contains("Writing 1 000 entries takes:"));
        assertFalse(new File(Harness.ROOT, "brokeTest.world.txt").exists());
        Harness.log("broke.world.1.txt", "1.64.1.STONE:0.Steve.10:5/1/2/2026");
        Harness.write("util/lastIDbroke.world.txt", "1");
        said = h.run("Steve /wstats 2");
        // With the default splits of 100, one archive is reported as 100000 entries.
        assertTrue(said, said.contains("world has") && said.contains("1/1 broken records (100000 entries) and"));
        assertTrue(said, said.contains("0/0 placed records (0 entries) in archive."));
        assertTrue(h.run("Steve /whelp").contains("WHelp index: pg. 1/10"));
        assertTrue(h.run("Steve /whelp 4").contains("Rollback - WUndo"));
        // Too few /wundo arguments print the rollback help page.
        assertTrue(h.run("Steve /wundo 5").contains("Rollback - WUndo"));
        assertTrue(h.run("Steve /whelp 1 2").contains("Use /whelp <pagenumber> for assistance"));
    }
}
