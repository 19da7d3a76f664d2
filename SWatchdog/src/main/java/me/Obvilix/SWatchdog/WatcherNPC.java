/*
 * Logs blocks changed by entities. For each EntityChangeBlockEvent that is not cancelled, it first
 * writes the block's current type and data to the world's broken-block log. Then, unless the new
 * material is air, it writes the new material to the placed-block log. Both lines carry the (NPC)
 * tag and the same timestamp, so a replacement appears as a matching pair in the two files.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class WatcherNPC implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
    public void setPlugin(SWatchdog instance) {

            plugin = instance;
    }
	
	@EventHandler(priority = EventPriority.MONITOR)    
	public void onBlockEntity(EntityChangeBlockEvent places){
		if (!places.isCancelled()){
			Block b = places.getBlock();
			String culprit = "(NPC)";
			// Taken once so the broken and placed lines for one change share the same time.
			Calendar rightNow = Calendar.getInstance();
			BufferedWriter bW2 = null;
			try{
				bW2 = new BufferedWriter(new FileWriter(rootD+"/broke."+b.getWorld().getName()+".txt",true));
				bW2.newLine();
				bW2.write(b.getX()+"."+b.getY()+"."+b.getZ()+"."+b.getType()+":"+b.getData()+"."+culprit
						+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"+rightNow.get(Calendar.DATE)+"/"
						+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
				bW2.close();
				// Cleared after the first close, so the catch block never works on the already
				// closed first writer.
				bW2 = null;
				// A change to air leaves only the broken record.
				if (places.getTo() != Material.AIR) {
					bW2 = new BufferedWriter(new FileWriter(rootD+"/placed."+b.getWorld().getName()+".txt",true));
					bW2.newLine();
					// The event gives only a Material, so the data value is written as 0, e.g.
					// 12.64.7.SAND:0.(NPC) followed by the time.
					bW2.write(b.getX()+"."+b.getY()+"."+b.getZ()+"."+places.getTo()+":"+0+"."+culprit
							+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"+rightNow.get(Calendar.DATE)+"/"
							+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
					bW2.close();
				}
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
