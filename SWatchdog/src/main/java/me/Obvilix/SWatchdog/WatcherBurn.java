/*
 * Appends a line to broke.<world>.txt for each block burn that is not cancelled, in Watcher's
 * dot-separated layout. No player is involved, so a fixed marker stands in the name field. If a
 * write fails, the writer is closed and plugin.checks() is called.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;

public class WatcherBurn implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
    public void setPlugin(SWatchdog instance) {
        plugin = instance;
    }
    
    @EventHandler (priority = EventPriority.MONITOR)
    public void onBurn(BlockBurnEvent breaks) {
    	//Checks if the burn is cancelled.
    	if (!breaks.isCancelled()) {
    		Calendar rightNow = Calendar.getInstance();
    		BufferedWriter bW = null;
    		try {
    			bW = new BufferedWriter(new FileWriter(rootD + "/broke."+breaks.getBlock().getWorld().getName() + ".txt", true));
    			bW.newLine();
    			// (Burned) fills the player field, so the time stays at index 5 when
    			// SplitterThread splits the line to index an archive.
    			bW.write(breaks.getBlock().getX() + "." + breaks.getBlock().getY() + "." + breaks.getBlock().getZ() + "." + breaks.getBlock().getType()+":"+breaks.getBlock().getData() + ".(Burned)." + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/"  + rightNow.get(Calendar.DAY_OF_MONTH) + "/" + (rightNow.get(Calendar.MONTH) +1) +"/" + rightNow.get(Calendar.YEAR));
    			bW.close();
    		} catch (Exception e) {
    			System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
    			try { bW.close(); } catch (Exception e2) {}
    			plugin.checks();
    		}
		}
    }
}
