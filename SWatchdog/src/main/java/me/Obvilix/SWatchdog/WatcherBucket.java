/*
 * Logs bucket use as block changes. Emptying a bucket appends to placed.<world>.txt, and filling
 * one appends to broke.<world>.txt, in Watcher's x.y.z.TYPE:data.player.time layout. Both handlers
 * run at MONITOR priority and skip cancelled events. Each opens its file in append mode for every
 * event and closes it after one line. They share the static plugin field, which setPlugin must set
 * before an IOException reaches checks().
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;

public class WatcherBucket implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
    public void setPlugin(SWatchdog instance) {
        plugin = instance;
    }
    
    @EventHandler (priority = EventPriority.MONITOR)
    public void onBucketEmpty(PlayerBucketEmptyEvent placed) { 
    	//Checks if bucket emptying is cancelled.
    	if (!placed.isCancelled()) {
    		Calendar rightNow = Calendar.getInstance();
    		BufferedWriter bW = null;
    		try {
    			bW = new BufferedWriter(new FileWriter(rootD + "/placed."+placed.getBlockClicked().getWorld().getName() + ".txt", true));
    			bW.newLine();
    			// mat stays empty for any bucket other than water or lava. The line's type field
    			// is then empty before the colon.
    			String mat = "";
    			if(placed.getBucket() == Material.WATER_BUCKET) mat = "WATER";
    			if(placed.getBucket() == Material.LAVA_BUCKET) mat = "LAVA";
    			// The liquid lands on the neighbour at the clicked face.
    			Block b = placed.getBlockClicked().getRelative(placed.getBlockFace());
    			// The coordinates come from the neighbour b, but the data value comes from the
    			// clicked block.
    			bW.write(b.getX() + "." + b.getY() + "." + b.getZ() + "." + mat + ":" + placed.getBlockClicked().getData() + "." + placed.getPlayer().getName() + "." + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/"  + rightNow.get(Calendar.DAY_OF_MONTH) + "/" + (rightNow.get(Calendar.MONTH) +1) +"/" + rightNow.get(Calendar.YEAR));
    			bW.close();
    		} catch (IOException e) { 
    			System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
    			try { bW.close(); } catch (Exception e2) {}
    			plugin.checks();
    		}
    	}
    }
    
    @EventHandler (priority = EventPriority.MONITOR)
    public void onBucketFill(PlayerBucketFillEvent breaks) {
    	//Checks if bucket filling is cancelled.
    	if (!breaks.isCancelled()) {
    		Calendar rightNow = Calendar.getInstance();
    		BufferedWriter bW = null;
    		try {
				// Filling logs the clicked block as removed, at its own coordinates and with its
				// type and data at event time.
				bW = new BufferedWriter(new FileWriter(rootD + "/broke."+breaks.getBlockClicked().getWorld().getName() + ".txt", true));
				bW.newLine();
				bW.write(breaks.getBlockClicked().getX() + "." + breaks.getBlockClicked().getY() + "." + breaks.getBlockClicked().getZ() + "." + breaks.getBlockClicked().getType()
						 + ":" + breaks.getBlockClicked().getData() + "." + breaks.getPlayer().getName() + "." + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/"  + rightNow.get(Calendar.DAY_OF_MONTH) + "/" + (rightNow.get(Calendar.MONTH) +1) +"/" + rightNow.get(Calendar.YEAR));
				bW.close();
			} catch (IOException e) {
    			System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
    			try { bW.close(); } catch (Exception e2) {}
    			plugin.checks();
			}
		}
    }
}
