/*
 * Appends one line to a per-world text file under plugins/SWatchdog for each block placement or
 * break that is not cancelled. Placements go to placed.<world>.txt and breaks go to
 * broke.<world>.txt. Each line has the dot-separated layout x.y.z.TYPE:data.player.H:M/D/M/Y,
 * which SplitterThread later splits when it rotates these files. If a write fails, the writer is
 * closed and plugin.checks() is called.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class Watcher implements Listener{
	/**
	 * Static, so the last setPlugin call on any instance sets it for every Watcher.
	 */
	public static SWatchdog plugin;
	/**
	 * A relative path, so it resolves against the server process's working directory.
	 */
	String rootD = "plugins/SWatchdog";
	
    /**
     * plugin stays null until this is called, and checks() in the catch blocks depends on it.
     */
    public void setPlugin(SWatchdog instance) {
        plugin = instance;
    }
    
    /**
     * MONITOR runs after every other priority, so the cancelled flag checked below is already
     * final.
     */
    @EventHandler (priority = EventPriority.MONITOR)
    public void onBlockPlace( BlockPlaceEvent places ) { 
    	//Checks if blockPlace is cancelled.
    	if (!places.isCancelled()) {
    		Player p = places.getPlayer();
    		Calendar rightNow = Calendar.getInstance();
    		BufferedWriter bW2 = null;
    		try {
				// The file is reopened in append mode for every event. newLine is written before
				// the entry, so the first entry never joins the file's existing first line.
				// Minutes are not zero-padded, so five past two in the afternoon is written as
				// 14:5. One is added to the month because Calendar counts months from zero.
				bW2 = new BufferedWriter(new FileWriter(rootD + "/placed."+p.getWorld().getName() + ".txt", true));
				bW2.newLine();
				bW2.write(places.getBlock().getX() + "." + places.getBlock().getY() + "." + places.getBlock().getZ() + "." + places.getBlock().getType()+":"+places.getBlock().getData() + "." + p.getName() + "." + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/"  + rightNow.get(Calendar.DAY_OF_MONTH) + "/" + (rightNow.get(Calendar.MONTH) +1) +"/" + rightNow.get(Calendar.YEAR));
				bW2.close();
    		} catch (Exception e) { 
    			System.out.println("[!] Watchdog skipped a blockPlacementEvent writing for some raisin. Making sure everything is OK...");
    			// bW2 is still null if the FileWriter constructor threw. The NullPointerException
    			// from close() is then swallowed by the inner catch.
    			try { bW2.close(); } catch (Exception e2) {}
    			plugin.checks();
    		}
    	}
    }
    
    @EventHandler (priority = EventPriority.MONITOR)
    public void onBlockBreak(BlockBreakEvent breaks) {
    	if (!breaks.isCancelled()) {
    		Player p = breaks.getPlayer();
    		Calendar rightNow = Calendar.getInstance();
    		BufferedWriter bW = null;
    		try {
    			// Uses the same layout and steps as onBlockPlace, but writes to broke.<world>.txt.
    			bW = new BufferedWriter(new FileWriter(rootD + "/broke."+p.getWorld().getName() + ".txt", true));
    			bW.newLine();
    			bW.write(breaks.getBlock().getX() + "." + breaks.getBlock().getY() + "." + breaks.getBlock().getZ() + "." + breaks.getBlock().getType()+":"+breaks.getBlock().getData() + "." + p.getName() + "." + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/"  + rightNow.get(Calendar.DAY_OF_MONTH) + "/" + (rightNow.get(Calendar.MONTH) +1) +"/" + rightNow.get(Calendar.YEAR));
    			bW.close();
    		} catch (Exception e) {
    			System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
    			try { bW.close(); } catch (Exception e2) {}
    			plugin.checks();
    		}
		}
    }
}
