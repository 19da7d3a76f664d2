/*
 * Lets a player with the Obvilix.mod.WToolUse permission query the logs by clicking a block while
 * holding a stick. A left click searches the broke logs and a right click searches the placed
 * logs, both for the player's world. The block's coordinates and the player go to the static
 * rT.sniffer. When getID returns a positive number, the numbered file is searched before the base
 * file.
 */
package me.Obvilix.SWatchdog;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class WatcherToolUse implements Listener {
	
	public static SWatchdog plugin;
	String rootD = "plugins/SWatchdog";
	public static returnThread rT;
	
	
	public void setPlugin(SWatchdog instance) {
		this.plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onStickUse(PlayerInteractEvent act) {
		// Only holders of Obvilix.mod.WToolUse can query the logs by clicking.
		if(!act.isCancelled() && act.hasBlock() && act.getPlayer().hasPermission("Obvilix.mod.WToolUse"))
			// 280 is the stick item id
			if(act.getPlayer().getItemInHand().getTypeId() == 280) {
				Block b = act.getClickedBlock();
				// Coordinates are turned into strings to match the text form written by the
				// loggers.
				String x = (b.getX()+"");
				String y = (b.getY()+"");
				String z = (b.getZ()+"");
				SWatchdog SWG = new SWatchdog();
				Player sender = act.getPlayer();
				// The world is taken from the player, not from the clicked block.
				String s = sender.getWorld().getName();
				if(act.getAction().toString().equals("LEFT_CLICK_BLOCK")) {
					 // For example, an ID of 3 in world "world" searches broke.world.3 first, then
					 // broke.world.
					 int ID = SWG.getID("broke."+s);
					 if(ID > 0)
						rT.sniffer(x, y, z, "broke."+s+"."+ID, sender);
					 rT.sniffer(x, y, z, "broke."+s, sender);
				}
				if(act.getAction().toString().equals("RIGHT_CLICK_BLOCK")) {
					 // The same two-step search as for left clicks, over the placed logs.
					 int ID = SWG.getID("placed."+s);
					 if(ID > 0)
						rT.sniffer(x, y, z, "placed."+s+"."+ID, sender);
					 rT.sniffer(x, y, z, "placed."+s, sender);
				}
			}
	}
	
	
}
