/*
 * Logs every block of a structure growth that is not cancelled into the placed-block log of the
 * event's world. It writes one line per block state in the event's list, with the state's
 * position, type and raw data. Each line names the player who caused the growth, or (growth) when
 * the event gives no player. All lines share one time taken before the loop. On failure a notice
 * is printed and checks() is called on the plugin set through setPlugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.StructureGrowEvent;

public class WatcherStructureGrow implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
	public void setPlugin(SWatchdog instance) {

	        plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)    
	public void onBlockGrow(StructureGrowEvent places){
		// An empty block list is skipped, so no file is opened for it.
		if (!places.isCancelled() && places.getBlocks().size()>0){
    		List<BlockState> blokes = places.getBlocks();
    		Calendar rightNow = Calendar.getInstance();
    		int i = 0;
	    	BufferedWriter bW2 = null;
	    	try{
	    	String culprit = null;
	    	// The player's name is used when one caused the growth, (growth) otherwise.
	    	if(places.getPlayer() != null) culprit = places.getPlayer().getName();
	    	if(culprit == null) culprit = "(growth)";
	    	// The file is chosen from the event's world, not from any single block.
	    	bW2 = new BufferedWriter(new FileWriter(rootD+"/placed."+places.getWorld().getName()+".txt",true));
			// i starts at 0 and stops before size(), so each state in the list gets exactly one
			// line.
			for(;blokes.size()>i;i++) {
				bW2.newLine();
				// Example: a state at 3,65,8 of type LOG with raw data 0 becomes 3.65.8.LOG:0
				// followed by the culprit and the time, with the month plus one.
				bW2.write(blokes.get(i).getX()+"."+blokes.get(i).getY()+"."+blokes.get(i).getZ()+"."+blokes.get(i).getType()+":"+blokes.get(i).getRawData()+"."+culprit
						+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"+rightNow.get(Calendar.DATE)+"/"
						+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
			}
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
