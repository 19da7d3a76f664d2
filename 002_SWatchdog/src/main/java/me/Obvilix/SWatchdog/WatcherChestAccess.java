/*
 * Appends a line to a per-world chest log whenever a player interaction that is not cancelled
 * targets a chest block. The handler runs at MONITOR priority and opens the file in append mode
 * for each event. It writes one record and closes the file. On any failure it prints a console
 * notice and calls checks() on the shared plugin instance, so setPlugin must have stored that
 * instance first.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class WatcherChestAccess implements Listener{
	/**
	 * Static, so the instance stored by setPlugin on any WatcherChestAccess object is seen by all
	 * of them.
	 */
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
	public void setPlugin(SWatchdog instance) {
	        plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onChestAccess(PlayerInteractEvent act) {
		if (!act.isCancelled()) {
            if(act.getClickedBlock().getType() == Material.CHEST){
				Calendar rightNow = Calendar.getInstance();
		    	BufferedWriter bW = null;
		    	try {
					// The log is chest.<world>.txt under rootD. Append mode keeps the earlier
					// records.
					bW = new BufferedWriter(new FileWriter(rootD+"/chest."+act.getClickedBlock().getWorld().getName()+".txt",true));
					// The newline is written before the record, so each record starts on its own
					// line and a new file begins with an empty line.
					bW.newLine();
					// Layout is x.y.z.ACCESS.player.H:M/D/M/Y. Calendar.MONTH counts from zero,
					// hence the +1. Fields are not padded, so 9:05 is written as 9:5.
					bW.write(act.getClickedBlock().getX()+"."+act.getClickedBlock().getY()+"."+act.getClickedBlock().getZ()
							+".ACCESS."+act.getPlayer().getName()+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"
							+rightNow.get(Calendar.DATE)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
					bW.close();
				} catch (Exception e) {
	                System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
	                // bW is still null if opening the file failed; the empty catch absorbs
	                // whatever close throws.
	                try { bW.close(); } catch (Exception e2) {}
	                plugin.checks();
				}
                
			} else {
				return;
			}
		}
	}
	
}
