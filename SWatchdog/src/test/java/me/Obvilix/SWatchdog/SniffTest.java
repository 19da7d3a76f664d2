/*
 * Checks the sniff family of lookups against seeded logs: exact coordinates, the player's head,
 * feet and under positions, the faced block, an area around the player, an explicit radius, and
 * animal kills. /sniff is checked to read the current log plus the newest archive, and /supersniff
 * to read every archive. Results are counted by their "Block:" lines with count.
 */
package me.Obvilix.SWatchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SniffTest {
    /**
     * Timestamp shared by every entry, 10:05 on 1/2/2026.
     */
    static final String T = "10:5/1/2/2026";

    /**
     * The -1 limit keeps trailing empty pieces, so a fragment at the very end still counts. "aXbX"
     * split on X gives three pieces, hence 2. Quoting stops characters such as "(" or "." being
     * read as regex.
     */
    static int count(String said, String fragment) {
        return said.split(java.util.regex.Pattern.quote(fragment), -1).length - 1;
    }

    static Harness withLogs() throws Exception {
        Harness h = Harness.with();
        // The Z values 3, 30, -3, -30 and 300 share digits, so a match on part of a field would
        // return extra rows.
        Harness.log("broke.world.txt", "10.64.3.DIRT:0.Steve." + T, "10.64.30.STONE:0.Alex." + T,
                "10.64.-3.SAND:0.Bob." + T, "10.64.-30.GRAVEL:0.Eve." + T, "10.64.300.WOOD:0.Ann." + T);
        Harness.log("placed.world.txt", "10.64.3.GLASS:0.Steve." + T);
        Harness.log("broke.world.1.txt", "10.64.3.LOG:0.Old." + T);
        Harness.log("broke.world.2.txt", "10.64.3.ICE:0.Newest." + T);
        // Archive 2 is marked as the newest, so plain sniff reads it but not archive 1.
        Harness.write("util/lastIDbroke.world.txt", "2");
        h.run("join Steve");
        return h;
    }

    @Test
    public void sniffAtCoordinatesMatchesWholeFields() throws Exception {
        Harness h = withLogs();
        String said = h.run("Steve /sniff broken 10 64 3");
        assertTrue(said, said.contains("Z: 3 DIRT:0 broken: Steve"));
        // ICE comes from archive 2 and LOG from archive 1 is absent. Z 30 and 300 do not match 3,
        // which gives exactly 2.
        assertTrue(said, said.contains("ICE:0 broken: Newest"));
        assertEquals(said, 2, count(said, "Block:"));
        said = h.run("Steve /sws broken 10 64 -3");
        assertTrue(said, said.contains("SAND:0 broken: Bob"));
        assertEquals(said, 1, count(said, "Block:"));
        said = h.run("Steve /sniff placed 10 64 3");
        assertTrue(said, said.contains("GLASS:0 placed: Steve"));
        assertEquals(said, 1, count(said, "Block:"));
    }

    @Test
    public void supersniffReadsEveryArchive() throws Exception {
        Harness h = withLogs();
        String said = h.run("Steve /supersniff broken 10 64 3");
        assertTrue(said, said.contains("LOG:0 broken: Old") && said.contains("ICE:0 broken: Newest"));
        assertFalse(said, said.contains("Failed") || said.contains("!"));
        // Current DIRT plus LOG and ICE from both archives gives 3, with no read error printed.
        assertEquals(said, 3, count(said, "Block:"));
    }

    @Test
    public void lookShowsBrokenPlacedAndChestHistoryOfTheFacedBlock() throws Exception {
        Harness h = Harness.with();
        Harness.log("broke.world.txt", "0.65.3.DIRT:0.Steve." + T, "0.65.4.DIRT:0.Alex." + T);
        Harness.log("placed.world.txt", "0.65.3.STONE:0.Bob." + T);
        // The chest logs use raw write because their seed uses ACCESS, not the block seed that
        // Harness.log adds.
        Harness.write("chest.world.txt", "0.0.0.ACCESS.Tallowick.24:00/13/03/0000\n0.65.3.ACCESS.Eve." + T);
        Harness.write("chest.world.1.txt", "0.0.0.ACCESS.Tallowick.24:00/13/03/0000\n0.65.3.ACCESS.Ann." + T);
        Harness.write("util/lastIDchest.world.txt", "1");
        h.run("join Steve", "set 0 65 3 STONE");
        String said = h.run("Steve /sniff look");
        // Four rows come from both block logs and both chest logs. Alex's entry at 0 65 4 is not
        // the faced block and is skipped.
        assertTrue(said, said.contains("DIRT:0 broken: Steve") && said.contains("STONE:0 placed: Bob"));
        assertTrue(said, said.contains("ACCESS : Eve") && said.contains("ACCESS : Ann"));
        assertEquals(said, 4, count(said, "Block:"));
        // The short aliases give the same four rows.
        said = h.run("Steve /swss l");
        assertTrue(said, said.contains("ACCESS : Ann") && said.contains("ACCESS : Eve"));
        assertEquals(said, 4, count(said, "Block:"));
    }

    @Test
    public void headFeetAndUnderSniffTheBlocksAtThePlayer() throws Exception {
        Harness h = Harness.with();
        // Each entry's player is named after the position it sits at. The lowercase check proves
        // head is Y 65, feet is Y 64 and under is Y 63 for a player standing at 5 64 5.
        Harness.log("broke.world.txt", "5.65.5.DIRT:0.Head." + T, "5.64.5.DIRT:0.Feet." + T, "5.63.5.DIRT:0.Under." + T);
        Harness.log("placed.world.txt", "5.64.5.STONE:0.Placer." + T);
        h.run("join Steve 5 64 5");
        for (String where : new String[] {"head", "feet", "under"}) {
            String said = h.run("Steve /sniff broken " + where);
            assertEquals(said, 1, count(said, "Block:"));
            assertTrue(said, said.toLowerCase().contains("broken: " + where));
        }
        String said = h.run("Steve /supersniff placed feet");
        assertTrue(said, said.contains("STONE:0 placed: Placer"));
        assertEquals(said, 1, count(said, "Block:"));
    }

    @Test
    public void radSniffsBothLogsAroundThePlayer() throws Exception {
        Harness h = Harness.with();
        Harness.log("broke.world.txt", "2.64.2.DIRT:0.Near." + T, "4.64.0.DIRT:0.Far." + T);
        Harness.log("placed.world.txt", "1.66.0.STONE:0.Builder." + T, "0.68.0.STONE:0.High." + T);
        Harness.log("placed.world.1.txt", "-1.64.-1.WOOL:0.Archived." + T);
        Harness.write("util/lastIDplaced.world.txt", "1");
        h.run("join Steve");
        String said = h.run("Steve /sniff rad");
        // Far at X 4 and High at Y 68 fall outside what rad covers. The archived placed entry is
        // included, so 3 rows appear in total.
        assertTrue(said, said.contains("broken: Near") && said.contains("placed: Builder") && said.contains("Archived"));
        assertEquals(said, 3, count(said, "Block:"));
        said = h.run("Steve /supersniff rad");
        assertEquals(said, 3, count(said, "Block:"));
    }

    @Test
    public void radiusSniffsOnlyTheNamedLogWithinMaximumRadius() throws Exception {
        Harness h = Harness.with();
        Harness.log("broke.world.txt", "2.64.2.DIRT:0.Breaker." + T, "9.64.0.DIRT:0.Far." + T);
        Harness.log("placed.world.txt", "1.65.0.STONE:0.Builder." + T);
        h.run("join Steve");
        // The entry at X 9 is outside radius 3, and each run reads only the named log, so one row
        // each.
        String said = h.run("Steve /sniff broken radius 3 2");
        assertTrue(said, said.contains("broken: Breaker"));
        assertEquals(said, 1, count(said, "Block:"));
        said = h.run("Steve /supersniff placed radius 3 2");
        assertTrue(said, said.contains("placed: Builder"));
        assertEquals(said, 1, count(said, "Block:"));
        said = h.run("Steve /supersniff broken radius 3 2");
        assertTrue(said, said.contains("broken: Breaker"));
        assertEquals(said, 1, count(said, "Block:"));
        // 51 exceeds the maximumRadius of 50 set in the harness config, so the search is refused
        // and nothing is listed.
        said = h.run("Steve /sniff placed radius 51 2");
        assertTrue(said, said.contains("Given radius exceeds maximum radius in conf"));
        assertEquals(said, 0, count(said, "Block:"));
    }

    @Test
    public void aniradFindsKillsOfTheTypeNearby() throws Exception {
        Harness h = Harness.with();
        // The kills are SHEEP at distance 1, a COW nearby, and a SHEEP at 50 64 50, far from the
        // player at 30 64 30. A SHEEP in archive 1 lies six blocks higher.
        Harness.write("animal.world.txt", "0.0.0.SHEEP.Tallowick.24:00/13/03/0000\n31.64.31.SHEEP.Steve." + T
                + "\n32.64.32.COW.Steve." + T + "\n50.64.50.SHEEP.Alex." + T);
        Harness.write("animal.world.1.txt", "0.0.0.SHEEP.Tallowick.24:00/13/03/0000\n29.70.33.SHEEP.Old." + T);
        Harness.write("util/lastIDanimal.world.txt", "1");
        h.run("join Steve 30 64 30");
        String said = h.run("Steve /sniff anirad t:SHEEP r:5");
        // The type filter drops the COW and distance drops Alex, while the archived SHEEP from Old
        // is kept, giving 2.
        assertTrue(said, said.contains("SHEEP was slain by Steve") && said.contains("was slain by Old"));
        assertEquals(said, 2, count(said, "Block:"));
        said = h.run("Steve /supersniff anirad");
        // With no filters the COW joins both sheep kills, and Alex's far kill is still left out.
        assertTrue(said, said.contains("COW was slain by Steve") && said.contains("was slain by Old"));
        assertEquals(said, 3, count(said, "Block:"));
    }
}
