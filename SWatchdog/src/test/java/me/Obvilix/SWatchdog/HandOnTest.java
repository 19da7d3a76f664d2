/*
 * Checks three watcher paths that only show up when the host acts: the stick tool reporting a
 * block's history on a click, an enderman pickup being logged, and a write that succeeds after the
 * plug-in folder is deleted. Each test builds a Harness with a config override, runs host actions
 * through it, and asserts on printed text or on the log files.
 */
package me.Obvilix.SWatchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class HandOnTest {

    @Test
    public void theStickShowsBrokenOnLeftAndPlacedOnRightClick() throws Exception {
        Harness h = Harness.with("UseTools=true");
        // 1 64 2 gets a broken DIRT entry and then a placed GLASS entry, and 1 64 1 holds STONE.
        // Clicking 1 64 2 must show one entry per click without mixing in the other kind or the
        // neighbouring position. Only Steve gets the tool permission.
        h.run("join Steve", "join Alex", "place Steve 1 64 1 STONE", "set 1 64 2 DIRT", "break Steve 1 64 2",
                "place Steve 1 64 2 GLASS", "perm Steve Obvilix.mod.WToolUse", "hold Steve STICK", "hold Alex STICK");
        String left = h.run("click Steve left 1 64 2");
        assertTrue(left, left.contains("[Steve] [SWatchdog]Block: X: 1 Y: 64 Z: 2 DIRT:0 broken: Steve"));
        assertFalse(left, left.contains("placed"));
        String right = h.run("click Steve right 1 64 2");
        assertTrue(right, right.contains("Z: 2 GLASS:0 placed: Steve"));
        assertFalse(right, right.contains("STONE") || right.contains("broken"));
        // Alex holds the stick but lacks the permission, so neither click prints anything.
        assertEquals("", h.run("click Alex left 1 64 2", "click Alex right 1 64 2"));
        assertTrue(h.run("Steve /whelp 10").contains("Obvilix.mod.WToolUse"));
    }

    @Test
    public void anEndermanPickupIsLoggedAsBroken() throws Exception {
        Harness h = Harness.with("WatchNPC=true");
        h.run("set 3 64 3 GRASS", "enderman 3 64 3");
        assertTrue(Harness.lines("broke.world.txt").get(1).startsWith("3.64.3.GRASS:0.(Enderman)."));
        assertEquals("AIR:0", h.run("block 3 64 3").trim());
    }

    @Test
    public void aFailedWriteRebuildsTheFolder() throws Exception {
        Harness h = Harness.with();
        h.run("join Steve");
        // The folder goes while the plug-in is running, so the next place must recreate config,
        // log and counter files before it writes, and print no error.
        Harness.wipe(Harness.ROOT);
        String said = h.run("place Steve 1 64 1 STONE");
        assertFalse(said, said.contains("!"));
        assertTrue(new File(Harness.ROOT, "util/config.txt").exists());
        assertEquals(1, Harness.lines("placed.world.txt").size());
        assertEquals("0", Harness.lines("util/lastIDbroke.world.txt").get(0));
    }
}
