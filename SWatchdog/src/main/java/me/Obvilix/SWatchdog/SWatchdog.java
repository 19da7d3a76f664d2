/*
 * Sets up and queries per-world text logs under plugins/SWatchdog and turns chat commands into
 * background lookups and rollbacks. onEnable runs checks to create any missing directories, log
 * seeds, counters, index files and default config, loads util/config.txt into the static conf map,
 * then registers each listener whose flag is True. onCommand packs each command into a string
 * array with a blank first slot and starts a returnThread with a mode name and the sender's name.
 * A config that fails to load is set aside and rebuilt; a second failure disables the plugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

/**
 * Holds one instance of every listener for the plugin's lifetime; onEnable hands each a reference
 * to this object and decides which of them the server actually calls.
 */
public class SWatchdog extends JavaPlugin {

	/**
	 * Assigned at the start of onEnable and null before that; the Metrics instance is built from
	 * it.
	 */
	public static SWatchdog plugin;
	/**
	 * Shares the server's logger named minecraft; directory creation and the enable and disable
	 * notices go through it, while most other messages use System.out.
	 */
	public final Logger logger = Logger.getLogger("minecraft");
	/**
	 * Created with the plugin but inert until onEnable registers it; each listener is registered
	 * only when its config flag reads True, except Splitter, which is always registered.
	 */
	public final Watcher Listener = new Watcher();
	public final WatcherExplosions ListenerExpl = new WatcherExplosions();
	public final WatcherBurn ListenerBurn = new WatcherBurn();
	public final WatcherLeavesDecay ListenerDecay = new WatcherLeavesDecay();
	public final WatcherBucket ListenerBucket = new WatcherBucket();
	public final WatcherStructureGrow ListenerStructure = new WatcherStructureGrow();
	public final Splitter Splitter = new Splitter();
	public final WatcherFormSpread ListenerFS = new WatcherFormSpread();
	public final WatcherLava ListenerL = new WatcherLava();
	public final WatcherLavaWater ListenerLW = new WatcherLavaWater();
	public final WatcherNPC ListenerNPC = new WatcherNPC();
	public final WatcherPhysics ListenerP = new WatcherPhysics();
	public final WatcherChestAccess ListenerCA = new WatcherChestAccess();
	public final WatcherToolUse ListenerTU = new WatcherToolUse();
	public final WatcherAnimals ListenerAni = new WatcherAnimals();
	public final WatcherEnderman ListenerEnder = new WatcherEnderman();
	
	/**
	 * Shorthand colours for building chat lines: DGREEN for the [SWatchdog] prefix, GREEN for
	 * plain text, CBLUE and DCBLUE for commands, keys and values.
	 */
	ChatColor RED = ChatColor.RED;
	ChatColor DRED = ChatColor.DARK_RED;
	ChatColor WHITE = ChatColor.WHITE;
	ChatColor GREEN = ChatColor.GREEN;
	ChatColor DGREEN = ChatColor.DARK_GREEN;
	ChatColor BLUE = ChatColor.BLUE;
	ChatColor CBLUE = ChatColor.AQUA;
	ChatColor DCBLUE = ChatColor.DARK_AQUA;
	ChatColor YELLOW = ChatColor.YELLOW;
	ChatColor GOLD = ChatColor.GOLD;
	/**
	 * Relative path, resolved against the server process's working directory; every log, counter,
	 * index and config path in this class is built from it.
	 */
	String rootD = "plugins/SWatchdog";
	// The running splitter thread, null until splitsMode=time starts one.
	SplitterThread splth;
	/**
	 * Holds the config as strings keyed exactly as written in config.txt. It is static and never
	 * cleared, so a reload overwrites existing keys but keeps keys that no longer appear in the
	 * file; startSplitterThread also adds wrlds<n> and wrldsTotal. Callers use
	 * conf.get(key).equalsIgnoreCase(...), so an absent key throws NullPointerException.
	 */
	public static HashMap<String, String> conf = new HashMap<String, String>();
	
    /**
     * Only logs the plugin name; no file, thread or map is touched here.
     */
    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info( pdfFile.getName() + " is now disabled." );
    }

    /**
     * The order matters: the static plugin references are set before any thread is created, checks
     * runs before loadConf so a missing config.txt is written with defaults first, and listeners
     * are registered only after conf is filled because their flags come from it.
     */
    public void onEnable() {
    	plugin = this;
    	// Every part reaches the plugin through its own static field, set here before any of them
    	// runs.
    	Listener.setPlugin(this); ListenerExpl.setPlugin(this);
    	ListenerBurn.setPlugin(this); ListenerDecay.setPlugin(this);
    	ListenerBucket.setPlugin(this); ListenerStructure.setPlugin(this);
    	ListenerFS.setPlugin(this); ListenerL.setPlugin(this);
    	ListenerLW.setPlugin(this); ListenerNPC.setPlugin(this);
    	ListenerP.setPlugin(this); ListenerCA.setPlugin(this);
    	ListenerTU.setPlugin(this); ListenerAni.setPlugin(this);
    	ListenerEnder.setPlugin(this); Splitter.setPlugin(this);
    	// returnThread and SplitterThread read the plugin from static fields, so these must be set
    	// before either class is instantiated here or in onCommand.
    	returnThread.plugin = this;
    	SplitterThread.plugin = this;
    	// An unknown command runs nothing; the instance only serves the stick's lookups.
    	WatcherToolUse.rT = new returnThread("", "", new String[0]);
    	PluginManager pm = this.getServer().getPluginManager();
        // Registered before the config is read and regardless of any flag.
        pm.registerEvents(Splitter, this);
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled");
        checks();
        loadConf();
        // Everything that reads conf sits inside this try, so an absent key or an autoCleanDays
        // that is not a number ends in the recovery branch below.
        try {
        // Both integrity jobs run on a separate thread so enabling is not held up; the repair
        // variant is chosen when autoRepair is also True. The one-element array fills the usual
        // blank first slot.
        if (conf.get("integrityOnStart").equalsIgnoreCase("True")) {
        	if (conf.get("autoRepair").equalsIgnoreCase("True")) {
        		String[] args = {""};
        		Thread t = new Thread(new returnThread("repairIntegrity", "", args));
                t.start();
        	} else {
        		String[] args = {""};
        		Thread t = new Thread(new returnThread("checkIntegrity", "", args));
                t.start();
        	}
        }
        // A listener is registered only when its flag equals True ignoring case; false or any
        // other text leaves it off, and an absent flag throws into the recovery branch.
        if (conf.get("WatchUser").equalsIgnoreCase("True"))
        	pm.registerEvents(Listener, this);
        if (conf.get("WatchExplosion").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerExpl, this);
        if (conf.get("WatchBurn").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerBurn, this);
        if (conf.get("WatchDecay").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerDecay, this);
        if (conf.get("WatchBucket").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerBucket, this);
        if (conf.get("WatchGrow").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerStructure, this);
        if (conf.get("WatchWaterLava").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerLW, this);
        if (conf.get("WatchLava").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerL, this);
        // WatchNPC switches on two listeners at once, the NPC and the enderman watchers.
        if (conf.get("WatchNPC").equalsIgnoreCase("True")) {
        	pm.registerEvents(ListenerNPC, this);
        	pm.registerEvents(ListenerEnder, this);
        }
        if (conf.get("WatchFormSpread").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerFS, this);
        if (conf.get("WatchPhysics").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerP, this);
        if (conf.get("WatchChestAccess").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerCA, this);
        if (conf.get("WatchAnimals").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerAni, this);
        if (conf.get("UseTools").equalsIgnoreCase("True"))
        	pm.registerEvents(ListenerTU, this);

        // Only the value time starts the periodic splitter; any other splitsMode value starts
        // nothing here.
        if (conf.get("splitsMode").equalsIgnoreCase("time")) {
            startSplitterThread();  
        }
        
        // Runs last; autoCleanDays must parse as an int, otherwise the exception lands in the
        // recovery branch like any other config error.
        autoDeleter();
        }
        catch (Exception e){
        	// Recovery: the config.txt that failed is renamed to config.FAULTY.txt, deleting an
        	// older copy first so the rename has a free target. With config.txt gone, checks
        	// writes the default file and loadConf reads it back.
        	System.out.println("[!] Could not load config as planned. Watchdog is thinking....");
        	System.out.println("[!] Idea: Lets try it again with clean config file.");
        	File file = new File(rootD+"/util/config.txt");
        	File file2 = new File(rootD+"/util/config.FAULTY.txt");
        	if (file2.exists())
        		file2.delete();
        	file.renameTo(file2);
            // conf is not cleared before this reload; the default keys overwrite their old values,
            // and any extra keys from the set-aside file stay in the map.
            checks();
            loadConf();
            // The first attempt may have registered listeners already: they are dropped, so that
            // each is registered once.
            HandlerList.unregisterAll(this);
            // unregisterAll above also removed Splitter, so it is added back before the flagged
            // listeners.
            pm.registerEvents(Splitter, this);
            try {
            	if (conf.get("WatchUser").equalsIgnoreCase("True"))
                	pm.registerEvents(Listener, this);
                if (conf.get("WatchExplosion").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerExpl, this);
                if (conf.get("WatchBurn").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerBurn, this);
                if (conf.get("WatchDecay").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerDecay, this);
                if (conf.get("WatchBucket").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerBucket, this);
                if (conf.get("WatchGrow").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerStructure, this);
                if (conf.get("WatchWaterLava").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerLW, this);
                if (conf.get("WatchLava").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerL, this);
                if (conf.get("WatchNPC").equalsIgnoreCase("True")) {
                	pm.registerEvents(ListenerNPC, this);
                	pm.registerEvents(ListenerEnder, this);
                }
                if (conf.get("WatchFormSpread").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerFS, this);
                if (conf.get("WatchPhysics").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerP, this);
                if (conf.get("WatchChestAccess").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerCA, this);
                if (conf.get("WatchAnimals").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerAni, this);
                if (conf.get("UseTools").equalsIgnoreCase("True"))
                	pm.registerEvents(ListenerTU, this);
                // The splitter thread is started once, even when the first attempt got that far.
                if (conf.get("splitsMode").equalsIgnoreCase("time") && splth == null) {
                    startSplitterThread();  
                }
                autoDeleter();
            }
            catch (Exception e2){
            	System.out.println("[!] Nope, that didn't work. Watchdog panic.");
            	System.out.println("[!] Watchdog is hiding under the table.");
            	System.out.println("[!] Good night.");
            	disabler();
            }
        }
        
    	// Each enabled Watch flag adds a plotter to the Listeners in use graph whose value is the
    	// constant 1, so the graph shows which listeners are switched on. Any exception here, a
    	// null flag included, only prints one line and leaves the plugin running.
    	try {
    	    Metrics metrics = new Metrics(plugin);
    	    Metrics.Graph moduleGraph = metrics.createGraph("Listeners in use");

    	    if (conf.get("WatchPhysics").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchPhysics") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchGrow").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchGrow") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchWaterLava").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchWaterLava") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchChestAccess").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchChestAccess") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchBucket").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchBucket") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchDecay").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchDecay") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchExplosion").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchExplosion") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchAnimals").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchAnimals") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchUser").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchUser") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchLava").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchLava") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchFormSpread").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchFormSpread") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchNPC").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchNPC") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });
    	    if (conf.get("WatchBurn").equalsIgnoreCase("True"))
    	    	moduleGraph.addPlotter(new Metrics.Plotter("WatchBurn") {
        	        @Override
        	        public int getValue() {
        	            return 1;
        	        }
        	    });

    	    // The graph is attached and reporting started only after every plotter has been added.
    	    metrics.addGraph(moduleGraph);
    	    metrics.start();
    	} catch (Exception e) {
    	    // Failed to submit the stats :-(
    		System.out.println("[SWatchdog] was unable to bark at Quillmoss's Metrics (mcstats.org)");
    	}
        
        
        // Sets the permission message of the Watchdog command to the full credits text, so a
        // sender without permission sees the same lines that /watchdog prints. Any exception, such
        // as the command missing from the plugin description, is ignored.
        try{
        boolean sw = false;
        if (sw) System.out.println("Disabling the swatchdog credits command and wondering why nothing happens?Gee, you get stuff for free, but don't even want to give credit where credit is due?Say, what DO you give back to the community?");
        Command cmd = Bukkit.getServer().getPluginCommand("Watchdog");        
        cmd.setPermissionMessage(DGREEN +"[SWatchdog] "+GREEN+"No perms to view SWatchdog credits? Don't worry, here goes:\n"+DGREEN +"[SWatchdog]"+GREEN+"===========================================\n"
	        	      				+DGREEN +"[SWatchdog]"+GREEN+"             Created by Tallowick          \n"
	        	      				+DGREEN +"[SWatchdog]"+GREEN+"            with a Magical Bukkit Tome.    \n" 
	        	      				+DGREEN +"[SWatchdog]"+GREEN+"===========================================");
        } catch (Exception e) {}
    }
    
	/**
	 * Tests the command name and argument count branch by branch and returns at the first match,
	 * so the order matters where a name has several forms, such as sniff with one, two or four
	 * arguments. Most branches build a String array and start a returnThread with a mode name, so
	 * results reach the sender later from another thread. Anything unmatched falls through to a
	 * help page, and every path returns true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args){
		if (cmd.getName().equalsIgnoreCase("Watchdog") && args.length == 0){
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"===========================================");
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"             Created by Tallowick             ");
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"            with a Magical Bukkit Tome.       ");
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"===========================================");
			return true;
		}
		// Without arguments page 1 is requested; a non-numeric page starts nothing, yet the
		// command still returns true.
		if (cmd.getName().equalsIgnoreCase("WStats")){
			String[] pages = {"1"};
			if (args.length == 0) {
				// The page sits in the array's only slot here, unlike most modes, whose slot 0 is
				// blank.
				Thread t = new Thread(new returnThread("stats", sender.getName(), pages));
				t.start();
			}
			else {
				if (isInt(args[0])){
					Thread t = new Thread(new returnThread("stats", sender.getName(), args));
					t.start();    
				}
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("WUtil") && args.length >= 1){
			// Deletes the broke, placed and chest index files of every loaded world and calls
			// checks, which rebuilds any missing index from the numbered archive files and the
			// lastID counters.
			if (args[0].equalsIgnoreCase("reindex") && args.length == 1){
				String wname = null;
				File wf = null;
				List<World> wrlds = Bukkit.getWorlds();
				for (int i = 0; i < wrlds.size(); i++){
					wname = rootD+"/util/indexbroke."+wrlds.get(i).getName()+".txt";
					wf = new File(wname);
					if (wf.exists())
						wf.delete();
					wname = rootD+"/util/indexplaced."+wrlds.get(i).getName()+".txt";
					wf = new File(wname);
					if (wf.exists())
						wf.delete();
					wname = rootD+"/util/indexchest."+wrlds.get(i).getName()+".txt";
					wf = new File(wname);
					if (wf.exists())
						wf.delete();
					
				}
				checks();
				return true;
			}
			if (args[0].equalsIgnoreCase("disableSWG") && args.length == 1) {
				disabler();
				return true;
			}
			// The whole args array, with repairIntegrity in slot 0, is passed through; the
			// confirmation is sent at once, before the repair thread has done any work.
			if (args[0].equalsIgnoreCase("repairIntegrity") && args.length == 1) {
				Thread t = new Thread(new returnThread("repairIntegrity", sender.getName(), args));
				t.start();
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Ran the integrity repair. Check console for more info.");
				return true;
			};
			// Needs exactly a type and an ID. broken maps to the file prefix broke, so /wutil
			// delete broken 7 in a world named world targets plugins/SWatchdog/broke.world.7.txt.
			// The sender is cast to Player for the world name, so only in-game senders can use it.
			if (args[0].equalsIgnoreCase("delete") && args.length == 3){
				String wname = null;
				File wf = null;
				if (args[1].equalsIgnoreCase("broken"))
					args[1] = "broke";
				if (args[1].equalsIgnoreCase("placed"))
					args[1] = "placed";
				Player p = (Player) sender;
				wname = rootD+"/"+args[1]+"."+p.getWorld().getName()+"."+args[2]+".txt";
				wf = new File(wname);
				// isWithin rejects a type or ID whose path segments, such as .., would resolve
				// outside rootD; such a request gets the same not-found reply as a missing file.
				if (wf.exists() && isWithin(new File(rootD), wf)){
					wf.delete();
					sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Deleted the file successfully: "+wname);
				}
				else
					sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Cannot find the file: "+wname);
				return true;
			}
			// An optional third argument caps how many lines are sent, with max -1 meaning all; an
			// optional fourth names the world, defaulting to the sender's. With /wutil showindex
			// placed 5, the first five lines of indexplaced.<world>.txt are sent and the rest are
			// read but dropped.
			if (args[0].equalsIgnoreCase("showIndex") && args.length >= 2){
				if (args[1].equalsIgnoreCase("broken"))
					args[1] = "broke";
				if (args[1].equalsIgnoreCase("placed"))
					args[1] = "placed";
				// The cast to Player supplies the default world name, so console senders can't use
				// this form.
				Player p = (Player) sender;
				boolean doit = true;
				String wrld = p.getWorld().getName();
				int max = -1;
				if (args.length >= 3){
					if (isInt(args[2])){
						max = Integer.parseInt(args[2]);
					}
					else {
						sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Invalid argument: I wanted a number, got a string.");
						doit = false;
					}
				}
				if (args.length >= 4){
					wrld = args[3];
				}
				String sCurrentLine = "";
				int i = 0;
				if (doit){
					try {
						sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Showing contents of: index"+args[1]+"."+wrld+".txt.");
						File idxFile = new File(rootD+"/util/index"+ args[1]+"."+wrld+".txt");
						// A path outside util is turned into FileNotFoundException so it takes the
						// same catch as a missing file, which reports it and runs checks to
						// recreate whatever files are missing.
						if (!isWithin(new File(rootD+"/util"), idxFile))
							throw new FileNotFoundException(idxFile.getPath());
						BufferedReader bR = new BufferedReader(new FileReader(idxFile));
						while ((sCurrentLine = bR.readLine()) != null) {
							if (max != -1){
								if (i<max){
									sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+sCurrentLine);
									i++;
								}
							}
							else
								sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+sCurrentLine);
							
						}
						bR.close();
					}
					catch (Exception e){
						System.out.println("[!] Watchdog couldn't read the index"+args[1]+"."+wrld+".txt. Attempting to fix");
						checks();
					}
				}
				i = 0;
				doit = true;
				return true;
			}
			// Pages through conf ten keys at a time in HashMap iteration order, which is not
			// sorted and can change as keys are added. For page 2 the first loop skips ten keys
			// and the second shows the next ten; a page past the end shows only the header. A
			// non-numeric page makes parseInt throw.
			if (args[0].equalsIgnoreCase("showConfig")){
				int n = 1;
				if (args.length == 2)
					n = Integer.parseInt(args[1]);
				Set<String> c = conf.keySet();
				Iterator<String> itr = c.iterator();
				// The header shows the key range, such as 10-20 for page 2, whether or not that
				// many keys exist.
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+" Showing configs:"+10*(n-1)+"-"+(10*n));
				for (int i = 0; i < 10*(n-1) && itr.hasNext(); i++) {
					itr.next();
				}
				for (int i = 0; i < 10 && itr.hasNext(); i++) {
					String s = itr.next();
					sender.sendMessage(DGREEN +"[SWatchdog]"+DCBLUE+s+GREEN+"="+CBLUE+conf.get(s));
				}
				return true;
			}
			// Only keys already in conf can be changed, and the value is stored unchecked. Values
			// read per command, such as maximumRadius, apply at once; listener flags and splitter
			// settings are read only in onEnable, so they need saveConfig and a reload.
			if (args[0].equalsIgnoreCase("setConfig") && args.length == 3){
				if (conf.containsKey(args[1])) {
					conf.put(args[1], args[2]);
					sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+" Changed config "+DCBLUE+args[1]+
							GREEN+" to "+CBLUE+args[2]);
				}
				else
					sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+" Such a config does not exist.");
				return true;
			}
			// Rewrites config.txt from conf only if the file already exists. verboseStart is
			// written first because loadConf stops echoing once it reads verboseStart=true, so
			// only lines above it get printed. Keys added at runtime, such as the wrlds entries,
			// are saved as well.
			if (args[0].equalsIgnoreCase("saveConfig")){
				Set<String> c = conf.keySet();
				Iterator<String> itr = c.iterator();
				String fname2 = rootD+"/util/config.txt";
				File f3 = new File(fname2);
				if (f3.exists()) {
					try {
						BufferedWriter bW2a = new BufferedWriter(new FileWriter(fname2));
						if (conf.containsKey("verboseStart")) {
							bW2a.write("verboseStart="+conf.get("verboseStart"));
							bW2a.newLine();
						}		
						while (itr.hasNext()) {
							String s = itr.next();
							if (!s.equals("verboseStart")){
								bW2a.write(s+"="+conf.get(s));
								bW2a.newLine();
							}							
						}
						bW2a.close();
						sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+" Config succesfully saved! Use /reload for the changes to take effect.");
						return true;
					} catch (Exception e) {
						sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Something went somewhat wrong. Hmmm... ya might need a new config file. Ehehehehe...");
					}
				}
				else
					sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+" Hmm, having trouble finding your config file. Thats like, superodd. Did you hide it?");
				return true;
			}
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"use /wutil with no arguments for help.");
			return true;
		}		
		// Bare /wutil prints the subcommand list; the branch above catches every form with at
		// least one argument, including unknown subcommands.
		if (cmd.getName().equalsIgnoreCase("WUtil") && args.length == 0){
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Wutil subcommands are:");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"Showindex broken|placed (<maxResults>) (world)"+GREEN+" Returns the specified archive index by type");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"delete broken|placed <ID>"+GREEN+" delete the archive file of specified type and ID.");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"reindex"+GREEN+" to refresh index. Do this after deleting files.");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"disableSWG "+GREEN+" Disables swatchdog, you need to reload plugins to undo this.");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"repairIntegrity "+GREEN+" will repair the most integrity of the most critical files.");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"showConfig"+GREEN+" shows the current contents of your config file.");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"setConfig [key] [value]"+GREEN+" sets a single config.");
			sender.sendMessage(DGREEN +"[SWatchdog]"+CBLUE+"saveConfig "+GREEN+"saves the config.");
			return true;
		};
		// getLastTwoTargetBlocks with a null set treats only air as transparent and looks up to 20
		// blocks ahead; element 1 is the block being looked at, element 0 the one in front of it.
		// The three threads query the placed, broken and chest logs in parallel, so their replies
		// can arrive in any order.
		if ((cmd.getName().equalsIgnoreCase("sniff") || cmd.getName().equalsIgnoreCase("sws")) && args.length == 1 && (args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("look"))){
			Player p = Bukkit.getPlayerExact(sender.getName());
			List<Block> blokes = p.getLastTwoTargetBlocks(null, 20);
			String x = "" + blokes.get(1).getX();
			String y = "" + blokes.get(1).getY();
			String z = "" + blokes.get(1).getZ();
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given block:");
			String[] coords = {"",x,y,z};
            Thread t = new Thread(new returnThread("sniffP", sender.getName(), coords));
            t.start();
            Thread tB = new Thread(new returnThread("sniffB", sender.getName(), coords));
            tB.start();
            Thread t2 = new Thread(new returnThread("sniffC", sender.getName(), coords));
            t2.start();
			return true;
		};
		// Same target lookup as the look branch above, started with the S-prefixed modes, which
		// the help text describes as searching the whole archive.
		if ((cmd.getName().equalsIgnoreCase("supersniff") || cmd.getName().equalsIgnoreCase("swss")) && args.length == 1 && (args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("look"))){
			Player p = Bukkit.getPlayerExact(sender.getName());
			List<Block> blokes = p.getLastTwoTargetBlocks(null, 20);
			String x = "" + blokes.get(1).getX();
			String y = "" + blokes.get(1).getY();
			String z = "" + blokes.get(1).getZ();
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given block:");
			String[] coords = {"",x,y,z};
            Thread t = new Thread(new returnThread("SsniffP", sender.getName(), coords));
            t.start();
            Thread tB = new Thread(new returnThread("SsniffB", sender.getName(), coords));
            tB.start();
            Thread t2 = new Thread(new returnThread("SsniffC", sender.getName(), coords));
            t2.start();
			return true;
		};
		// Here args is passed as it is: slot 0 holds broken or placed instead of a blank, and
		// slots 1 to 3 hold X, Y and Z. Only X is checked to be numeric before the thread starts.
		if ((cmd.getName().equalsIgnoreCase("sniff") || cmd.getName().equalsIgnoreCase("sws")) && args.length == 4 && (args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed")) && isInt(args[1])){
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given block:");
			if (args[0].equalsIgnoreCase("broken")){
				Thread t = new Thread(new returnThread("sniffB", sender.getName(), args));
	            t.start();
			}
			if (args[0].equalsIgnoreCase("placed")){
				Thread t = new Thread(new returnThread("sniffP", sender.getName(), args));
	            t.start();
			}
			return true;
		};
		if ((cmd.getName().equalsIgnoreCase("supersniff") || cmd.getName().equalsIgnoreCase("swss")) && args.length == 4 && (args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed")) && isInt(args[1])){
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given block:");
			if (args[0].equalsIgnoreCase("broken")){
				Thread t = new Thread(new returnThread("SsniffB", sender.getName(), args));
	            t.start();
			}
			if (args[0].equalsIgnoreCase("placed")){
				Thread t = new Thread(new returnThread("SsniffP", sender.getName(), args));
	            t.start();
			}
			return true;
		};
		// iY starts one block above the block the player's feet are in, so head is the default.
		// For a player standing at Y 64.3, getBlockY is 64: head gives 65, feet 64 and under 63.
		if ((cmd.getName().equalsIgnoreCase("sniff") || cmd.getName().equalsIgnoreCase("sws")) && args.length == 2 && (args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed")) && (args[1].equalsIgnoreCase("feet") || args[1].equalsIgnoreCase("under") || args[1].equalsIgnoreCase("head"))){
			Player p = Bukkit.getPlayer(sender.getName());
            int iX = p.getLocation().getBlockX();
            int iY = p.getLocation().getBlockY() + 1;
            int iZ = p.getLocation().getBlockZ();
            String x = Integer.toString(iX);
            String y = Integer.toString(iY);
            String z = Integer.toString(iZ);
            if (args[1].equalsIgnoreCase("feet"))
            	y = Integer.toString(iY - 1);
            if (args[1].equalsIgnoreCase("under"))
            	y = Integer.toString(iY - 2);
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given block:");
			String[] coords = {"",x,y,z};
			if (args[0].equalsIgnoreCase("broken")){
				Thread t = new Thread(new returnThread("sniffB", sender.getName(), coords));
	            t.start();
			}
			if (args[0].equalsIgnoreCase("placed")){
				Thread t = new Thread(new returnThread("sniffP", sender.getName(), coords));
	            t.start();
			}
			return true;
		};
		// Same target rows as the sniff branch above; only the modes differ.
		if ((cmd.getName().equalsIgnoreCase("supersniff") || cmd.getName().equalsIgnoreCase("swss")) && args.length == 2 && (args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed")) && (args[1].equalsIgnoreCase("feet") || args[1].equalsIgnoreCase("under") || args[1].equalsIgnoreCase("head"))){
			Player p = Bukkit.getPlayer(sender.getName());
            int iX = p.getLocation().getBlockX();
            int iY = p.getLocation().getBlockY() + 1;
            int iZ = p.getLocation().getBlockZ();
            String x = Integer.toString(iX);
            String y = Integer.toString(iY);
            String z = Integer.toString(iZ);
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given block:");
            if (args[1].equalsIgnoreCase("feet"))
            	y = Integer.toString(iY - 1);
            if (args[1].equalsIgnoreCase("under"))
            	y = Integer.toString(iY - 2);
			String[] coords = {"",x,y,z};
			if (args[0].equalsIgnoreCase("broken")){
				Thread t = new Thread(new returnThread("SsniffB", sender.getName(), coords));
	            t.start();
			}
			if (args[0].equalsIgnoreCase("placed")){
				Thread t = new Thread(new returnThread("SsniffP", sender.getName(), coords));
	            t.start();
			}
			return true;
		};
		// A fixed query around the player's head block: radius 3 in slot 4 and height 2 in slot 5,
		// both logs at once.
		if ((cmd.getName().equalsIgnoreCase("sniff") || cmd.getName().equalsIgnoreCase("sws")) && args.length == 1 && (args[0].equalsIgnoreCase("rad"))){
            Player p = Bukkit.getPlayer(sender.getName());
            int x = p.getLocation().getBlockX();
            int y = p.getLocation().getBlockY() + 1;
            int z = p.getLocation().getBlockZ();
            String[] coords = {"", Integer.toString(x), Integer.toString(y), Integer.toString(z), "3", "2"};
            sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given place:");
            Thread t = new Thread(new returnThread("rSniffP", sender.getName(), coords));
            t.start();
            Thread t2 = new Thread(new returnThread("rSniffB", sender.getName(), coords));
            t2.start();
			return true;
		}
		if ((cmd.getName().equalsIgnoreCase("supersniff") || cmd.getName().equalsIgnoreCase("swss")) && args.length == 1 && (args[0].equalsIgnoreCase("rad"))){
            Player p = Bukkit.getPlayer(sender.getName());
            int x = p.getLocation().getBlockX();
            int y = p.getLocation().getBlockY() + 1;
            int z = p.getLocation().getBlockZ();
            String[] coords = {"", Integer.toString(x), Integer.toString(y), Integer.toString(z), "3", "2"};
            sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given place:");
            Thread t = new Thread(new returnThread("rSsniffP", sender.getName(), coords));
            t.start();
            Thread t2 = new Thread(new returnThread("rSsniffB", sender.getName(), coords));
            t2.start();
			return true;
		}
		// A page that is not an int makes parseInt throw; numbers other than 0 to 11 print
		// nothing.
		if (cmd.getName().equalsIgnoreCase("whelp") && (args.length == 1 || args.length == 0)){
			if (args.length == 1)
				helpHim(sender, Integer.parseInt(args[0]));
			if (args.length == 0)
				helpHim(sender, 1);
			return true;
		}
		// The radius is checked against maximumRadius with no permission bypass, unlike the
		// rollback commands, and a non-numeric radius throws; the height in args[3] is passed as
		// given.
		if ((cmd.getName().equalsIgnoreCase("sniff") || cmd.getName().equalsIgnoreCase("sws")) && args.length == 4 && (args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed")) && (args[1].equalsIgnoreCase("radius"))){
			if (Integer.parseInt(conf.get("maximumRadius"))>=Integer.parseInt(args[2])) {
	            Player p = Bukkit.getPlayer(sender.getName());
	            int x = p.getLocation().getBlockX();
	            int y = p.getLocation().getBlockY() + 1;
	            int z = p.getLocation().getBlockZ();
	            // Slots 4 and 5 carry radius and height as typed, the same layout the rad branch
	            // uses.
	            String[] coords = {"", Integer.toString(x), Integer.toString(y), Integer.toString(z), args[2], args[3]};
	            sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given place:");
	            // args[0] names the log: broken or placed.
	            Thread t = new Thread(new returnThread(args[0].equalsIgnoreCase("broken") ? "rSniffB" : "rSniffP", sender.getName(), coords));
	            t.start();
			}
			else sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Given radius exceeds maximum radius in conf");
			return true;
		}
		if ((cmd.getName().equalsIgnoreCase("supersniff") || cmd.getName().equalsIgnoreCase("swss")) && args.length == 4 && (args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed")) && (args[1].equalsIgnoreCase("radius"))){
			if (Integer.parseInt(conf.get("maximumRadius"))>=Integer.parseInt(args[2])) {
	            Player p = Bukkit.getPlayer(sender.getName());
	            int x = p.getLocation().getBlockX();
	            int y = p.getLocation().getBlockY() + 1;
	            int z = p.getLocation().getBlockZ();
	            String[] coords = {"", Integer.toString(x), Integer.toString(y), Integer.toString(z), args[2], args[3]};
	            sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"History of given place:");
	            // args[0] names the log: broken or placed.
	            Thread t = new Thread(new returnThread(args[0].equalsIgnoreCase("broken") ? "rSsniffB" : "rSsniffP", sender.getName(), coords));
	            t.start();
			}
			else sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Given radius exceeds maximum radius in conf");
			return true;
		};
		// Options may appear in any order as t:<type> and r:<radius>, defaulting to any and 5; the
		// last one of each kind wins. /sws anirad r:8 t:COW builds {"", x, z, "8", "COW"}, with no
		// height.
		if ((cmd.getName().equalsIgnoreCase("sniff") || cmd.getName().equalsIgnoreCase("sws")) && args.length>=1 && (args[0].equalsIgnoreCase("anirad"))){
			  Player p = Bukkit.getPlayer(sender.getName());
	            String type = "any";
	            int radius = 5;
	            for (int i = 0; i < args.length; i++) {
	            	if (args[i].contains("t:")) {
		            	type = args[i].split(":")[1];
		                }
		            if (args[i].contains("r:")) {
		               radius = Integer.parseInt(args[i].split(":")[1]);
		                }
	            }
	            int x = p.getLocation().getBlockX();
	            int z = p.getLocation().getBlockZ();
	            String[] coords = {"", Integer.toString(x), Integer.toString(z), Integer.toString(radius), type};
	            sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Butcher history of given place:");
	            Thread t = new Thread(new returnThread("rSniffAni", sender.getName(), coords));
	            t.start();
		    return true;
		}
		if ((cmd.getName().equalsIgnoreCase("supersniff") || cmd.getName().equalsIgnoreCase("swss")) && args.length>=1 && (args[0].equalsIgnoreCase("anirad"))){
			  Player p = Bukkit.getPlayer(sender.getName());
	            String type = "any";
	            int radius = 5;
	            for (int i = 0; i < args.length; i++) {
	            	if (args[i].contains("t:")) {
		            	type = args[i].split(":")[1];
		                }
		            if (args[i].contains("r:")) {
		               radius = Integer.parseInt(args[i].split(":")[1]);
		                }
	            }
	            int x = p.getLocation().getBlockX();
	            int z = p.getLocation().getBlockZ();
	            String[] coords = {"", Integer.toString(x), Integer.toString(z), Integer.toString(radius), type};
	            sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Butcher history of given place:");
	            Thread t = new Thread(new returnThread("rSsniffAni", sender.getName(), coords));
	            t.start();
		    return true;
		}
		// args[0] is the search term. Each b:, -broken or -placed token bumps xtra so the time
		// fields are read after them, which assumes those tokens come right after the term.
		// /wtrack John -broken b:GOLD_ORE 0 0 0 gives xtra 2, hour 0, minute 0, day 0, and month
		// and year from today. With neither flag both logs are searched, and block stays null
		// without b:.
		if ((cmd.getName().equalsIgnoreCase("wtrack")) && args.length >=1){
			int[] time = new int[5];
			boolean broken = false;
			boolean placed = false;
			int xtra = 0;
			String block = null;
			for (int i = 0; i < args.length;i++){
				if (args[i].contains("b:")) {
					xtra++;
					block = args[i].split(":")[1];
				}
				if (args[i].contains("-broken")){
					xtra++;
					broken = true;
				}
				if (args[i].contains("-placed")){
					xtra++;
					placed = true;
				}
			}
			if (broken == false && placed == false){
				broken = true;
				placed = true;
			}
			// Defaults are 00:00 on today's date; Calendar counts months from 0, hence the +1.
			Calendar cal = Calendar.getInstance();
			time[0] = 0; time[1] = 0;
			time[2] = cal.get(Calendar.DATE);
			time[3] = cal.get(Calendar.MONTH)+1;
			time[4] = cal.get(Calendar.YEAR);
			if (args.length > 1+xtra){
				time[0] = Integer.parseInt(args[1+xtra]);
			}
			if (args.length > 2+xtra){
				time[1] = Integer.parseInt(args[2+xtra]);
			}
			if (args.length > 3+xtra){
				time[2] = Integer.parseInt(args[3+xtra]);
			}
			if (args.length > 4+xtra){
				time[3] = Integer.parseInt(args[4+xtra]);
			}
			if (args.length > 5+xtra){
				time[4] = Integer.parseInt(args[5+xtra]);
			}
			// Layout handed to both threads: blank, term, block or null, then hour, minute, day,
			// month and year.
			String[] cArgs = {"", args[0], block, Integer.toString(time[0]), 
					Integer.toString(time[1]), Integer.toString(time[2]), Integer.toString(time[3]), Integer.toString(time[4])};
            sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Tracking results: "+ args[0]);
            if (placed) {
            	Thread t = new Thread(new returnThread("tSniffP", sender.getName(), cArgs));
            	t.start();
            }
            if (broken) {
            	Thread t2 = new Thread(new returnThread("tSniffB", sender.getName(), cArgs));
            	t2.start();
            }
			return true;
		};
		// Time fields come from args[1] to args[5] as hour, minute, day, month and year; a missing
		// day, month or year is today's, so /wxray <name> 8 0 means 08:00 today.
		if ((cmd.getName().equalsIgnoreCase("WXRay")) && args.length >=2){
			int[] time = new int[5];
			Calendar cal = Calendar.getInstance();
			if (args.length == 1){
				time[0] = 0; time[1] = 0; time[2] =0; time[3] =0; time[4] =0;
			}
			else {
				if (args.length > 1){
					time[0] = Integer.parseInt(args[1]);
				}
				else time[0] = 0;
				if (args.length > 2){
					time[1] = Integer.parseInt(args[2]);
				}
				else time[1] = 0;
				if (args.length > 3){
					time[2] = Integer.parseInt(args[3]);
				}
				else time[2] = cal.get(Calendar.DATE);
				if (args.length > 4){
					time[3] = Integer.parseInt(args[4]);
				}
				else time[3] = cal.get(Calendar.MONTH)+1;
				if (args.length > 5){
					time[4] = Integer.parseInt(args[5]);
				}
				else time[4] = cal.get(Calendar.YEAR);
			}
			String[] cArgs = {"", args[0], 
		    Integer.toString(time[0]), Integer.toString(time[1]), Integer.toString(time[2]), 
		    Integer.toString(time[3]), Integer.toString(time[4])};
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Sniffing the caves for "+args[0]+"...");
			Thread t = new Thread(new returnThread("xSniff", sender.getName(), cArgs));
            t.start();
			return true;
		}
		
		// With only the player's name, the xSniffNT mode runs with no time bounds and a two-slot
		// array.
		if ((cmd.getName().equalsIgnoreCase("WXRay")) && args.length == 1){
			String[] cArgs = {"", args[0]};
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Sniffing the caves for "+args[0]+"...");
			Thread t = new Thread(new returnThread("xSniffNT", sender.getName(), cArgs));
            t.start();
			return true;
		};
		
		// p: and b: are recognised only in the first two arguments; each one found shifts offst,
		// so radius is args[offst], height offst+1, hour offst+2, minute offst+3, then optional
		// day, month and year. /wundo p:name 20 15 13 50 gives offst 1, radius 20, height 15 and
		// 13:50 today.
		if ((cmd.getName().equalsIgnoreCase("Wundo")) && args.length >= 4 && args.length <= 10){
			int offst = 0;
			String plr = null;
			String blck = null;
			if (args[0].contains("p:")) {
				offst++;
				plr = args[0].split(":")[1];
				}
			if (args[1].contains("p:")) {
				offst++;
				plr = args[1].split(":")[1];
			}
			if (args[0].contains("b:")) {
				offst++;
				blck = args[0].split(":")[1];
				}
			if (args[1].contains("b:")) {
				offst++;
				blck = args[1].split(":")[1];
			}
			try {
				if (blck != null) {						
					// Just to validate it: an unknown name throws.
					Material.valueOf(blck.toUpperCase());
					}				
			} catch (Exception e){
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Block type is invalid.");
				return true;
			}
			Player p = (Player) sender;
			// Radii above maximumRadius are refused unless the player holds the bypass permission;
			// the cast means only players can run rollbacks, and a non-numeric radius throws here.
			if (Integer.parseInt(conf.get("maximumRadius"))<Integer.parseInt(args[0+offst]) && !p.hasPermission("Tallowick.admin.RadBypass")){
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Given radius exceeds maximum radius in conf");
				return true;
			}
			int[] time = new int[5];
			time[0] = Integer.parseInt(args[2+offst]);
			time[1] = Integer.parseInt(args[3+offst]);
			Calendar cal = Calendar.getInstance();
			boolean preview = false;
			// The preview flag counts only as the very last argument. The isInt checks on the date
			// fields below keep -preview or -p from being parsed as a day, month or year when
			// fewer than three date fields are given; such a slot falls back to today.
			if (!isInt(args[args.length-1]) && (args[args.length-1].equalsIgnoreCase("-preview") || args[args.length-1].equalsIgnoreCase("-p")))
				preview = true;
			if (args.length > 4+offst && isInt(args[4+offst])){
				time[2] = Integer.parseInt(args[4+offst]);
			}
			else time[2] = cal.get(Calendar.DATE);
			if (args.length > 5+offst && isInt(args[5+offst])){
				time[3] = Integer.parseInt(args[5+offst]);
			}
			else time[3] = cal.get(Calendar.MONTH)+1;
			if (args.length > 6+offst && isInt(args[6+offst])){
				time[4] = Integer.parseInt(args[6+offst]);
			}
			else time[4] = cal.get(Calendar.YEAR);
			// Radius and height are parsed again from the same slots the limit check used.
			int radius = Integer.parseInt(args[0+offst]);
			int heigth = Integer.parseInt(args[1+offst]);
			// Array layout: blank, player or null, block or null, radius, height, preview flag,
			// hour, minute, day, month, year.
			String[] cArgs = {"", plr, blck, Integer.toString(radius), Integer.toString(heigth),
					Boolean.toString(preview), Integer.toString(time[0]), Integer.toString(time[1]),
					Integer.toString(time[2]), Integer.toString(time[3]), Integer.toString(time[4])};
			if (preview)
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running Undo in preview mode...");
			else sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running Undo...");
			Thread t = new Thread(new returnThread("wUndo", sender.getName(), cArgs));
            t.start();
			return true;
		}
		// The player name is the bare first argument and b: is looked for only in args[1], so the
		// time starts at args[1+offst]. /wundop name b:STONE 10 30 gives offst 1 and 10:30 today.
		// No radius is taken, so maximumRadius does not apply.
		if ((cmd.getName().equalsIgnoreCase("WundoP")) && args.length >= 3 && args.length <= 9){		
			int offst = 0;
			String plr = null;
			String blck = null;
			plr = args[0];
			if (args[1].contains("b:")) {
				offst++;
				blck = args[1].split(":")[1];
			}
			try {
				if (blck != null) {						
					// Just to validate it: an unknown name throws.
					Material.valueOf(blck.toUpperCase());
					}				
			} catch (Exception e){
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Block type is invalid.");
				return true;
			}
			int[] time = new int[5];
			time[0] = Integer.parseInt(args[1+offst]);
			time[1] = Integer.parseInt(args[2+offst]);
			Calendar cal = Calendar.getInstance();
			// Day, month and year are used only when given and numeric; otherwise today's value
			// is used.
			if (args.length > 3+offst && isInt(args[3+offst])){
				time[2] = Integer.parseInt(args[3+offst]);
			}
			else time[2] = cal.get(Calendar.DATE);
			if (args.length > 4+offst && isInt(args[4+offst])){
				time[3] = Integer.parseInt(args[4+offst]);
			}
			else time[3] = cal.get(Calendar.MONTH)+1;
			if (args.length > 5+offst && isInt(args[5+offst])){
				time[4] = Integer.parseInt(args[5+offst]);
			}
			else time[4] = cal.get(Calendar.YEAR);
			// Array layout: blank, player, block or null, hour, minute, day, month, year.
			String[] cArgs = {"", plr, blck, Integer.toString(time[0]), Integer.toString(time[1]),
					Integer.toString(time[2]), Integer.toString(time[3]), Integer.toString(time[4])};
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running PlayerUndo...");
			Thread t = new Thread(new returnThread("wUndoP", sender.getName(), cArgs));
            t.start();
			return true;
		}
		
		// Parsed like Wundo, including the radius limit, the trailing preview flag and the
		// eleven-slot array, but started in the wClean mode with any b: value passed on as typed.
		if ((cmd.getName().equalsIgnoreCase("Wclean")) && args.length >= 4 && args.length <= 10){
			int offst = 0;
			String plr = null;
			String blck = null;
			if (args[0].contains("p:")) {
				offst++;
				plr = args[0].split(":")[1];
				}
			if (args[1].contains("p:")) {
				offst++;
				plr = args[1].split(":")[1];
			}
			if (args[0].contains("b:")) {
				offst++;
				blck = args[0].split(":")[1];
				}
			if (args[1].contains("b:")) {
				offst++;
				blck = args[1].split(":")[1];
			}
			boolean preview = false;
			Player p = (Player) sender;
			if (Integer.parseInt(conf.get("maximumRadius"))<Integer.parseInt(args[0+offst])&& !p.hasPermission("Tallowick.admin.RadBypass")){
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Given radius exceeds maximum radius in conf");
				return true;
			}
			int[] time = new int[5];
			time[0] = Integer.parseInt(args[2+offst]);
			time[1] = Integer.parseInt(args[3+offst]);
			Calendar cal = Calendar.getInstance();
			if (!isInt(args[args.length-1]) && (args[args.length-1].equalsIgnoreCase("-preview") || args[args.length-1].equalsIgnoreCase("-p")))
				preview = true;
			if (args.length > 4+offst && isInt(args[4+offst])){
				time[2] = Integer.parseInt(args[4+offst]);
			}
			else time[2] = cal.get(Calendar.DATE);
			if (args.length > 5+offst && isInt(args[5+offst])){
				time[3] = Integer.parseInt(args[5+offst]);
			}
			else time[3] = cal.get(Calendar.MONTH)+1;
			if (args.length > 6+offst && isInt(args[6+offst])){
				time[4] = Integer.parseInt(args[6+offst]);
			}
			else time[4] = cal.get(Calendar.YEAR);
			int radius = Integer.parseInt(args[0+offst]);
			int heigth = Integer.parseInt(args[1+offst]);
			String[] cArgs = {"", plr, blck, Integer.toString(radius), Integer.toString(heigth),
					Boolean.toString(preview), Integer.toString(time[0]), Integer.toString(time[1]),
					Integer.toString(time[2]), Integer.toString(time[3]), Integer.toString(time[4])};
			if (preview)
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running Clean in preview mode...");
			else sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running Clean...");
			Thread t = new Thread(new returnThread("wClean", sender.getName(), cArgs));
            t.start();
			return true;
		}
		// Same argument handling as WundoP, started in the wCleanP mode.
		if ((cmd.getName().equalsIgnoreCase("WcleanP")) && args.length >= 3 && args.length <= 9){
			int offst = 0;
			String plr = args[0];
			String blck = null;
			if (args[1].contains("b:")) {
				offst++;
				blck = args[1].split(":")[1];
			}
			int[] time = new int[5];
			time[0] = Integer.parseInt(args[1+offst]);
			time[1] = Integer.parseInt(args[2+offst]);
			Calendar cal = Calendar.getInstance();
			if (args.length > 3+offst && isInt(args[3+offst])){
				time[2] = Integer.parseInt(args[3+offst]);
			}
			else time[2] = cal.get(Calendar.DATE);
			if (args.length > 4+offst && isInt(args[4+offst])){
				time[3] = Integer.parseInt(args[4+offst]);
			}
			else time[3] = cal.get(Calendar.MONTH)+1;
			if (args.length > 5+offst && isInt(args[5+offst])){
				time[4] = Integer.parseInt(args[5+offst]);
			}
			else time[4] = cal.get(Calendar.YEAR);
			String[] cArgs = {"", plr, blck, Integer.toString(time[0]), Integer.toString(time[1]),
					Integer.toString(time[2]), Integer.toString(time[3]), Integer.toString(time[4])};
			sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running PlayerClean...");
			Thread t = new Thread(new returnThread("wCleanP", sender.getName(), cArgs));
            t.start();
			return true;
		}
		// Parsed like Wundo, with the block name validated, and started in the wRedo mode.
		if ((cmd.getName().equalsIgnoreCase("WRedo")) && args.length >= 4 && args.length <= 10){
			int offst = 0;
			String plr = null;
			String blck = null;
			if (args[0].contains("p:")) {
				offst++;
				plr = args[0].split(":")[1];
				}
			if (args[1].contains("p:")) {
				offst++;
				plr = args[1].split(":")[1];
			}
			if (args[0].contains("b:")) {
				offst++;
				blck = args[0].split(":")[1];
				}
			if (args[1].contains("b:")) {
				offst++;
				blck = args[1].split(":")[1];
			}
			try {
				if (blck != null) {						
					// Just to validate it: an unknown name throws.
					Material.valueOf(blck.toUpperCase());
					}				
			} catch (Exception e){
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Block type is invalid.");
				return true;
			}
			Player p = (Player) sender;
			if (Integer.parseInt(conf.get("maximumRadius"))<Integer.parseInt(args[0+offst])&& !p.hasPermission("Tallowick.admin.RadBypass")){
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Given radius exceeds maximum radius in conf");
				return true;
			}
			int[] time = new int[5];
			time[0] = Integer.parseInt(args[2+offst]);
			time[1] = Integer.parseInt(args[3+offst]);
			Calendar cal = Calendar.getInstance();
			boolean preview = false;
			if (!isInt(args[args.length-1]) && (args[args.length-1].equalsIgnoreCase("-preview") || args[args.length-1].equalsIgnoreCase("-p")))
				preview = true;
			if (args.length > 4+offst && isInt(args[4+offst])){
				time[2] = Integer.parseInt(args[4+offst]);
			}
			else time[2] = cal.get(Calendar.DATE);
			if (args.length > 5+offst && isInt(args[5+offst])){
				time[3] = Integer.parseInt(args[5+offst]);
			}
			else time[3] = cal.get(Calendar.MONTH)+1;
			if (args.length > 6+offst && isInt(args[6+offst])){
				time[4] = Integer.parseInt(args[6+offst]);
			}
			else time[4] = cal.get(Calendar.YEAR);
			if (preview)
				sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running Redo in preview mode...");
			else sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Running Redo...");
			int radius = Integer.parseInt(args[0+offst]);
			int heigth = Integer.parseInt(args[1+offst]);
			String[] cArgs = {"", plr, blck, Integer.toString(radius), Integer.toString(heigth),
					Boolean.toString(preview), Integer.toString(time[0]), Integer.toString(time[1]),
					Integer.toString(time[2]), Integer.toString(time[3]), Integer.toString(time[4])};
			Thread t = new Thread(new returnThread("wRedo", sender.getName(), cArgs));
            t.start();
			return true;
		}
		// Picks a help page from the command name by substring. Later tests override earlier ones,
		// so the order matters: wundop first matches wundo (4) and then wundop (7). A name
		// matching none leaves 0, which prints the invalid-parameters notice.
		int pg = 0;
		if (cmd.getName().toLowerCase().contains("sws")) pg = 2;
        if (cmd.getName().toLowerCase().contains("swss")) pg = 2;
        if (cmd.getName().toLowerCase().contains("sniff")) pg = 2;
        if (cmd.getName().toLowerCase().contains("supersniff")) pg = 2;
        if (cmd.getName().toLowerCase().contains("wundo")) pg = 4;
        if (cmd.getName().toLowerCase().contains("wclean")) pg = 5;
        if (cmd.getName().toLowerCase().contains("wredo")) pg = 6;
        if (cmd.getName().toLowerCase().contains("wredop")) pg = 7;
        if (cmd.getName().toLowerCase().contains("wundop")) pg = 7;
        if (cmd.getName().toLowerCase().contains("wcleanp")) pg = 7;
        if (cmd.getName().toLowerCase().contains("wtrack")) pg = 8;
        if (cmd.getName().toLowerCase().contains("wstats")) pg = 8;
        if (cmd.getName().toLowerCase().contains("wxray")) pg = 9;
        
        helpHim(sender, pg);
        
        return true;
				
	}
	
/**
 * Compares canonical paths, which resolve .. and symbolic links. The separator is appended so a
 * sibling such as plugins/SWatchdogX fails the prefix test; the base directory does not count as
 * within itself. A path that can't be resolved gives false.
 */
private boolean isWithin(File base, File f){
    try{
    String basePath = base.getCanonicalPath() + File.separator;
    return f.getCanonicalPath().startsWith(basePath);
    }catch(IOException e){
      return false;
    }
   }

/**
 * True only for text that parses as a 32-bit int: 2147483648, 1.5, an empty string and null all
 * give false.
 */
public boolean isInt(String intS){
    try{
    Integer.parseInt(intS);
    return true;
    }catch(NumberFormatException e){
      return false;
    }
   }

/**
 * Prints one help page. Page 0 is the invalid-parameters notice used by onCommand's fallback, page
 * 11 an older command list not named in the index, and any other number prints nothing.
 */
public void helpHim(CommandSender sender, int page){

    if (page==0){
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Seems you have entered invalid amount of parameters");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"Use /whelp <pagenumber> for assistance");
    }
    if (page==1){
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"WHelp index:"+GOLD+" pg. 1/10");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 2 - The Sniff Commands");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 3 - Understanding SWatchdog <<time>>");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 4 - Rollback - WUndo");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 5 - Rollback - WClean");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 6 - Rollback - WRedo");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 7 - Rollback - Preview and Player");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 8 - WTrack");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 8 - WStats");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 9 - WXRay");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"pg. 10 - Enabling the Stick");
    }
    if (page==2){
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"Sniff (sws) and Supersniff (swss):"+GOLD+" pg. 2/10");
    	sender.sendMessage(GREEN+"NOTE: /sniff = /sws and /supersniff = /swss");
    	sender.sendMessage(GREEN+"NOTE: /sws only goes recent entries, /swss goes through the entire archive");
    	sender.sendMessage(CBLUE+"/sws broken|placed head|feet|under"+GREEN+" broken or placed logs");
    	sender.sendMessage(CBLUE+"/sws l|look"+GREEN+" both logs, the block you are looking at");
    	sender.sendMessage(CBLUE+"/sws rad"+GREEN+" both logs, radius of 3 around you, no swss version");
    	sender.sendMessage(CBLUE+"/sws broken|placed radius <radius> <height>"+GREEN+" from your feet");
    	sender.sendMessage(CBLUE+"/sws broken|placed <X> <Y> <Z>"+GREEN+" sniff the specified block");
    }
    if (page==3) {
        	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"Understanding SWatchdog <<time>>:"+GOLD+" pg. 3/10");
        	sender.sendMessage(GREEN+"the <<time>> is "+CBLUE+" 'hour minute (day) (month) (year)'");
        	sender.sendMessage(GREEN+"you cannot change the order, the last 3 are optional");
        	sender.sendMessage(GREEN+"when rollbacking, <<time>> specifies the point in time"+DGREEN+" after "+GREEN+"which entries are effected");
        	sender.sendMessage(CBLUE+"0 0 "+GREEN+"means 'anytime today' (rollsback today)");
        	sender.sendMessage(CBLUE+"0 0 0 "+GREEN+" means 'anytime this month' (rollback this month)");
        	sender.sendMessage(CBLUE+"0 0 0 0 "+GREEN+" means 'anytime this year' (rollback this year)");
        	sender.sendMessage(CBLUE+"0 0 0 0 0 "+GREEN+" means 'anytime' and rollsback anything");
        	sender.sendMessage(CBLUE+"0 0 0 0 2011 "+GREEN+" means 'anytime on and after 2011' (rollsback 2011 and after)");
    }
    if (page==4) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"Rollback - WUndo"+GOLD+" pg. 4/10");
    	sender.sendMessage(GREEN+"This command repairs broken blocks by looking at"+DGREEN+" Broken "+GREEN+"logs");
    	sender.sendMessage(CBLUE+"/wundo (p:playernameexact) (b:block) <radius> <height><<time>> (-preview)"+GREEN+" ()-is optional, <>-is integer");
    	sender.sendMessage(GREEN+"For example, one of your players complains about someone breaking his house down. You use /sws or /swss to find out who and when");
    	sender.sendMessage(GREEN+"Time atm is 17:15/6/3/2012, sniff says BRICK broken by GrieferDude on 13:56/6/3/2012. The house is 30x40 and 15 tall");
    	sender.sendMessage(GREEN+"you use "+CBLUE+"/wundo p:GrieferDude 20 15 13 50");
    	sender.sendMessage(GREEN+"Time atm is 17:15/6/3/2012, sniff says BRICK broken by GrieferDude on 19:32/3/3/2012. The house is 9x20 and 30 tall");
    	sender.sendMessage(GREEN+"you use "+CBLUE+"/wundo p:GrieferDude 10 30 19 25 3");
    }
    if (page==5) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"Rollback - WClean"+GOLD+" pg. 5/10");
    	sender.sendMessage(GREEN+"This command removes placed blocks by looking at"+DGREEN+" Placed "+GREEN+"logs");
    	sender.sendMessage(CBLUE+"/wclean (p:playernameexact) (b:block) <radius> <height> <<time>> (-preview)"+GREEN+" ()-is optional, <>-is integer");
    	sender.sendMessage(GREEN+"For example, one of your players complains about huge obsidian genitalia nexto his city. You use /sws or /swss to find out who and when");
    	sender.sendMessage(GREEN+"Time atm is 17:15/6/3/2012, sniff says OBSIDIAN placed by GrieferDude on 13:56/6/3/2012 and you also find records of other people placing obsidian. The genitalia is 4x4 and 15 tall");
    	sender.sendMessage(GREEN+"you use "+CBLUE+"/wclean b:OBSIDIAN 5 15 13 50");
    	sender.sendMessage(GREEN+"Time atm is 17:15/6/3/2012, sniff says OBSIDIAN placed by GrieferDude on 19:32/3/3/2012, and nobody else. The genitalia is 9x9 and 30 tall");
    	sender.sendMessage(GREEN+"you use "+CBLUE+"/wclean p:GrieferDude 10 30 19 25 3");
    }
    if (page==6) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"Rollback - WRedo"+GOLD+" pg. 6/10");
    	sender.sendMessage(GREEN+"This command repairs placed blocks by looking at"+DGREEN+" Placed "+GREEN+"records.");
    	sender.sendMessage(CBLUE+"/wclean (p:playernameexact) (b:block) <radius> <height> <<time>> (-preview)"+GREEN+" ()-is optional, <>-is integer");
    	sender.sendMessage(GREEN+"For example, you were using worldEdit, and accidentally destroyed a large part of a building right before server restart.");
    	sender.sendMessage(GREEN+"//Undo isn't doing anything, so you use /swss to find out when it was made, and by who.");
    	sender.sendMessage(GREEN+"/swss says STONEBRICK placed by MrNiceGuy 22:39 on 20/1/2012, the whole structure is brick, and MrNiceGuy is the only one who made it. It was 30x30x90");
    	sender.sendMessage(GREEN+"you use "+CBLUE+" /wredo p:MrNiceGuy b:STONEBRICK 21 30 20 1 2012");
    }
    if (page==7) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"Rollback - Preview and Player"+GOLD+" pg. 7/10");
    	sender.sendMessage(GREEN+" Use this as the last argument: "+DGREEN+" -preview "+GREEN+"in a rollback to see the changes before they happen.");
    	sender.sendMessage(CBLUE+"/wundo (p:playernameexact) (b:block) <radius> <height> <<time>> (-preview)");
    	sender.sendMessage(GREEN+"There is currently no /unpreview command, just a) relog b) get away from the chunk and come back to get rid of the preview.");
    	sender.sendMessage(GREEN+"To rollback a player:");
    	sender.sendMessage(CBLUE+"/WUndoP PlayerNameExact (b:block) <<time>>");
    	sender.sendMessage(CBLUE+"/WCleanP PlayerNameExact (b:block) <<time>>");
    	sender.sendMessage(GREEN+"Note, there is no /WRedoP since wredo is mostly for worldedit damage. Nor is there -preview since that would be just silly.");
    }
    if (page==8) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"The /WTrack command:"+GOLD+" pg. 8/10");
    	sender.sendMessage(GREEN+"you can use this command to spy on you server. It will only go through the most recent logs.");
    	sender.sendMessage(CBLUE+"/wtrack string (-broken|-placed) (b:block) (<<time>>)"+GREEN+" ()-is optional, no <<time>> defaults to 'all recent logs'");
    	sender.sendMessage(GREEN+"for example, to find out whats been done with the spawners lately:");
    	sender.sendMessage(CBLUE+"/wtrack SPAWNER");
    	sender.sendMessage(GREEN+"NOTE: the 'string' can be either a playername OR a block. However, b:block can be used for advanced searches:");
    	sender.sendMessage(CBLUE+"/wtrack John -broken b:GOLD_ORE 0 0 0"+GREEN+" to find all the gold John mined this month");
    	sender.sendMessage(CBLUE+"");
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"The /WSTats");
    	sender.sendMessage(GREEN+"you can use this command check how well SWatchdog is doing on your server, and check the amount of logs you have");
    	sender.sendMessage(CBLUE+"/WStats <page>"+GREEN+" <>-is integer");
    }
    if (page==9) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"The /WXRay command:"+GOLD+" pg. 9/10");
    	sender.sendMessage(GREEN+"you can use this command to help determine if someone is xraying or using cheats");
    	sender.sendMessage(CBLUE+"/wxray PlayerNameExact (<<time>>)"+GREEN+" ()-is optional no <<time>> defaults to 'all logs'");
    	sender.sendMessage(GREEN+"for example, player RichDude has gotten rich awfully quick, and some players claim he is xraying:");
    	sender.sendMessage(CBLUE+"/wxray RichDude"+GREEN+" says he has mined 8000 stone, 2000 gold, barely any iron or coal, 100 diamond, gold % 20");
    	sender.sendMessage(GREEN+"It is more than likely that he is xraying, tail him for a while or just tempban");
    	sender.sendMessage(CBLUE+"/wxray RichDude"+GREEN+" says he has mined 30 stone, 200 gold, some iron and coal, 10 diamond, gold % 50");
    	sender.sendMessage(GREEN+"He has found a good cave, no need to ban him");
    }
    if (page==10) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+DGREEN+"Enabling the Stick:"+GOLD+" pg. 10/10");
    	sender.sendMessage(GREEN+"Its easy, and can be done ingame, just:");
    	sender.sendMessage(CBLUE+"/wutil setconfig UseTools true");
    	sender.sendMessage(CBLUE+"/wutil saveconfig");
    	sender.sendMessage(CBLUE+"/reload");
    	sender.sendMessage(GREEN+"Then give yourself the permission: "+CBLUE+"Obvilix.mod.WToolUse");
    	sender.sendMessage(GREEN+"Note: Leftclick is 'broken' right click is 'placed'");
    	sender.sendMessage(GREEN+"Note: The stick ONLY shows results. To test is, simply break/place something");
    }
    if (page==11) {
    	sender.sendMessage(DGREEN +"[SWatchdog]"+GREEN+"The commands are:");
    	sender.sendMessage(GREEN+"/watchdog for info");
    	sender.sendMessage(GREEN+"/sniff (Broken|Placed) X Y Z");
    	sender.sendMessage(GREEN+"/sniff (Broken|Placed) (head|feet|under)");
    	sender.sendMessage(GREEN+"/sniff (Broken|Placed) Radius <radius> <height>");
    	sender.sendMessage(GREEN+"/supersniff is same as sniff, except for it goes through the whole archive");
    	sender.sendMessage(GREEN+"/wundo radius height hour min day month year");
    	sender.sendMessage(GREEN+"Wundo repairs the area with earliest broken blocks found after specified date.");
    	sender.sendMessage(GREEN+"No support for chests because it would be too resource intensive");
    	sender.sendMessage(GREEN+"Just tell them to place a block above the chest.");
    }
}
	
	
	/**
	 * Creates only what is missing and never overwrites. mkdir makes one level, so the plugins
	 * directory must already exist for rootD to be made. For every loaded world it seeds the
	 * broke, placed, chest and animal logs with one placeholder record, writes 0 to each lastID
	 * counter and rebuilds missing index files; an error in that part disables the plugin. Last,
	 * it writes a default config.txt when none exists.
	 */
	public void checks (){
		String fname = ""; 
		fname = rootD;
		File f = new File(fname);
	    if (!f.exists()) {
	      if (f.mkdir())
	        logger.info("<WOAH!> Created directory '" + fname + "'");
	    }
	    fname = rootD+"/util";
		f = new File(fname);
	    if (!f.exists()) {
	      if (f.mkdir())
	        logger.info("<WOAH!> Created directory '" + fname + "'");
	    }
	    try{
	    String wname = null;
	    File wf = null;
	    List<World> wrlds = Bukkit.getWorlds();
		for (int i = 0; i < wrlds.size(); i++){
		    	// The placeholder record keeps the dot-separated field layout of real entries, so
		    	// a new log never starts empty.
		    	wname = rootD+"/broke."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2a = new BufferedWriter(new FileWriter(wf));
			        bW2a.write("0.0.0.BEDROCK:0.Tallowick.24:00/13/03/0000");
			        bW2a.close(); 
			    }
			    
			    wname = rootD+"/placed."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2b = new BufferedWriter(new FileWriter(wf));
			        bW2b.write("0.0.0.BEDROCK:0.Tallowick.24:00/13/03/0000");
			        bW2b.close(); 
			    }
			    
				wname = rootD+"/chest."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()){
			    	BufferedWriter bW2b = new BufferedWriter(new FileWriter(wf));
			        bW2b.write("0.0.0.ACCESS.Tallowick.24:00/13/03/0000");
			        bW2b.close();
			    }
			    
				wname = rootD+"/animal."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()){
			    	BufferedWriter bW2b = new BufferedWriter(new FileWriter(wf));
			        bW2b.write("0.0.0.SHEEP.Tallowick.24:00/13/03/0000");
			        bW2b.close();
			    }
			    
			    // Each log has a counter file in util holding the highest archive ID, which getID
			    // reads back; a new one starts at 0.
			    wname = rootD+"/util/lastIDplaced."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2c = new BufferedWriter(new FileWriter(wf));
			        bW2c.write("0");
			        bW2c.close();
			    }
			    
			    wname = rootD+"/util/lastIDbroke."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2d = new BufferedWriter(new FileWriter(wf));
			        bW2d.write("0");
			        bW2d.close();
			    }
			    
			    wname = rootD+"/util/lastIDchest."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2d = new BufferedWriter(new FileWriter(wf));
			        bW2d.write("0");
			        bW2d.close();
			    }
			    	
			    wname = rootD+"/util/lastIDanimal."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2d = new BufferedWriter(new FileWriter(wf));
			        bW2d.write("0");
			        bW2d.close();
			    }
			    
			    wname = rootD+"/util/indexbroke."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2d = new BufferedWriter(new FileWriter(wf));
			        int id = getID("broke."+wrlds.get(i).getName());
				    int count = 0;
			        if (id > 0) {
				        BufferedReader bR2d = null;
			        	for (int in = 1; in<= id; in++){
			        		wf = new File(rootD+"/broke."+wrlds.get(i).getName()+"."+in+".txt");
			        		if (wf.exists()){
		            			bR2d = new BufferedReader(new FileReader(wf));
		            			bR2d.readLine();
		            			String frst = bR2d.readLine();
		            			bR2d.close();
		            			if (frst !=null){
			            			String[] parts = frst.split("\\.");
			            			bW2d.write(in+"="+parts[5]); bW2d.newLine();
			            			count++;	
		            			}
			        		}
			        	}
			        }
			        else {
			        	// With no archives a single zero-time entry is written, so the index is
			        	// not left empty; the check below does the same when archives exist but
			        	// none yielded a line.
			        	bW2d.write("0=00:00/0/0/0000"); bW2d.newLine();
			        }
			        if (count == 0 && id > 0){
			        	bW2d.write("0=00:00/0/0/0000"); bW2d.newLine();
			        }
			        bW2d.close();
			    }
			    
			    // Same rebuild for the placed archives, with 1=00:00/0/0/0000 as the fallback
			    // entry.
			    wname = rootD+"/util/indexplaced."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2d = new BufferedWriter(new FileWriter(wf));
			        int count = 0;
			        int id = getID("placed."+wrlds.get(i).getName());
			        if (id > 0) {
				        BufferedReader bR2d = null;
			        	for (int in = 1; in<= id; in++){
			        		wf = new File(rootD+"/placed."+wrlds.get(i).getName()+"."+in+".txt");
			        		if (wf.exists()){
		            			bR2d = new BufferedReader(new FileReader(wf));
		            			bR2d.readLine();
		            			String frst = bR2d.readLine();
		            			bR2d.close();
		            			if (frst !=null){
		            			String[] parts = frst.split("\\.");
		            			bW2d.write(in+"="+parts[5]); bW2d.newLine();
		            			count++;		            				
		            			}
			        		}
			        	}
			        }
			        else {
			        	bW2d.write("1=00:00/0/0/0000"); bW2d.newLine();
			        }
			        if (count == 0){
			        	bW2d.write("1=00:00/0/0/0000"); bW2d.newLine();
			        }
			        bW2d.close();
			    }
			    
			    // Same rebuild for the chest archives.
			    wname = rootD+"/util/indexchest."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2d = new BufferedWriter(new FileWriter(wf));
			        int count = 0;
			        int id = getID("chest."+wrlds.get(i).getName());
			        if (id > 0) {
				        BufferedReader bR2d = null;
			        	for (int in = 1; in<= id; in++){
			        		wf = new File(rootD+"/chest."+wrlds.get(i).getName()+"."+in+".txt");
			        		if (wf.exists()){
		            			bR2d = new BufferedReader(new FileReader(wf));
		            			bR2d.readLine();
		            			String frst = bR2d.readLine();
		            			bR2d.close();
		            			if (frst !=null){
		            			String[] parts = frst.split("\\.");
		            			bW2d.write(in+"="+parts[5]); bW2d.newLine();
		            			count++;		            				
		            			}
			        		}
			        	}
			        }
			        else {
			        	bW2d.write("1=00:00/0/0/0000"); bW2d.newLine();
			        }
			        if (count == 0){
			        	bW2d.write("1=00:00/0/0/0000"); bW2d.newLine();
			        }
			        bW2d.close();
			    }
			    
			    // Same rebuild for the animal archives.
			    wname = rootD+"/util/indexanimal."+wrlds.get(i).getName()+".txt";
			    wf = new File(wname);
			    if (!wf.exists()) {
			        BufferedWriter bW2d = new BufferedWriter(new FileWriter(wf));
			        int count = 0;
			        int id = getID("animal."+wrlds.get(i).getName());
			        if (id > 0) {
				        BufferedReader bR2d = null;
			        	for (int in = 1; in<= id; in++){
			        		wf = new File(rootD+"/animal."+wrlds.get(i).getName()+"."+in+".txt");
			        		if (wf.exists()){
		            			bR2d = new BufferedReader(new FileReader(wf));
		            			bR2d.readLine();
		            			String frst = bR2d.readLine();
		            			bR2d.close();
		            			if (frst !=null){
		            			String[] parts = frst.split("\\.");
		            			bW2d.write(in+"="+parts[5]); bW2d.newLine();
		            			count++;		            				
		            			}
			        		}
			        	}
			        }
			        else {
			        	bW2d.write("1=00:00/0/0/0000"); bW2d.newLine();
			        }
			        if (count == 0){
			        	bW2d.write("1=00:00/0/0/0000"); bW2d.newLine();
			        }
			        bW2d.close();
			    }
		}
	    }
	    catch (Exception e){
		System.out.println("[!] Something went wrong while creating new files, disabling watchdog...");
		disabler();
	    }
	    	
		// On a fresh install splitsMode=time with splitsTime=10 starts the splitter,
		// autoCleanDays=-1 keeps cleanup off, and only the flags written as true get their
		// listeners registered.
		String fname2 = rootD+"/util/config.txt";
		File f3 = new File(fname2);
	    if (!f3.exists()) {
			try {
		        BufferedWriter bW2a = new BufferedWriter(new FileWriter(fname2));
		        bW2a.write("verboseStart=false"); bW2a.newLine();
		        bW2a.write("welcome=true"); bW2a.newLine();
		        bW2a.write("splitsMode=time"); bW2a.newLine();
		        bW2a.write("splits=100"); bW2a.newLine();
		        bW2a.write("splitsTime=10"); bW2a.newLine();
		        bW2a.write("autoCleanDays=-1"); bW2a.newLine();
		        bW2a.write("maximumRadius=50"); bW2a.newLine();
		        bW2a.write("debug=false"); bW2a.newLine();
		        bW2a.write("integrityOnStart=true"); bW2a.newLine();
		        bW2a.write("autoRepair=false"); bW2a.newLine();
		        bW2a.write("WatchAnimals=false"); bW2a.newLine();
		        bW2a.write("WatchUser=true"); bW2a.newLine();
		        bW2a.write("WatchExplosion=true"); bW2a.newLine();
		        bW2a.write("WatchBurn=true"); bW2a.newLine();
		        bW2a.write("WatchDecay=true"); bW2a.newLine();
		        bW2a.write("WatchBucket=true"); bW2a.newLine();
		        bW2a.write("WatchGrow=true"); bW2a.newLine();
		        bW2a.write("WatchWaterLava=false"); bW2a.newLine();
		        bW2a.write("WatchLava=false"); bW2a.newLine();
		        bW2a.write("WatchFormSpread=false"); bW2a.newLine();
		        bW2a.write("WatchNPC=false"); bW2a.newLine();
		        bW2a.write("WatchPhysics=false"); bW2a.newLine();
		        bW2a.write("WatchChestAccess=false"); bW2a.newLine();
		        bW2a.write("UseTools=false"); bW2a.newLine();
		        bW2a.close(); 
			}
			catch (Exception e) {
				System.out.println("[!] Something went wrong while creating config, disabling watchdog.");
				disabler();
			}
	    }
		
		System.out.println("[!] SWatchdog finished checks, everything seems good to go.");
}

	/**
	 * Reads key=value lines into conf. Text after a second = is dropped, and a line without = (an
	 * empty one included) throws, which ends the read and disables the plugin. Each pair is echoed
	 * to the console until a verboseStart=true line is read; from then on nothing more is echoed.
	 */
	public void loadConf() {
	    String s = null;
	    boolean say = true;
	    BufferedReader bR = null;
		try {
			bR = new BufferedReader(new FileReader(rootD + "/util/config.txt"));
            while ((s = bR.readLine()) != null)
            	{
                    String[] parts = s.split("=");
                    conf.put(parts[0], parts[1]);
                    if (parts[0].equalsIgnoreCase("verboseStart") && parts[1].equalsIgnoreCase("true")) {
                        say = false;
                        System.out.println("[!] SWatchdog verbosed on start");					
                    }
                    if (say) System.out.println("[!] SWatchdog Added to conf-map: " + parts[0] + ", " + parts[1]);
            	}
            bR.close();
		}
		catch (Exception e){
			System.out.println("[!] Cannot load config, disabling watchdog.");
			// bR is still null when opening the file failed; the exception from that close is
			// swallowed here.
			try { bR.close(); } catch (Exception e2) {}
			disabler();
		}
	}
	
	/**
	 * Records every loaded world in conf as wrlds0, wrlds1 and so on, and sets wrldsTotal to the
	 * highest index, so two worlds give wrldsTotal 1. The thread is kept in splth, which
	 * onEnable's retry checks to avoid a second start. On failure the config is set aside and
	 * rebuilt once, as in onEnable.
	 */
	public void startSplitterThread(){
		try {
			// splitsTime stays in minutes in conf; SplitterThread turns it into milliseconds. A
			// value that is not a whole number goes to the catch below.
			Integer.parseInt(conf.get("splitsTime"));
	        List<World> wrlds = Bukkit.getWorlds();
		    for (int io = 0; io < wrlds.size(); io++){
		    	conf.put("wrlds"+io, wrlds.get(io).getName());
		    	conf.put("wrldsTotal", io+"");
		        System.out.println("[!] SWatchdog added to confmap: worlds#" + io + ", " + wrlds.get(io).getName());  
		    }
	    	splth = new SplitterThread();
	        splth.start();
		}
		catch (Exception e){
			System.out.println("[!] SWatchdog could not start splitter. Refreshing the config file");
        	File file = new File(rootD+"/util/config.txt");
        	File file2 = new File(rootD+"/util/config.FAULTY.txt");
        	file.renameTo(file2);
            checks();
            loadConf();
            try {
    			Integer.parseInt(conf.get("splitsTime"));
    	        List<World> wrlds = Bukkit.getWorlds();
    		    for (int io = 0; io < wrlds.size(); io++){
    		    	conf.put("wrlds"+io, wrlds.get(io).getName());
    		    	conf.put("wrldsTotal", io+"");
    		        System.out.println("[!] SWatchdog added to conf-map: worlds#" + io + ", " + wrlds.get(io).getName());  
    		    }
    	    	splth = new SplitterThread();
    	        splth.start();
            }
            catch (Exception e2){
                System.out.println("[!] Still can't start splitter. Disabling SWatchdog.");
                disabler();
            }
		}
	}
	
	/**
	 * Deletes broken and placed archives older than autoCleanDays; zero or a negative value does
	 * nothing. For 45 days on the 10th of March, the loop leaves span 16 and extraD 1, then 16
	 * exceeds 10, so span becomes 24 and extraD 2, giving a cutoff of 24 January at 01:01. Chest
	 * and animal archives are left alone.
	 */
	public void autoDeleter (){
		int span = Integer.parseInt(conf.get("autoCleanDays"));
		int extraD = 0;
		if (span > 0){
			Calendar cal = Calendar.getInstance();
			int[] ctime = new int[5];
			ctime[0] = 1; ctime[1] = 1;
			// Each pass for 30 or more days takes 29 off span and moves one month back, so span
			// ends below 30.
			while (span>=30){
				span=span-29;
				extraD++;
			}
			// If span reaches past the start of this month, the remainder is taken from the end of
			// the previous month, counted as 30 days; otherwise the day is today minus span, so 7
			// days on the 20th gives day 13 of this month.
			if (span>cal.get(Calendar.DATE)){
				span = span-cal.get(Calendar.DATE);
				span = 30-span;
				extraD++;
			} else {
				span = cal.get(Calendar.DATE)-span;
			}
			ctime[2] = span;
			// Calendar months count from 0, hence the +1 before the months moved back are
			// subtracted.
			ctime[3] = ((cal.get(Calendar.MONTH)+1)-extraD);
			ctime[4] = cal.get(Calendar.YEAR);
			// A month at or below zero wraps into the previous year, as often as it takes: 0
			// becomes 12, -1 becomes 11 and -13 becomes 11 of two years back.
			while (ctime[3]<=0){
				ctime[4]--;
				ctime[3] = 12+ctime[3];
			}
	        List<World> wrlds = Bukkit.getWorlds();
		    for (int ci = 0; ci < wrlds.size(); ci++){
		    	// getIndex returns one less than the ID of the last index entry stamped at or
		    	// before the cutoff, so that archive, which can still hold later entries,
		    	// survives; every archive from 0 up to the returned ID is deleted.
		    	int maxID = getIndex("broke."+wrlds.get(ci).getName(), ctime);
		    	if (maxID > 0){
		    		for (int sci = 0; sci <= maxID; sci++){
		    			File f = new File(rootD+"/broke."+wrlds.get(ci).getName()+"."+sci+".txt");
		    			if (f.exists()){
		    				System.out.println("SWatchdog cleaned some files automatically: "+f.getName());
		    				f.delete();
		    			}
		    		}
		    	}
		    }
		    for (int ci = 0; ci < wrlds.size(); ci++){
		    	int maxID = getIndex("placed."+wrlds.get(ci).getName(), ctime);
		    	if (maxID > 0){
		    		for (int sci = 0; sci <= maxID; sci++){
		    			File f = new File(rootD+"/placed."+wrlds.get(ci).getName()+"."+sci+".txt");
		    			if (f.exists()){
		    				System.out.println("SWatchdog cleaned some files automatically: "+f.getName());
		    				f.delete();
		    			}
		    		}
		    	}
		    }
		    // checks afterwards fills in any file that has gone missing, such as a counter or
		    // index for a world.
		    checks();
		}
	}
	
/**
 * Returns the highest archive ID of a log such as broke.world. A failed read returns -1 only for
 * the bare names broke and placed; for any other name it prints a notice, runs checks to create
 * missing files and returns 0.
 */
public int getID(String logName){
		
        // The counter is the first line of util/lastID<logName>.txt; an empty file gives 0.
        int ID = 0;
        String sCurrentLine = null;
		try {
			BufferedReader bR = new BufferedReader(new FileReader(rootD+"/util/lastID"+logName+".txt"));
			if ((sCurrentLine = bR.readLine()) != null)
                ID = Integer.parseInt(sCurrentLine);
			bR.close();
		}
    	catch (Exception e){
    		if (logName.equalsIgnoreCase("broke") || logName.equalsIgnoreCase("placed")) 
    			return -1;
    		System.out.println("[!] Watchdog couldn't read the lastID"+logName+".txt. Attempting to fix");
    		checks();
    	}
		return ID;
	}

/**
 * Looks up util/index<logName>.txt for a time given as {hour, minute, day, month, year}. It returns
 * 0 when no entry matches or the file can't be read.
 */
public int getIndex (String logName, int[] time) {
    int index = 0;
    // Builds a numeric sort key from the cutoff: year, then month, day, hour time[0] and minute
    // time[1], each padded to two digits. For {13, 50, 6, 3, 2012} the key is "201203061350". The
    // index-side key below is built in the same field order, so the two must be changed together
    // or the comparison stops matching.
    String Tim = time[4]+ String.format("%02d",time[3])+String.format("%02d",time[2])+String.format("%02d",time[0])+String.format("%02d",time[1]);
    String sCurrentLine = null;
 		try {
 			BufferedReader bR = new BufferedReader(new FileReader(rootD+"/util/index"+logName+".txt"));
            // Every line is compared and later matches overwrite earlier ones, so the result comes
            // from the last line in file order stamped at or before the cutoff.
            while ((sCurrentLine = bR.readLine()) != null) {
            	int[] itime = new int[5];
            	// The part after = is split on / into hh:mm, day, month and year, and hh:mm on :;
            	// a line in any other shape throws, which ends the scan, prints a notice, runs
            	// checks and returns the match found so far.
            	itime[0] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[0].split(":")[0]);
            	itime[1] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[0].split(":")[1]);
            	itime[2] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[1]);
            	itime[3] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[2]);
            	itime[4] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[3]);
            	String iTim = itime[4]+String.format("%02d",itime[3])+String.format("%02d",itime[2])+String.format("%02d",itime[0])+String.format("%02d",itime[1]);
            	if (Double.parseDouble(Tim) >= Double.parseDouble(iTim)) {
            		index = Integer.parseInt(sCurrentLine.split("=")[0])-1;
            	}            	
            }
            bR.close();
            }
    	 	catch (Exception e){
    	 		System.out.println("[!] Watchdog couldn't read the index"+logName+".txt. Attempting to fix");
    	 		checks();
    	 	}
    	return index;
    }

/**
 * Looks the plugin up by its registered name and disables it through the plugin manager, which in
 * turn calls onDisable.
 */
public void disabler() {
    System.out.println("[!] [!] [!] SWatchdog was unable to handle the problem. SWatchdog is being disabled. [!] [!] [!]");
    PluginManager pm = this.getServer().getPluginManager();
    Plugin watchdog = pm.getPlugin("SWatchdog");
    pm.disablePlugin(watchdog);
}
	
	
}
