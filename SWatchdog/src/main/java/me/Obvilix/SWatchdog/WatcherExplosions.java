/*
 * Logs every block destroyed by an explosion that is not cancelled, writing to the broken-block
 * log of the world that holds the first listed block. One append-mode writer is opened per event.
 * It writes one line per block in the event's list, all with a timestamp taken once, and is then
 * closed. On failure a notice is printed and checks() is called on the plugin stored by setPlugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class WatcherExplosions implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
	public void setPlugin(SWatchdog instance) {

	        plugin = instance;

	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onExplode(EntityExplodeEvent explo) {
		// An empty list is skipped because the file name comes from the first block's world.
		if (!explo.isCancelled() && explo.blockList().size() > 0) {
			int blokes = 0;
			int i = 0;
			List<Block> breakS;
			Calendar rightNow;
			BufferedWriter bW = null;
		    	try {
		    		breakS = explo.blockList();
		    		blokes = breakS.size();
		    		// A single timestamp for the whole blast gives all of its lines the same time.
		    		rightNow = Calendar.getInstance();
					bW = new BufferedWriter(new FileWriter(rootD+"/broke."+breakS.get(0).getWorld().getName()+".txt",true));
					for(;i < blokes; i++) {
						bW.newLine();
						// Each line is x.y.z.TYPE:data.(Exploded).H:M/D/M/Y, with +1 because
						// Calendar months start at zero.
						bW.write(breakS.get(i).getX()+"."+breakS.get(i).getY()+"."+breakS.get(i).getZ()+"."+breakS.get(i).getType()+":"+breakS.get(i).getData()
							+".(Exploded)."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"
							+rightNow.get(Calendar.DATE)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
					}
					bW.close();
				} catch (Exception e) {
	                System.out.println("[!] Watchdog skipped a ExplosionEvent writing for some raisin. Making sure everything is OK...");
	                try { bW.close(); } catch (Exception e2) {}
	                plugin.checks();
				}
		    	blokes = 0;
		    	i = 0;
		}
		return;
	}
}
