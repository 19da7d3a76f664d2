/*
 * Records blocks that appear by spreading or forming, writing them to the world's placed-block
 * log. Both handlers follow the same pattern. They skip cancelled events and those whose new state
 * is air, then open placed.<world>.txt in append mode. They write one line tagged (Spread) or
 * (Form), giving the event block's position and the type and raw data of its new state, and close
 * the file. Any exception prints a console notice and calls checks() on the plugin set through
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
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockSpreadEvent;

public class WatcherFormSpread implements Listener{

	/**
	 * Static and shared by all instances. It must be set before any write fails, because the catch
	 * blocks call checks() on it.
	 */
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
    public void setPlugin(SWatchdog instance){
        plugin = instance;
    }
	
	@EventHandler(priority = EventPriority.MONITOR)    
	public void onBlockSpread(BlockSpreadEvent breaks){
		// Only blocks that become non-air are logged. The event comes before the change, so the
		// new state holds what the block becomes.
		if (!breaks.isCancelled() && breaks.getNewState().getType() != Material.AIR){
			Calendar rightNow;
    		BufferedWriter bW = null;
    		try{
			rightNow = Calendar.getInstance();
			// Append mode keeps earlier records, and the leading newline puts each record on its
			// own line.
			bW = new BufferedWriter(new FileWriter(rootD+"/placed."+breaks.getBlock().getWorld().getName()+".txt",true));
			bW.newLine();
			// Type and data come from the new state rather than the current block, so the line
			// shows what the block becomes, not what it was.
			bW.write(breaks.getBlock().getX()+"."+breaks.getBlock().getY()+"."+breaks.getBlock().getZ()+"."+breaks.getNewState().getType()+":"+breaks.getNewState().getRawData()
				+".(Spread)."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"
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
	
	@EventHandler(priority = EventPriority.MONITOR)    
	public void onBlockForm(BlockFormEvent breaks){
		// Same filter as onBlockSpread: cancelled events and results that are air are not logged.
		if (!breaks.isCancelled() && breaks.getNewState().getType() != Material.AIR){
			Calendar rightNow;
    		BufferedWriter bW = null;
    		try{
			rightNow = Calendar.getInstance();
			bW = new BufferedWriter(new FileWriter(rootD+"/placed."+breaks.getBlock().getWorld().getName()+".txt",true));
			bW.newLine();
			// The layout matches the spread record. Only the (Form) tag tells the two kinds of
			// entry apart in the shared placed log.
			bW.write(breaks.getBlock().getX()+"."+breaks.getBlock().getY()+"."+breaks.getBlock().getZ()+"."+breaks.getNewState().getType()+":"+breaks.getNewState().getRawData()
				+".(Form)."+rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE)+"/"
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
