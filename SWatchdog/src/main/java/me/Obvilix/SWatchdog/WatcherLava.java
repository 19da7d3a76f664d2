/*
 * Logs liquid flow into the world's placed-block log, except when the flowing source block is
 * water of either kind. Each BlockFromToEvent that is not cancelled and passes that filter appends
 * one line tagged (Liquid). The line gives the destination block's position with the source
 * block's type and data. Failures print a notice and call checks() on the plugin set through
 * setPlugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;

public class WatcherLava implements Listener{
    public static SWatchdog plugin;
    String rootD = "plugins/SWatchdog";
    
    public void setPlugin(SWatchdog instance) {

            plugin = instance;
    }

	@EventHandler(priority = EventPriority.MONITOR)    
	public void onBlocFromTo(BlockFromToEvent places){
		// Both WATER and STATIONARY_WATER are excluded; any other source type, such as LAVA,
		// passes the filter.
		if (!places.isCancelled() && places.getBlock().getType() != Material.WATER && places.getBlock().getType() != Material.STATIONARY_WATER){
	    	Calendar rightNow = Calendar.getInstance();
	    	BufferedWriter bW2 = null;
	    	try{
	    	String culprit = "(Liquid)";
	    	// The file is chosen from the source block's world and opened in append mode.
	    	bW2 = new BufferedWriter(new FileWriter(rootD+"/placed."+places.getBlock().getWorld().getName()+".txt",true));
			bW2.newLine();
			// The liquid of the source block fills the block it flows to.
			bW2.write(places.getToBlock().getX()+"."+places.getToBlock().getY()+"."+places.getToBlock().getZ()+"."+places.getBlock().getType()+":"+places.getBlock().getData()+"."+culprit
					+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"+rightNow.get(Calendar.DATE)+"/"
					+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
			bW2.close();
			} catch (Exception e){
                System.out.println("[!] Watchdog skipped a blockPlacementEvent writing for some raisin. Making sure everything is OK...");
                try { bW2.close(); } catch (Exception e2) {}
                plugin.checks();
			}
		} else {
			return;
		}	
	}
	
}
