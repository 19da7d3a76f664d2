/*
 * Lets a player with the permission Obvilix.mod.WToolUse look up a block's history by clicking it
 * while holding item id 280. A left click queries the broken-block logs of the player's world, and
 * a right click queries the placed-block logs. In both cases getID is asked for a number for the
 * log name. When that number is positive, sniffer first runs on the numbered log, then on the base
 * log, with the block coordinates and the player as the sender.
 */
package me.Obvilix.SWatchdog;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class WatcherToolUse implements Listener{
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	
	public void setPlugin(SWatchdog instance) {
	        plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onStickUse(PlayerInteractEvent act) {
		// Item id 280 is a stick
		if (!act.isCancelled() && act.getPlayer().hasPermission("Obvilix.mod.WToolUse")) {
            if(act.getPlayer().getItemInHand().getTypeId() == 280){
            	Block b = act.getClickedBlock();
            	// sniffer takes the coordinates as strings, so they are converted here.
            	String x = "" + b.getX();
            	String y = "" + b.getY();
            	String z = "" + b.getZ();
            	SWatchdog SWG = new SWatchdog();
            	CommandSender sender = act.getPlayer();
            	String s = ((Player) sender).getWorld().getName();
            	// Actions are compared by name. Any other action, such as a click in the air,
            	// matches neither branch and queries nothing.
            	if(act.getAction().toString().equals("LEFT_CLICK_BLOCK")){
            		int ID = SWG.getID("broke."+s);
            		// Example: in world "world", if getID returns 3, sniffer runs on broke.world.3
            		// and then on broke.world. If it returns 0, only broke.world is searched.
            		if(ID >0) SWG.sniffer(x, y, z, "broke."+s+"."+ID, sender);
            		SWG.sniffer(x, y, z, "broke."+s, sender);
            	}
            	if(act.getAction().toString().equals("RIGHT_CLICK_BLOCK")){
            		int ID = SWG.getID("placed."+s);
            		if(ID >0) SWG.sniffer(x, y, z, "placed."+s+"."+ID, sender);
            		SWG.sniffer(x, y, z, "placed."+s, sender);
            	}
			} else {
				return;
			}
		}
	}
	
}
