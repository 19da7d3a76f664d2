/*
 * Handles physics updates that are not cancelled and whose changed type is not water, stationary
 * water, log or leaves. It logs the block at the event position as broken. When the changed type
 * is not air, it also logs that type as placed at the same position. Both records carry the
 * (Physics) tag and one timestamp, and each per-world file is opened in append mode and closed
 * right after its write. Any exception prints a console notice and calls checks() on the plugin
 * set through setPlugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;

public class WatcherPhysics implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
	public void setPlugin(SWatchdog instance) {

	        plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)    
	public void onBlockPhysics(BlockPhysicsEvent breaks){
		if (!breaks.isCancelled()){
			Calendar rightNow;
	    	BufferedWriter bW = null;
	    	try{
			rightNow = Calendar.getInstance();
			// Events with any of these four changed types write nothing, neither a broken line nor
			// a placed line.
			if(breaks.getChangedType() != Material.STATIONARY_WATER && breaks.getChangedType() != Material.WATER 
					&& breaks.getChangedType() != Material.LOG && breaks.getChangedType() != Material.LEAVES){
				bW = new BufferedWriter(new FileWriter(rootD+"/broke."+breaks.getBlock().getWorld().getName()+".txt",true));
				bW.newLine();
				// The broken line uses the block's own type and data as read at handling time.
				bW.write(breaks.getBlock().getX()+"."+breaks.getBlock().getY()+"."+breaks.getBlock().getZ()+"."+breaks.getBlock().getType()+":"+breaks.getBlock().getData()
					+".(Physics)."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"
					+rightNow.get(Calendar.DATE)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
				bW.close();

				// A changed type of AIR yields only the broken record. For example, at 5,70,9 one
				// line goes to broke.<world>.txt and none to placed.
				if(breaks.getChangedType() != Material.AIR) {
					bW = new BufferedWriter(new FileWriter(rootD+"/placed."+breaks.getBlock().getWorld().getName()+".txt",true));
					bW.newLine();
					// The changed type has no data value, so 0 is written after the colon.
					bW.write(breaks.getBlock().getX()+"."+breaks.getBlock().getY()+"."+breaks.getBlock().getZ()+"."+breaks.getChangedType()+":"+0
						+".(Physics)."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"
						+rightNow.get(Calendar.DATE)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
					bW.close();
				}
			
			}
			
			} catch (Exception e){
                System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
                try { bW.close(); } catch (Exception e2) {}
                plugin.checks();
			}
		} else {
			return;
		}	
	}
}
