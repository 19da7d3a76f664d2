/*
 * Logs each uncancelled player interaction with a chest block to chest.<world>.txt under
 * plugins/SWatchdog. The action is not checked, so both left and right clicks are recorded. The
 * record has the same layout as the block logs, but the word ACCESS stands where the type and data
 * go.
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

public class WatcherChestAccess implements Listener {
	
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
	
	public void setPlugin(SWatchdog instance) {
		this.plugin = instance;
	}
	
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onChestAccess(PlayerInteractEvent act)
	{
		// hasBlock() is tested first because getClickedBlock() gives null when no block was
		// clicked.
		if(!act.isCancelled() && act.hasBlock())
			if(act.getClickedBlock().getType() == Material.CHEST)
			{
				Calendar rightNow = Calendar.getInstance();
			
				BufferedWriter bW = null;
				try
				{
					// One chest log per world of the clicked block
					bW = new BufferedWriter(new FileWriter(rootD+"/chest."+act.getClickedBlock().getWorld().getName()+".txt",true));
						bW.newLine();
						// For example, 10.64.-3.ACCESS.<player>.hour:minute/day/month/year, with
						// the month made one-based.
						bW.write(act.getClickedBlock().getX()+"."+act.getClickedBlock().getY()+"."+act.getClickedBlock().getZ()+".ACCESS."+act.getPlayer().getName()+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"+rightNow.get(Calendar.DAY_OF_MONTH)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
					bW.close();
				}
				catch(Exception e)
				{
					System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
					try { bW.close(); } catch (Exception e2) {}
					// As in the block logs, a failed write falls back to the plugin's checks().
					plugin.checks();
				}
			}
	}
	
}
