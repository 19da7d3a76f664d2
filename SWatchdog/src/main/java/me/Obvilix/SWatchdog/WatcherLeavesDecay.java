/*
 * Appends one (Decay) line to the world's broken-block log for each leaves-decay event that is not
 * cancelled. The line records the block's position, type and data as read when the event is
 * handled. Failures print a console notice and call checks() on the plugin set through setPlugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;

public class WatcherLeavesDecay implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
    public void setPlugin(SWatchdog instance) {

            plugin = instance;
    }
    
	@EventHandler(priority = EventPriority.MONITOR)    
	public void onLeavesDecay(LeavesDecayEvent breaks){
		if (!breaks.isCancelled()){
			Calendar rightNow;
    		BufferedWriter bW = null;
    		try{
			rightNow = Calendar.getInstance();
			// Writes to broke.<world>.txt under rootD, opened in append mode so earlier lines
			// stay.
			bW = new BufferedWriter(new FileWriter(rootD+"/broke."+breaks.getBlock().getWorld().getName()+".txt",true));
			bW.newLine();
			bW.write(breaks.getBlock().getX()+"."+breaks.getBlock().getY()+"."+breaks.getBlock().getZ()+"."+breaks.getBlock().getType()+":"+breaks.getBlock().getData()
				+".(Decay)."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"
				+rightNow.get(Calendar.DATE)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
			bW.close();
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
