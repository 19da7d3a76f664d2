/*
 * Appends a line to animal.<world>.txt for each entity death that has a killing player. The line
 * holds the block position, the entity type, the killer's name and the time, in the dot-separated
 * layout that SplitterThread rotates and indexes. If a write fails, the writer is closed and
 * plugin.checks() is called.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class WatcherAnimals implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
    public void setPlugin(SWatchdog instance) {
        plugin = instance;
    }
    
    @EventHandler (priority = EventPriority.MONITOR)
    public void onAnimalKill(EntityDeathEvent death) { 
    	//Checks if there was a killer
    	if (death.getEntity().getKiller() != null) {
    		Calendar rightNow = Calendar.getInstance();
    		BufferedWriter bW = null;
    		try {
				bW = new BufferedWriter(new FileWriter(rootD + "/animal."+death.getEntity().getWorld().getName() + ".txt", true));
				bW.newLine();
				// There is no :data suffix, so a line reads like 12.70.-8.COW.<name>.H:M/D/M/Y,
				// and the killer stays in the fifth field.
				bW.write(death.getEntity().getLocation().getBlockX() + "." + death.getEntity().getLocation().getBlockY() + "." + death.getEntity().getLocation().getBlockZ() 
						+ "." + death.getEntity().getType() + "." + death.getEntity().getKiller().getName() + "." 
						+ rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/"  + rightNow.get(Calendar.DAY_OF_MONTH) + "/" + (rightNow.get(Calendar.MONTH) +1) +"/" + rightNow.get(Calendar.YEAR));
				bW.close();
    		} catch (Exception e) { 
    			System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
    			try { bW.close(); } catch (Exception e2) {}
    			plugin.checks();
    		}
    	}
    }
}
