/*
 * Appends one line to broke.<world>.txt for each enderman pickup event that is not cancelled. The
 * line holds the coordinates, the type:data, the (Enderman) tag and the local time, joined by
 * dots. If the write fails, the writer is closed and plugin.checks() is called.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EndermanPickupEvent;

public class WatcherEnderman implements Listener
{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	public void setPlugin(SWatchdog instance)
	{
		plugin = instance;
	}
	@EventHandler
	public void onEnderPu(EndermanPickupEvent breaks)
	{
		if (!breaks.isCancelled())
		{
			Calendar rightNow = Calendar.getInstance();
		      BufferedWriter bW = null;
		      try
		      {
		    	  bW = new BufferedWriter(new FileWriter(rootD + "/broke." + breaks.getBlock().getWorld().getName() + ".txt", true));
				  // The line break is written before the entry, so every entry starts on its own
				  // line after the seed line, which Splitter writes with no trailing newline.
				  bW.newLine();
				  bW.write(breaks.getBlock().getX() + "." + breaks.getBlock().getY() + "." + breaks.getBlock().getZ() +
				  "." + breaks.getBlock().getType() + ":" + breaks.getBlock().getData() +
				  ".(Enderman)." + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/" +
				  rightNow.get(Calendar.DAY_OF_MONTH) + "/" + (rightNow.get(Calendar.MONTH)+1) 
				  + "/" + rightNow.get(Calendar.YEAR));
				  bW.close();
		      } 
		      catch (IOException e)
		      {
		    	System.out.println("[!] Watchdog skipped a blockBreakEvent writing for some raisin. Making sure everything is OK...");
		    	// If opening the file failed, bW is still null; the exception from close is
		    	// swallowed here.
		    	try { bW.close(); } catch (Exception e2) {}
		    	plugin.checks();
		      }
		      
		}
	}
}
