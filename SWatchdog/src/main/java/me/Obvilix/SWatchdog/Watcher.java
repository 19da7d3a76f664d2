/*
 * Appends one text line for each uncancelled block placement or break to a per-world file under
 * plugins/SWatchdog, named placed.<world>.txt or broke.<world>.txt. Both handlers run at MONITOR
 * priority and open the file in append mode. Each then writes a newline and a dot-separated
 * record, and closes the file. On any exception they print a notice, try to close the writer, and
 * hand over to checks() on the shared static plugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class Watcher implements Listener {
	
	/**
	 * Static, so every Watcher instance shares the one plugin that setPlugin last assigned.
	 */
	public static SWatchdog plugin;
	/**
	 * A relative path, resolved against the server process's working directory.
	 */
	String rootD = "plugins/SWatchdog";
	
	
	/**
	 * Stores the plugin instance; the catch blocks call checks() on it, so it must run before any
	 * write fails.
	 */
	public void setPlugin(SWatchdog instance) {
		this.plugin = instance;
	}

	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onBlockPlace(BlockPlaceEvent places) {
		if(!places.isCancelled() && places != null){
			Player p = places.getPlayer();
			Calendar rightNow = Calendar.getInstance();
			
			BufferedWriter bW2 = null;
			try
			{
				// Append mode keeps earlier records. A placement in world "world" goes to
				// plugins/SWatchdog/placed.world.txt.
				bW2 = new BufferedWriter(new FileWriter(rootD+"/placed."+p.getWorld().getName()+".txt",true));
					// The newline comes before the record, so the file starts with an empty line
					// and each record sits on its own line.
					bW2.newLine();
					// The record reads x.y.z.TYPE:data.player.hour:minute/day/month/year.
					// Calendar.MONTH is zero-based, hence the +1. Minutes are not padded, so 9:05
					// is written as 9:5.
					bW2.write(places.getBlock().getX()+"."+places.getBlock().getY()+"."+places.getBlock().getZ()+"."+places.getBlock().getType()+":"+places.getBlock().getData()+"."+p.getName()+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"+rightNow.get(Calendar.DAY_OF_MONTH)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
					
				bW2.close();
			}
			catch(Exception e)
			{
				System.out.println("[!] Watchdog skipped a blockPlacementEvent writing for some raisin. Making sure everything is OK...");
				try { bW2.close(); } catch (Exception e2) {}
				plugin.checks();
			}
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onBlockBreak(BlockBreakEvent breaks) {
		if(!breaks.isCancelled() && breaks != null) {
			Player p = breaks.getPlayer();
			Calendar rightNow = Calendar.getInstance();
			
			BufferedWriter bW = null;
			try
			{
				// Same scheme as placements, for example plugins/SWatchdog/broke.world.txt.
				bW = new BufferedWriter(new FileWriter(rootD+"/broke."+p.getWorld().getName()+".txt",true));
					bW.newLine();
					bW.write(breaks.getBlock().getX()+"."+breaks.getBlock().getY()+"."+breaks.getBlock().getZ()+"."+breaks.getBlock().getType()+":"+breaks.getBlock().getData()+"."+p.getName()+"."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"+rightNow.get(Calendar.DAY_OF_MONTH)+"/"+(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.YEAR));
				bW.close();
			}
			catch(Exception e)
			{
				System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
				try { bW.close(); } catch (Exception e2) {}
				plugin.checks();
			}
		}
	}
	
}
