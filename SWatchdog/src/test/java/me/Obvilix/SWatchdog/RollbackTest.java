/*
 * Drives the rollback, track and xray commands against hand-written logs, checking both the
 * printed report and the resulting world blocks. Each test lays seeded logs with Harness.log,
 * joins a player, and runs commands whose time arguments go hour, minute, day, month, year (10 0 5
 * 1 2020 is 10:00 on 5/1/2020). Positions are then read back through blocks. Preview runs must
 * report without touching the world, and later commands in a test act on the world that earlier
 * ones left.
 */
package me.Obvilix.SWatchdog;

import static me.Obvilix.SWatchdog.SniffTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RollbackTest {
    /**
     * Date suffix appended to an "H:M" time to form a log timestamp, e.g. "10:30" + D is 10:30 on
     * day 5, month 1, 2020.
     */
    static final String D = "/5/1/2020";

    /**
     * Runs one "block x y z" action per position and joins the trimmed replies with single spaces,
     * so a whole row of results compares as one string.
     */
    static String blocks(Harness h, String... xyz) {
        StringBuilder s = new StringBuilder();
        for (String at : xyz) {
            s.append(h.run("block " + at).trim()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void undoRestoresBrokenBlocksInTheBoxAfterTheTime() throws Exception {
        Harness h = Harness.with();
        // Against the 10:00 cutoff, only three positions qualify. 9 64 9 lies outside the box,
        // WOOL belongs to Other, and GLASS at 8:00 is too early. 0 64 2 appears twice, which is
        // why the count is 3, not 4.
        Harness.log("broke.world.txt", "0.64.2.GRASS:0.Grief.10:30" + D, "1.64.1.STONE:0.Grief.10:30" + D,
                "0.64.2.DIRT:0.Grief.10:40" + D, "2.65.1.BRICK:0.Grief.11:0" + D, "9.64.9.STONE:0.Grief.10:30" + D,
                "1.66.2.WOOL:3.Other.10:30" + D, "1.64.-1.GLASS:0.Grief.8:0" + D);
        h.run("join Steve");
        String said = h.run("Steve /wundo p:Grief 3 3 10 0 5 1 2020 -preview");
        assertTrue(said, said.contains("(preview) 1 64 1 shows as STONE:0") && said.contains("Undo replaced 3 blocks."));
        assertEquals("AIR:0", blocks(h, "1 64 1"));
        said = h.run("Steve /wundo p:Grief 3 3 10 0 5 1 2020");
        assertTrue(said, said.contains("Undo replaced 3 blocks."));
        // 0 64 2 comes back as GRASS, the earlier of its two entries, and the excluded positions
        // stay AIR.
        assertEquals("STONE:0 GRASS:0 BRICK:0 AIR:0 AIR:0 AIR:0",
                blocks(h, "1 64 1", "0 64 2", "2 65 1", "9 64 9", "1 66 2", "1 64 -1"));
        said = h.run("Steve /wundo b:WOOL 3 3 10 0 5 1 2020");
        assertTrue(said, said.contains("Undo replaced 1 blocks."));
        assertEquals("WOOL:3", blocks(h, "1 66 2"));
        // The SAND entry has no ":data" part, yet the preview shows SAND:0, so a missing data
        // value is read as 0.
        Harness.log("broke.world.txt", "2.64.0.SAND.Grief.10:30" + D, "2.64.-1.GLASS:0.Grief.10:30" + D);
        said = h.run("Steve /wundo 3 3 10 0 5 1 2020 -preview");
        assertTrue(said, said.contains("(preview) 2 64 0 shows as SAND:0") && said.contains("(preview) 2 64 -1 shows as GLASS:0"));
    }

    @Test
    public void undoTakesTheFullFormOfTenArguments() throws Exception {
        Harness h = Harness.with();
        // Only 101 passes all filters. 102 is another player, 103 is STONE, and 104 at 9:00 is
        // before 10:30, so exactly one preview line appears.
        Harness.log("broke.world.txt", "101.64.100.WOOL:4.Alex.10:40/5/6/2025", "102.64.100.WOOL:1.Other.10:40/5/6/2025",
                "103.64.100.STONE:0.Alex.10:40/5/6/2025", "104.64.100.WOOL:2.Alex.9:0/5/6/2025");
        h.run("join Steve 100 64 100");
        String said = h.run("Steve /wundo p:Alex b:WOOL 5 5 10 30 5 6 2025 -preview");
        assertTrue(said, said.contains("Running Undo in preview mode...") && said.contains("(preview) 101 64 100 shows as WOOL:4"));
        assertEquals(said, 1, count(said, "(preview)"));
        assertEquals("AIR:0", blocks(h, "101 64 100"));
        // Three numbers are too few for any accepted form, so the usage text is printed.
        assertTrue(h.run("Steve /wundo 5 5 10").contains("/wundo (p:playernameexact)"));
    }

    @Test
    public void playerUndoAndPlayerCleanTakeTheWholeDate() throws Exception {
        Harness h = Harness.with();
        Harness.log("broke.world.txt", "40.70.40.STONE:0.Grief.10:30" + D, "41.70.40.STONE:0.Grief.9:0" + D,
                "42.70.40.STONE:0.Other.10:30" + D);
        Harness.log("placed.world.txt", "50.70.50.OBSIDIAN:0.Grief.10:30" + D, "51.70.50.OBSIDIAN:0.Grief.10:30" + D,
                "52.70.50.OBSIDIAN:0.Other.10:30" + D);
        h.run("join Steve", "set 50 70 50 OBSIDIAN", "set 51 70 50 STONE", "set 52 70 50 OBSIDIAN");
        // /wundoP takes no box. Of three entries, 41 is before 10:00 and 42 is another player,
        // leaving one block restored.
        assertTrue(h.run("Steve /wundoP Grief 10 0 5 1 2020").contains("PlayerUndo replaced 1 blocks."));
        assertEquals("STONE:0 AIR:0 AIR:0", blocks(h, "40 70 40", "41 70 40", "42 70 40"));
        // 51 70 50 was logged as Grief's OBSIDIAN but now holds STONE. Only 50 70 50 is removed,
        // and 52 belongs to Other.
        assertTrue(h.run("Steve /wcleanp Grief 10 0 5 1 2020").contains("PlayerClean destroyed 1 blocks."));
        assertEquals("AIR:0 STONE:0 OBSIDIAN:0", blocks(h, "50 70 50", "51 70 50", "52 70 50"));
    }

    @Test
    public void cleanRemovesAndRedoPutsBackPlacedBlocks() throws Exception {
        Harness h = Harness.with();
        Harness.log("placed.world.txt", "1.63.1.DIRT:0.Grief.10:30" + D, "2.64.0.OBSIDIAN:0.Grief.10:30" + D,
                "3.66.0.OBSIDIAN:0.Other.10:30" + D, "9.64.0.OBSIDIAN:0.Grief.10:30" + D, "0.64.3.OBSIDIAN:0.Grief.9:0" + D);
        h.run("join Steve", "set 1 63 1 GRASS", "set 2 64 0 OBSIDIAN", "set 3 66 0 OBSIDIAN", "set 9 64 0 OBSIDIAN",
                "set 0 64 3 OBSIDIAN");
        // The preview counts 1 63 1, 2 64 0 and 3 66 0. 9 64 0 is outside the box and 0 64 3 was
        // placed at 9:00, before the cutoff.
        String said = h.run("Steve /wclean 3 3 10 0 5 1 2020 -preview");
        assertTrue(said, said.contains("(preview) 2 64 0 shows as AIR:0") && said.contains("Clean destroyed 3 blocks."));
        assertEquals("OBSIDIAN:0", blocks(h, "2 64 0"));
        assertTrue(h.run("Steve /wclean p:Grief 3 3 10 0 5 1 2020").contains("Clean destroyed 2 blocks."));
        assertEquals("AIR:0 AIR:0 OBSIDIAN:0 OBSIDIAN:0 OBSIDIAN:0",
                blocks(h, "1 63 1", "2 64 0", "3 66 0", "9 64 0", "0 64 3"));
        // Redo reports 2 and puts OBSIDIAN back at 2 64 0, while 1 63 1 is left as AIR.
        assertTrue(h.run("Steve /wredo 3 3 10 0 5 1 2020").contains("Redo replaced 2 blocks."));
        assertEquals("AIR:0 OBSIDIAN:0", blocks(h, "1 63 1", "2 64 0"));
    }

    @Test
    public void trackListsWhatTheFlagsAndTimeSelect() throws Exception {
        Harness h = Harness.with();
        Harness.log("broke.world.txt", "1.64.1.STONE:0.Grief.10:30" + D, "2.64.1.GOLD_ORE:0.Grief.11:30" + D,
                "3.64.1.STONE:0.Other.10:30" + D);
        Harness.log("placed.world.txt", "4.64.1.STONE:0.Grief.10:30" + D, "5.64.1.TNT:0.Grief.9:0" + D);
        h.run("join Steve");
        // Both logs are searched. Grief has two broken entries and one placed entry at or after
        // 10:00, and the TNT placed at 9:00 is excluded.
        String said = h.run("Steve /wtrack Grief 10 0 5 1 2020");
        assertEquals(said, 3, count(said, "Block:"));
        assertFalse(said, said.contains("TNT"));
        said = h.run("Steve /wtrack Grief -broken 10 0 5 1 2020");
        assertEquals(said, 2, count(said, "broken: Grief"));
        assertEquals(said, 2, count(said, "Block:"));
        said = h.run("Steve /wtrack Grief -placed b:STONE 0 0 5 1 2020");
        assertTrue(said, said.contains("X: 4 Y: 64 Z: 1 STONE:0 placed: Grief"));
        assertEquals(said, 1, count(said, "Block:"));
        // A block name in the player slot matches by type across both logs and both players. The
        // three STONE entries are 1.64.1, 3.64.1 and 4.64.1.
        said = h.run("Steve /wtrack STONE 10 0 5 1 2020");
        assertEquals(said, 3, count(said, "Block:"));
        said = h.run("Steve /wtrack Grief 11 0 5 1 2020");
        assertTrue(said, said.contains("GOLD_ORE"));
        assertEquals(said, 1, count(said, "Block:"));
    }

    @Test
    public void xrayCountsTheOresOnce() throws Exception {
        Harness h = Harness.with();
        String now = "10:5/1/2/2026";
        // The Y 40 STONE is left out of the count, and so is the COAL of another player. The
        // no-date run counts STONE 2, GOLD, DIAMOND and the archived IRON, 5 in all, so 2 is 40%.
        // Starting at 1/1/2026 drops the 2025 DIAMOND, leaving 4, so 2 is 50%.
        Harness.log("broke.world.txt", "1.10.1.STONE:0.Miner." + now, "2.10.1.STONE:0.Miner." + now,
                "3.12.1.GOLD_ORE:0.Miner." + now, "4.5.1.DIAMOND_ORE:0.Miner.10:5/1/2/2025",
                "5.40.1.STONE:0.Miner." + now, "6.10.1.COAL_ORE:0.Other." + now);
        Harness.log("broke.world.1.txt", "7.20.1.IRON_ORE:0.Miner." + now);
        Harness.write("util/lastIDbroke.world.txt", "1");
        h.run("join Steve");
        String said = h.run("Steve /wxray Miner");
        assertTrue(said, said.contains("Stone: 40.0% 2.0 Blocks") && said.contains("Diamond: 20.0% 1.0 Blocks"));
        assertTrue(said, said.contains("Iron: 20.0% 1.0 Blocks") && said.contains("Coal: 0.0% 0.0 Blocks"));
        said = h.run("Steve /wxray Miner 0 0 1 1 2026");
        assertTrue(said, said.contains("Stone: 50.0% 2.0 Blocks") && said.contains("Gold: 25.0% 1.0 Blocks"));
        assertTrue(said, said.contains("Iron: 25.0% 1.0 Blocks") && said.contains("Diamond: 0.0% 0.0 Blocks"));
    }

    @Test
    public void undoStartsAtTheArchiveTheIndexPicks() throws Exception {
        Harness h = Harness.with();
        // The index lists each archive's start: 1 at 8:00, 2 at 9:45, 3 at 10:05. A 9:20 cutoff
        // must begin at archive 1, because its 9:30 entry falls after the cutoff even though the
        // archive starts before it. All three entries come back.
        Harness.write("util/indexbroke.world.txt", "1=8:0" + D + "\n2=9:45" + D + "\n3=10:5" + D + "\n");
        Harness.log("broke.world.1.txt", "1.64.1.STONE:0.Grief.9:30" + D);
        Harness.log("broke.world.2.txt", "2.64.1.STONE:0.Grief.9:50" + D);
        Harness.log("broke.world.3.txt", "3.64.1.STONE:0.Grief.10:10" + D);
        Harness.write("util/lastIDbroke.world.txt", "3");
        h.run("join Steve");
        assertTrue(h.run("Steve /wundo 5 5 9 20 5 1 2020").contains("Undo replaced 3 blocks."));
        assertEquals("STONE:0 STONE:0 STONE:0", blocks(h, "1 64 1", "2 64 1", "3 64 1"));
    }
}
