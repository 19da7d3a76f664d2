/*
 * Enables a block-history plugin for a Bukkit server and answers its admin commands by scanning
 * plain-text log files under plugins/SWatchdog. onEnable runs checks() first, which creates the
 * per-world logs, lastID and index files and a default config. It then runs loadConf() to fill the
 * static conf map, and only after that registers the listeners whose Watch flags are true and
 * starts the timed splitter when splitsMode is time. Each log line has the form
 * X.Y.Z.TYPE[:DATA].USER.H:M/D/M/Y. The current log is <kind>.<world>.txt, and numbered archives
 * <kind>.<world>.<N>.txt run from 1 up to the number stored in util/lastID<kind>.<world>.txt. The
 * sniff, track and xray commands read those files and print or count matches, while wundo, wredo
 * and wclean change blocks in a box around the player (or, with -p, only show the change to that
 * player) after getIndex picks a starting archive. Setup errors fall back to a fresh default
 * config and, if that also fails, disable the plugin.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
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
import org.bukkit.Location;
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

public class SWatchdog extends JavaPlugin{
	
	public static SWatchdog plugin;
	/**
	 * Only onEnable, onDisable and the directory creation in checks write through this logger;
	 * every other message in this class goes to System.out.
	 */
	public final Logger logger = Logger.getLogger("minecraft");
	/**
	 * Each listener object is built once with the plugin. onEnable registers a listener only when
	 * its conf flag is true, and the fallback path unregisters everything before registering
	 * again, so each object is registered at most once at a time.
	 */
	public final Watcher Listener = new Watcher();
	public final WatcherExplosions ListenerExpl = new WatcherExplosions();
	public final WatcherBurn ListenerBurn = new WatcherBurn();
	public final WatcherLeavesDecay ListenerDecay = new WatcherLeavesDecay();
	public final WatcherBucket ListenerBucket = new WatcherBucket();
	public final WatcherStructureGrow ListenerStructure = new WatcherStructureGrow();
	/**
	 * The Splitter is the one listener registered without a conf flag, both on the normal path and
	 * again after unregisterAll in the fallback path.
	 */
	public final Splitter Splitter = new Splitter();
	public final WatcherFormSpread ListenerFS = new WatcherFormSpread();
	public final WatcherLava ListenerL = new WatcherLava();
	public final WatcherLavaWater ListenerLW = new WatcherLavaWater();
	public final WatcherNPC ListenerNPC = new WatcherNPC();
	public final WatcherPhysics ListenerP = new WatcherPhysics();
	public final WatcherChestAccess ListenerCA = new WatcherChestAccess();
	public final WatcherToolUse ListenerTU = new WatcherToolUse();
	public final WatcherAnimals ListenerAni = new WatcherAnimals();
	/**
	 * Short names for the chat colours used in every reply. DGREEN prefixes the [SWatchdog] tag,
	 * GREEN is used for text, CBLUE and DCBLUE mark values and names, and GOLD marks page numbers
	 * and counts.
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
	 * This is a relative path, so it resolves against the server's working directory. Every log,
	 * archive, index, lastID and config path in this class is built by appending to it.
	 */
	String rootD = "plugins/SWatchdog";
	SplitterThread splth; // the running splitter thread, null until splitsMode=time starts one
	/**
	 * Holds config.txt as text keys and values, parsed at each point of use. startSplitterThread
	 * adds wrlds<N> and wrldsTotal, setConfig changes values only in memory, and saveConfig writes
	 * the whole map back. Because the map is static, it can be reached as SWatchdog.conf without
	 * an instance. Nothing clears it, so a later loadConf overwrites keys that the new file has
	 * and keeps those it lacks.
	 */
	public static HashMap<String, String> conf = new HashMap<String, String>();
    
		@Override
		public void onDisable() {
		    // Shutdown only logs here; splth and any open files are not touched.
		    PluginDescriptionFile pdfFile = this.getDescription();
			this.logger.info(pdfFile.getName() + " is now disabled.");
		}
		  
		   
		/**
		 * The order matters here. checks() must run before loadConf() so that a missing config.txt
		 * has already been written with defaults, and every conf lookup below needs loadConf() to
		 * have filled the map.
		 */
		@Override
		public void onEnable(){
			
			// Register our events
		    PluginManager pm = this.getServer().getPluginManager();
		    // The Splitter is registered before the config is read, so it is active whatever the
		    // Watch flags say.
		    pm.registerEvents(Splitter, this);
		    
			// Get the plugin description
			PluginDescriptionFile pdfFile = this.getDescription();
	   
			// Allows us to output to the console
			this.logger.info( pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled" );
			
			checks(); //see if watchdog's files are up to par
			loadConf(); //load the configuration settings
			
			//Init Watchdog with any action from config
            try{
    			
                // A missing key makes conf.get return null, and calling equalsIgnoreCase on null
                // throws. That sends control to the catch block below, which retries with a fresh
                // config. Flags are compared ignoring case, so True, true and TRUE all count.
                if (conf.get("integrityOnStart").equalsIgnoreCase("True"))
                {integrityCheck(conf.get("autoRepair").equalsIgnoreCase("true"));}
                
                // A listener is registered only for the word true; a value such as yes or 1 leaves
                // it off without any message.
                if (conf.get("WatchUser").equalsIgnoreCase("True")) //if watch user
                { pm.registerEvents(Listener, this);    }
                if (conf.get("WatchExplosion").equalsIgnoreCase("True")) //if watch explode
                {pm.registerEvents(ListenerExpl , this);}
                if (conf.get("WatchBurn").equalsIgnoreCase("True")) //if watch fire
                {pm.registerEvents(ListenerBurn, this);}
                if (conf.get("WatchDecay").equalsIgnoreCase("True")) //if watch decay
                {pm.registerEvents(ListenerDecay, this);}
                if (conf.get("WatchBucket").equalsIgnoreCase("True")) //if watch bucket
                {pm.registerEvents(ListenerBucket, this);}
                if (conf.get("WatchGrow").equalsIgnoreCase("True")) //if watch growth
                {pm.registerEvents(ListenerStructure, this);}
                if (conf.get("WatchWaterLava").equalsIgnoreCase("True")) //if watch water
                {pm.registerEvents(ListenerLW, this);}
                if (conf.get("WatchLava").equalsIgnoreCase("True")) //if watch lava
                {pm.registerEvents(ListenerL, this);}
                if (conf.get("WatchNPC").equalsIgnoreCase("True")) //if watch NPC
                {pm.registerEvents(ListenerNPC, this);}
                if (conf.get("WatchFormSpread").equalsIgnoreCase("True")) // if watch formspread
                {pm.registerEvents(ListenerFS, this);}
                if (conf.get("WatchPhysics").equalsIgnoreCase("True")) // if watch physics
                {pm.registerEvents(ListenerP, this);}
                if (conf.get("WatchChestAccess").equalsIgnoreCase("True")) // if watch Chests
                {pm.registerEvents(ListenerCA, this);}
                if (conf.get("WatchAnimals").equalsIgnoreCase("True")) // if watch plants, animals
                {pm.registerEvents(ListenerAni, this);}
                if (conf.get("UseTools").equalsIgnoreCase("True")) // if use tools
                {pm.registerEvents(ListenerTU, this);}
    			// Only the value time starts the background splitter. Any other splitsMode leaves
    			// splth null, which the fallback path checks before starting one.
    			if (conf.get("splitsMode").equalsIgnoreCase("time")) //if use timed splits
    			{startSplitterThread();}
    			// This runs after all registrations, so if it throws, the listeners are already
    			// registered; the catch block then unregisters them and registers again from the
    			// default config.
    			autoDeleter(); //delete old archive files (if set to do so)
                

            }catch (Exception e)
            {
            	//restart if failed
            	
    			System.out.println("[!] Could not load config as planned. Watchdog is thinking....");
    			System.out.println("[!] Idea: Lets try it again with clean config file.");
    				
    			// The config that failed is moved aside as config.FAULTY.txt, replacing an older
    			// copy. checks() then finds config.txt missing and writes the default settings.
    			File file = new File(rootD + "/util/config.txt");
    			File file2 = new File(rootD +"/util/config.FAULTY.txt");
    			if (file2.exists()) {file2.delete();}
    			file.renameTo(file2);
    				
    			// loadConf does not clear conf, so a key that appeared only in the failed file
    			// stays in the map unless the default file overwrites it.
    			checks(); //see if watchdog's files are up to par
    			loadConf(); //load the configuration settings
    			// The first attempt may have registered listeners already: they are dropped, so
    			// that each is registered once.
    			HandlerList.unregisterAll(this);
    			// unregisterAll removed the Splitter as well, so it is registered again before the
    			// flag checks run.
    			pm.registerEvents(Splitter, this);
                	
    			// try to init the thing with new config file
    			try {
    					
                    // This repeats the first attempt against the keys written by checks(). If any
                    // step throws again, the inner catch disables the plugin instead of trying a
                    // third time.
                    if (conf.get("integrityOnStart").equalsIgnoreCase("True"))
                    {integrityCheck(conf.get("autoRepair").equalsIgnoreCase("true"));}
                    
                    if (conf.get("WatchUser").equalsIgnoreCase("True")) //if watch user
                    { pm.registerEvents(Listener, this);    }
                    if (conf.get("WatchExplosion").equalsIgnoreCase("True")) //if watch explode
                    {pm.registerEvents(ListenerExpl , this);}
                    if (conf.get("WatchBurn").equalsIgnoreCase("True")) //if watch fire
                    {pm.registerEvents(ListenerBurn, this);}
                    if (conf.get("WatchDecay").equalsIgnoreCase("True")) //if watch decay
                    {pm.registerEvents(ListenerDecay, this);}
                    if (conf.get("WatchBucket").equalsIgnoreCase("True")) //if watch bucket
                    {pm.registerEvents(ListenerBucket, this);}
                    if (conf.get("WatchGrow").equalsIgnoreCase("True")) //if watch growth
                    {pm.registerEvents(ListenerStructure, this);}
                    if (conf.get("WatchWaterLava").equalsIgnoreCase("True")) //if watch water
                    {pm.registerEvents(ListenerLW, this);}
                    if (conf.get("WatchLava").equalsIgnoreCase("True")) //if watch lava
                    {pm.registerEvents(ListenerL, this);}
                    if (conf.get("WatchNPC").equalsIgnoreCase("True")) //if watch NPC
                    {pm.registerEvents(ListenerNPC, this);}
                    if (conf.get("WatchFormSpread").equalsIgnoreCase("True")) // if watch formspread
                    {pm.registerEvents(ListenerFS, this);}
                    if (conf.get("WatchPhysics").equalsIgnoreCase("True")) // if watch physics
                    {pm.registerEvents(ListenerP, this);}
                    if (conf.get("WatchChestAccess").equalsIgnoreCase("True")) // if watch Chests
                    {pm.registerEvents(ListenerCA, this);}
                    if (conf.get("WatchAnimals").equalsIgnoreCase("True")) // if watch plants, animals
                    {pm.registerEvents(ListenerAni, this);}
                    if (conf.get("UseTools").equalsIgnoreCase("True")) // if watch tools (tool use)
                    {pm.registerEvents(ListenerTU, this);}
        			// The splitter thread is started once, even when the first attempt got that far.
        			if (conf.get("splitsMode").equalsIgnoreCase("time") && splth == null) //if use timed splits
        			{startSplitterThread();}
        			autoDeleter(); //delete old archive files (if set to do so)


    			} catch (Exception e2) 
    			{
    				System.out.println("[!] Nope, that didn't work. Watchdog panic.");
    				System.out.println("[!] Watchdog is hiding under the table.");
    				System.out.println("[!] Good night.");
    				
    				// This is reached only when the default config also fails. disabler turns the
    				// plugin off through the plugin manager, and onEnable then returns.
    				disabler();
    			}
    				
    				
    			}
            
		}
	
	
	/**
	 * Dispatches on the command name and argument count through a chain of if blocks, and the
	 * first block whose test passes handles the command. Commands whose arguments fit no block
	 * fall through to the end, which picks a help page from the command name. Every path that does
	 * not throw returns true, so the server never prints its own usage line.
	 */
	@Override
	public boolean onCommand (CommandSender sender, Command cmd , String commandLabel, String[] args){  
		if (cmd.getName().equalsIgnoreCase("Watchdog")) // If the player typed /watchdog  
		{ 
			// /watchdog with any argument fits no later block and ends at the help fallback, which
			// shows the generic page 0.
			if (args.length == 0){
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "===========================================");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "             Created by Tollbeck             ");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "            with a Magical Bukkit Tome.       ");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "===========================================");
				return true; 
				
			} 
		}
		//STATS command
		if (cmd.getName().equalsIgnoreCase("WStats")) // If the player typed /WStats  
		{
			// Page 1 is the default. A non-numeric first argument skips both pages silently and
			// still returns true.
			int pages = 1;
			if (args.length == 0) //if arguments OK
			{stats((Player) sender,pages);}else{
				if (isInt(args[0])) 
				{stats((Player) sender,Integer.parseInt(args[0]));}
			}return true;
		}
		
		//External utilities
        if (cmd.getName().equalsIgnoreCase("WUtil")) // If the player typed /WUtil   
        { 
                // Each subcommand checks its own exact argument count. A known word with the wrong
                // count falls to the final else and gets the short usage hint.
                if(args.length >= 1) // and has some arguments
                {
                        // Deleting the index files is enough to rebuild them, because checks()
                        // writes an index only when its file is missing, scanning every numbered
                        // archive of that world.
                        if (args[0].equalsIgnoreCase("reindex") && args.length == 1)//reindex command
                        {
                                String wname = null; File wf = null;
                                List<World> wrlds = null; wrlds = Bukkit.getWorlds();
                                for (int i = 0; i<wrlds.size(); i++)
                                {
                                        //delete old indexes
                                        wname = rootD+"/util/indexbroke."+wrlds.get(i).getName()+".txt";wf = new File(wname);
                                        if (wf.exists()){wf.delete();}
                                        wname = rootD+"/util/indexplaced."+wrlds.get(i).getName()+".txt";wf = new File(wname);
                                        if (wf.exists()){wf.delete();}
                                        wname = rootD+"/util/indexchest."+wrlds.get(i).getName()+".txt";wf = new File(wname);
                                        if (wf.exists()){wf.delete();}
                                }checks();
                                return true;
                        }
                        if (args[0].equalsIgnoreCase("disableSWG") && args.length == 1)//disable command
                        {
                        	disabler();return true;
                        }
            			// This runs the repair on every world's logs and index files through
            			// fileRepair, whatever autoRepair says; the results are printed only to
            			// the console.
            			if (args[0].equalsIgnoreCase("repairIntegrity") && args.length == 1)//repairs the files
            			{integrityCheck(true);
            			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Ran the integrity repair. Check console for more info.");
            			return true;}
            			
                        // Builds rootD/<type>.<world>.<ID>.txt using the player's current world.
                        // For example, /wutil delete broken 4 in world w maps broken to broke and
                        // targets plugins/SWatchdog/broke.w.4.txt. Any other type word is used as
                        // typed. The index file is not updated here, which is why the help text
                        // tells users to run reindex afterwards.
                        if (args[0].equalsIgnoreCase("delete") && args.length == 3)//delete command
                        {
                                String wname = null;File wf = null;
                                // This only lower-cases the word, so PLACED and placed name the
                                // same file.
                                if(args[1].equalsIgnoreCase("broken")){args[1] = "broke";}
                                if(args[1].equalsIgnoreCase("placed")){args[1] = "placed";}
                                Player p = (Player) sender;
                                wname = rootD+"/"+args[1]+"."+p.getWorld().getName()+"."+args[2] +".txt";wf = new File(wname);
                                // isInsideRoot refuses a name such as ../x that resolves outside
                                // the plugin folder; that case gets the same not-found reply as a
                                // missing file.
                                if (isInsideRoot(wf) && wf.exists())
                                {wf.delete();
                                sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Deleted the file successfully: "+wname);
                                }else{sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Cannot find the file: "+wname);}
                                return true;
                        }
                        
                        // The arguments are the type, an optional line limit and an optional world
                        // name. The limit starts at -1, meaning no limit, and a non-numeric limit
                        // sets doit false so no file is read.
                        if (args[0].equalsIgnoreCase("showIndex") && args.length >= 2)//showindex command
                        {
                        	if(args[1].equalsIgnoreCase("broken")){args[1] = "broke";}
                            if(args[1].equalsIgnoreCase("placed")){args[1] = "placed";}
                            Player p = (Player) sender; boolean doit = true;
                            String wrld = p.getWorld().getName(); int max = -1;
                        	// A third argument is taken as the limit only if it parses as an int;
                        	// the world can only be given after a limit, because it is read from
                        	// the fourth position.
                        	if (args.length >= 3) {
                        		if (isInt(args[2])) {max = Integer.parseInt(args[2]);
                        		} else{
                        		sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Invalid argument: I wanted a number, got a string.");
                        		doit = false;}
                        	}
                        	if (args.length >= 4) {wrld = args[3];}
                            String sCurrentLine = ""; BufferedReader bR; int i = 0;
                            if (doit)
                            {
                            	try {
                            		
                            		// After the mapping above, /wutil showindex broken 5 in world
                            		// w opens util/indexbroke.w.txt and prints at most five lines.
                            		File idxF = new File(rootD+"/util/index"+args[1]+"."+wrld+".txt");
                            		if (!isInsideRoot(idxF))
                            		{
                            			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Cannot find the file: index"+args[1]+"."+wrld+".txt");
                            			return true;
                            		}

                                    sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Showing contents of: index"+args[1]+"."+wrld+".txt.");
                					bR = new BufferedReader(new FileReader(idxF));

                                    // The file is read to the end even after max lines have been
                                    // shown; only the counter decides what is sent.
                                    while ((sCurrentLine = bR.readLine()) != null)
                                    {
                                    	if (max == -1 || i < max){
                                    		sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + sCurrentLine);
                                    		i++;
                                    	}

                                    	
                                    }
                					bR.close();
                            		
                            	} catch (Exception e)
                            	{
                            	// A missing or unreadable index lands here. checks() recreates any
                            	// missing index from the archives, so running the command again
                            	// can succeed.
                            	System.out.println("[!] Watchdog couldn't read the index"+args[1]+"."+wrld+".txt. Attempting to fix");
                            	checks();}
                            }i = 0; doit = true;
                            return true;
                        }if (args[0].equalsIgnoreCase("showConfig")) //show config
                        {
                        	// Shows ten keys per page in the HashMap's iteration order. Page n
                        	// first skips 10*(n-1) keys, so n=2 skips ten and then shows the next
                        	// ten. A page past the end shows only the header, and a non-numeric
                        	// page makes parseInt throw.
                        	int n = 1;
                        	if (args.length == 2)
                        	{n = Integer.parseInt(args[1]);}
                        	Set<String> c = conf.keySet();
                            Iterator<String> itr = c.iterator();
        					sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Showing configs:" + 10*(n-1)+"-" + 10*(n));
                            for (int i = 0; i < 10*(n-1) && itr.hasNext(); i++){itr.next();}
                            for (int i = 0; i < 10 && itr.hasNext(); i++)
                            {
                                String s = itr.next();
            					sender.sendMessage(DGREEN + "[SWatchdog]" + DCBLUE + s + GREEN +"="+ CBLUE + conf.get(s));
                            }
                            return true;
                        }if (args[0].equalsIgnoreCase("setConfig") && args.length == 3) //set conf
                        {
                        	// Only keys already in the map can be set, which also admits wrlds<N>
                        	// and wrldsTotal. The new text is stored as given and takes effect
                        	// wherever conf is read later. Listener registration and the splitter
                        	// only read the map in onEnable, so those changes need saveConfig and
                        	// a reload.
                        	if (conf.containsKey(args[1]))
                        	{
                        		conf.put(args[1], args[2]);
            					sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Changed config "+DCBLUE+args[1]+GREEN+" to " + CBLUE+args[2]);
                        	} else {
            					sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Such a config does not exist.");
                        	}return true;
                        }if (args[0].equalsIgnoreCase("saveConfig")) //save conf
                        {
                            // Every key in the map is written back as key=value, including
                            // wrlds<N> and wrldsTotal if startSplitterThread ran.
                            Set<String> c = conf.keySet();Iterator<String> itr = c.iterator();
                            
                            
                        	BufferedWriter bW2a;
        					String fname2 = rootD + "/util/config.txt";
        					File f3 = new File(fname2);
                        	// Only an existing file is rewritten. FileWriter truncates it before
                        	// the new lines are written, so a failure partway through leaves a
                        	// shortened file.
                        	if(f3.exists()){ //if conf file exist
                        		try {
                        			bW2a = new BufferedWriter(new FileWriter(fname2));
                        			
                        			// verboseStart is written first because loadConf stops echoing
                        			// lines only after it has read verboseStart=true. In any later
                        			// position, every key before it would still be echoed on
                        			// start.
                        			if (conf.containsKey("verboseStart"))
                        			{bW2a.write("verboseStart=" + conf.get("verboseStart"));bW2a.newLine();}
                        			
                            		while(itr.hasNext()) 
                            		{String s = itr.next();if (!s.equals("verboseStart")) {bW2a.write(s+"="+conf.get(s));bW2a.newLine();}}
                            		
                             		bW2a.close();
                         			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Config succesfully saved! Use /reload for the changes to take effect.");
        						return true;
                        			
                        		} catch(Exception e) {
                        			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Something went somewhat wrong. Hmmm... ya might need a new config file. Ehehehehe...");
                        		}
                        	}
                        	else {sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN +" Hmm, having trouble finding your config file. Thats like, superodd. Did you hide it?");}
                        	return true;
                        }
                        else // if it is failing
                        {sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "use /wutil with no arguments for help.");return true;}
                }if (args.length == 0)//sends help message
                {
                	// Shown for /wutil with no arguments; the wrong-count cases above get only the
                	// one-line hint.
                	sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Wutil subcommands are:");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "Showindex broken|placed (<maxResults>) (world)" + GREEN+ " Returns the specified archive index by type");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "delete broken|placed <ID>" + GREEN+ " delete the archive file of specified type and ID.");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "reindex" + GREEN+ " to refresh index. Do this after deleting files.");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "disableSWG " + GREEN+ " Disables swatchdog, you need to reload plugins to undo this.");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "repairIntegrity " + GREEN+ " will repair the most integrity of the most critical files.");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "showConfig" + GREEN+ " shows the current contents of your config file.");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "setConfig [key] [value]" + GREEN+ " sets a single config.");
                	sender.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "saveConfig " + GREEN+ "saves the config.");
                	return true;}
        }
		// sniff
		if ((cmd.getName().equalsIgnoreCase("sniff")||cmd.getName().equalsIgnoreCase("sws"))  
				&& args.length == 4
				&& (args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed"))
				&& isInt(args[1])) // the command 
		{
			// Matching compares the X, Y and Z texts exactly with the logged fields, because
			// sniffer compares strings rather than numbers, and only X is checked as a number
			// here. Only the newest archive, whose number is stored in lastID, and the current log
			// are read; the supersniff form reads every archive.
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given block:");
			String s = null;s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
			if (args[0].equalsIgnoreCase("broken")) //if broken sniffing
			{
				// ID 0 means no archive exists yet, so only the current log is read. With a world
				// named w and ID 3, the reads are broke.w.3 and then broke.w.
				int ID = getID("broke."+s);//get ID from given world broken
				if (ID>0){sniffer(args[1], args[2], args[3],"broke."+s+"."+ID,sender);}//sniff the newest
				sniffer(args[1], args[2], args[3],"broke."+s,sender);//sniff the action/current
			}if (args[0].equalsIgnoreCase("placed")) //placed sniffing
			{
				int ID = getID("placed."+s);//get ID from given world places
				if (ID>0)
				{sniffer(args[1], args[2], args[3],"placed."+s+"."+ID,sender);}//sniff the newest
				sniffer(args[1], args[2], args[3],"placed."+s,sender);//sniff the action/current
				return true;
			}
			return true;
	      }
		
		// Listed sniff
		if ((cmd.getName().equalsIgnoreCase("sniff")||cmd.getName().equalsIgnoreCase("sws"))  && args.length == 1 // If the player typed /sniff  
				&&(args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("look"))) // the command 
		{
			   // getLastTwoTargetBlocks returns the last two blocks along the player's line of
			   // sight within 20 blocks. Index 1 is the block being looked at, and its coordinates
			   // are turned into text for sniffer.
			   Player p = Bukkit.getPlayerExact(sender.getName());
				   List<Block> blokes = p.getLastTwoTargetBlocks(null, 20); 
				   String x1 = "" + blokes.get(1).getX();
				   String y = "" + blokes.get(1).getY();
				   String z = "" + blokes.get(1).getZ();
					sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given block:");
					String s = null;s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
					// Unlike the typed sniffs, this one reads the broke, placed and chest logs in
					// turn. sniffer leaves the action word empty for chest entries.
					int ID = getID("broke."+s);//get ID from given world broken
					if (ID>0){sniffer(x1, y, z,"broke."+s+"."+ID,sender);}
					sniffer(x1, y, z,"broke."+s,sender);
					ID = getID("placed."+s);//get ID from given world placed
					if (ID>0){sniffer(x1, y, z,"placed."+s+"."+ID,sender);}//sniff the newest
					sniffer(x1, y, z,"placed."+s,sender);
					ID = getID("chest."+s);//get ID from given world chests
					if (ID>0){sniffer(x1, y, z,"chest."+s+"."+ID,sender);}//sniff the newest
					sniffer(x1, y, z,"chest."+s,sender);
				   return true;
		}
		
		// Listed supersniff
		if ((cmd.getName().equalsIgnoreCase("supersniff")|| cmd.getName().equalsIgnoreCase("swss"))  && args.length == 1 // If the player typed /supersniff  
				&&(args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("look"))) // the command 
		{
			// This uses the same target block as the look sniff, but reads archives 1 through ID
			// for each of the three kinds before that kind's current log.
			Player p = Bukkit.getPlayerExact(sender.getName());
			List<Block> blokes = p.getLastTwoTargetBlocks(null, 20); 
			String x1 = "" + blokes.get(1).getX();
			String y = "" + blokes.get(1).getY();
			String z = "" + blokes.get(1).getZ();
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given block:");
			String s = null;s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
			int ID = getID("broke."+s);//get ID from given world broken
			if (ID>0)
			{
				// i runs from 1 up to and including ID, so with ID 3 it reads archives 1, 2 and 3
				// and then the current log.
				for (int i = 1; i<=ID; i++) //go through all old archive
				{sniffer(x1, y, z,"broke."+s+"."+i,sender);}
			}sniffer(x1, y, z,"broke."+s,sender);
			ID = getID("placed."+s);//get ID from given world placed
			if (ID>0)
			{
				for (int i = 1; i<=ID; i++)
				{sniffer(x1, y, z,"placed."+s+"."+i,sender);}
			}sniffer(x1, y, z,"placed."+s,sender);
			ID = getID("chest."+s);//get ID from given world chests
			if (ID>0)
			{
				for (int i = 1; i<=ID; i++)
				{sniffer(x1, y, z,"chest."+s+"."+i,sender);}
			}sniffer(x1, y, z,"chest."+s,sender);
			return true;
		}

		// radiusSniff
		if ((cmd.getName().equalsIgnoreCase("sniff")||cmd.getName().equalsIgnoreCase("sws")) && args.length == 4 // If the player typed /sniff  
				&&(args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed"))
				&&args[1].equalsIgnoreCase("radius")) // the command 
		{
			// The radius here is capped by maximumRadius for every sender, with no bypass
			// permission; args[3] is the height handed to rsniffer. A non-numeric radius or height
			// makes parseInt throw.
			if (Integer.parseInt(conf.get("maximumRadius")) >= Integer.parseInt(args[2]))
			{
				Player p = Bukkit.getPlayer(sender.getName());
			   
				// The centre is one block above the player's block position. rsniffer starts its Y
				// range one block lower, so the player's own block row is included.
				int x = p.getLocation().getBlockX(); 
				int y = p.getLocation().getBlockY()+1; 
			    int z = p.getLocation().getBlockZ(); 

			      sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given place:");
			      String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
			      
			      if (args[0].equalsIgnoreCase("broken")) //if broken sniffing
			      {
			    	  int ID = getID("broke."+s);//get ID from given world broken
			    	  if (ID>0){
			    		  rsniffer(x, y, z,"broke."+s+"."+ID,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			    	  }//sniff the newest
			    	  rsniffer(x, y, z,"broke."+s,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			      }if (args[0].equalsIgnoreCase("placed")) //placed sniffing
			      {
			    	  int ID = getID("placed."+s);//get ID from given world places
			    	  if (ID>0){
			    		  rsniffer(x, y, z,"placed."+s+"."+ID,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			    	  }//sniff the newest
			    	  rsniffer(x, y, z,"placed."+s,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			      }return true; 

			} else { sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Given radius exceeds maximum radius in conf");}return true;

	    }
		
		// legsRadSniff
				if ((cmd.getName().equalsIgnoreCase("sniff")||cmd.getName().equalsIgnoreCase("sws")) && args.length == 1 // If the player typed /sniff  
						&&args[0].equalsIgnoreCase("rad")) // the command 
				{
				      // Uses a fixed radius of 3 and height of 2. With the player's block at y=64,
				      // the centre is 65 and rsniffer covers X and Z within ±3 and Y from 64 to
				      // 67, in the newest archive and the current log of both kinds.
				      Player p = Bukkit.getPlayer(sender.getName());
					   
					int x = p.getLocation().getBlockX(); 
					int y = p.getLocation().getBlockY()+1; 
				    int z = p.getLocation().getBlockZ(); 

				      sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given place:");
				      String s = null;
				    
					  s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
				      
			    	  int ID = getID("broke."+s);//get ID from given world broken
			    	  if (ID>0){
			    		  rsniffer(x, y, z,"broke."+s+"."+ID,sender,3,2);
			    	  }//sniff the newest
			    	  rsniffer(x, y, z,"broke."+s,sender,3,2);
			    	  ID = getID("placed."+s);//get ID from given world places
			    	  if (ID>0){
			    		  rsniffer(x, y, z,"placed."+s+"."+ID,sender,3,2);
			    	  }//sniff the newest
			    	  rsniffer(x, y, z,"placed."+s,sender,3,2);
				      return true;

		    }
		
		// animal sniff
		if ((cmd.getName().equalsIgnoreCase("sniff")|| cmd.getName().equalsIgnoreCase("sws")) && args.length >= 1 && args[0].equalsIgnoreCase("anirad"))
		{
			// The search covers columns only: X and Z around the player, with Y ignored.
			Player p = Bukkit.getPlayer(sender.getName());
			// Options may follow anirad in any order. t:<type> limits the creature type and
			// r:<radius> sets the half-width of the square, defaulting to any type and 5. For
			// example, /sniff anirad r:10 t:SHEEP searches a 21 by 21 square of columns for SHEEP
			// entries.
			String type = "any"; int radius = 5;
			for(int i = 0; i < args.length; i++) 
			{
				// contains finds the marker anywhere in an argument, and split on the colon keeps
				// the text after the first colon. A non-numeric r: value makes parseInt throw.
				if (args[i].contains("t:")){type = args[i].split(":")[1];}
				if (args[i].contains("r:")){radius = Integer.parseInt(args[i].split(":")[1]);}
			}int x = p.getLocation().getBlockX();int z = p.getLocation().getBlockZ(); 
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Butcher history of given place:");
			String s = null;s = Bukkit.getPlayer(sender.getName()).getWorld().getName();
			int ID = getID("animal."+s);
			if (ID>0)
			{ranisniffer(x, z,"animal."+s+"."+ID,sender, radius,type);}
			ranisniffer(x, z,"animal."+s,sender, radius,type);
			return true;
		}
		
		// animal supersniff
		if ((cmd.getName().equalsIgnoreCase("supersniff")|| cmd.getName().equalsIgnoreCase("swss")) && args.length >= 1
				&& args[0].equalsIgnoreCase("anirad"))
		{
			// This takes the same options and square as the anirad sniff above, but reads archives
			// 1 through ID before the current animal log.
			Player p = Bukkit.getPlayer(sender.getName());
			   String type = "any"; int radius = 5;
				for(int i = 0; i < args.length; i++) 
				{
					if (args[i].contains("t:")){type = args[i].split(":")[1];}
					if (args[i].contains("r:")){radius = Integer.parseInt(args[i].split(":")[1]);}
				}
				int x = p.getLocation().getBlockX(); 
				int z = p.getLocation().getBlockZ(); 
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Butcher history of given place:");
				
				String s = null;s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
				int ID = getID("animal."+s);//get ID from given world
				if (ID>0)
				{
					for (int i = 1; i<=ID; i++) //go through all old archive
						{
						ranisniffer(x, z,"animal."+s+"."+i,sender, radius,type);//sniff it
						}
					}ranisniffer(x, z,"animal."+s,sender, radius,type);
				return true;
		}
		
		// let's feet
		if ((cmd.getName().equalsIgnoreCase("sniff")||cmd.getName().equalsIgnoreCase("sws"))  && args.length == 2 // If the player typed /sniff  
				&&(args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed"))
				&&(args[1].equalsIgnoreCase("feet")||(args[1].equalsIgnoreCase("under")) || (args[1].equalsIgnoreCase("head"))) // the command 
				)
		{
						
					// The feet, under and head variants look at one block straight below or at the
					// player, in the newest archive and the current log of one kind.
					Player p = Bukkit.getPlayer(sender.getName());
				   
					// iY is head height, one above the block position. feet moves to the block
					// position and under to the block below it, so with the player's block at
					// y=64, head gives 65, feet 64 and under 63.
					int iX = p.getLocation().getBlockX(); 
				    int iY = p.getLocation().getBlockY()+1; 
				    int iZ = p.getLocation().getBlockZ(); 
				      String x = Integer.toString(iX); 
				      String y = Integer.toString(iY); 
				      String z = Integer.toString(iZ); 
				      
				      sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given block:");
				      
				      if (args[1].equalsIgnoreCase("feet")) //under some blocks!
				      {y= Integer.toString(iY-1);}
				      if (args[1].equalsIgnoreCase("under")) //under some blocks!
				      {y= Integer.toString(iY-2);}
						
				      
				      String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
					  
					  if (args[0].equalsIgnoreCase("broken")) //if broken sniffing
				      {
					      int ID = getID("broke."+s);//get ID from given world broken
					      if (ID>0){sniffer(x,y,z,"broke."+s+"."+ID,sender);}//sniff the newest
					      sniffer(x,y,z,"broke."+s,sender);
				      }if (args[0].equalsIgnoreCase("placed")) //placed sniffing
				      {
					      int ID = getID("placed."+s);//get ID from given world places
					      if (ID>0){sniffer(x,y,z,"placed."+s+"."+ID,sender);}//sniff the newest
					      sniffer(x,y,z,"placed."+s,sender);
				      }return true;

		    }
		
		//wundo
		 if (cmd.getName().equalsIgnoreCase("Wundo") && (args.length >= 4 && args.length <= 9) //if normal usage
					){
			 // Arguments are optional p:<player> and b:<block> among the first two, then radius,
			 // height, hour, minute, an optional day, month and year, and an optional -preview or
			 // -p at the end. offst counts the prefixes and shifts every later index. For example,
			 // /wundo p:Name 20 15 13 50 gives offst 1, radius 20, height 15 and a start of 13:50
			 // today.
			 int offst = 0;
			 String plr = null;
			 String blck = null;
			 // Only the first two arguments are checked for prefixes. Both may be present, giving
			 // offst 2, and a repeated prefix keeps the later value.
			 if (args[0].contains("p:")){offst++; plr = args[0].split(":")[1];}
			 if (args[1].contains("p:")){offst++; plr = args[1].split(":")[1];}
			 if (args[0].contains("b:")){offst++; blck = args[0].split(":")[1];}
			 if (args[1].contains("b:")){offst++; blck = args[1].split(":")[1];}//extra args
			 // Material.valueOf throws for an unknown name, which is answered as an invalid
			 // type. The b: value is still compared by name against the log.
			 try{if (blck != null){Material.valueOf(blck.toUpperCase());}}catch(Exception e){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Block type is invalid."); return true;}
			 
			 Player p = (Player)sender;
			 // The RadBypass permission lets a sender exceed maximumRadius. Without it, a larger
			 // radius skips the whole block and gets the message after it.
			 if (Integer.parseInt(conf.get("maximumRadius")) >= Integer.parseInt(args[0+offst]) || p.hasPermission("Tollbeck.admin.RadBypass"))
				{ //is allowed to use larger radius than set
				 		//set init values
						 int total = 0;
						 int[] time = new int[5];
						 time[0] = Integer.parseInt(args[2+offst]);
						 time[1] = Integer.parseInt(args[3+offst]);
						 // Day, month and year are each taken only when present and numeric;
						 // otherwise today's value is used. Calendar.MONTH counts from 0, hence
						 // the +1. A trailing -p is not numeric, so it leaves the remaining parts
						 // at today.
						 Calendar cal = Calendar.getInstance();
						 boolean preview = false;
						 // Only the last argument is tested for the preview flag, and only when it
						 // is not a number.
						 if (!isInt(args[args.length -1])) //should work for any order
						 {
							 if (args[args.length -1].equalsIgnoreCase("-preview")||args[args.length -1].equalsIgnoreCase("-p")) //is preview?
							 {
								 preview = true;
							 }
						 }
						 
						 
						 //get sub-times if possible, default to today
						 if(args.length > 4+offst && isInt(args[4+offst]))
						 {time[2] = Integer.parseInt(args[4+offst]);}
						 else {time[2] = cal.get(Calendar.DATE);}
						 if(args.length > 5+offst && isInt(args[5+offst]))
						 {time[3] = Integer.parseInt(args[5+offst]);}
						 else {time[3] = (cal.get(Calendar.MONTH) + 1);}
						 if(args.length > 6+offst && isInt(args[6+offst]))
						 {time[4] = Integer.parseInt(args[6+offst]);}
						 else {time[4] = cal.get(Calendar.YEAR);}

						 if (preview)
						 {sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Running Undo in preview mode...");
						 }else
						 {sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Running Undo...");}

						 // radius and heigth come from the same positions checked above. heigth
						 // may be negative, and undoer then builds its box below the player.
						 int radius = Integer.parseInt(args[0+offst]);
						 int heigth = Integer.parseInt(args[1+offst]);
						 
				       String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
					   // With broke index lines built by checks, getIndex gives one less than the
					   // number of the last index line that is not later than the requested time.
					   int IDcomp = getIndex("broke."+s,time);//first archive at or after given time
					   int ID = getID("broke."+s);
					   // Reads archives IDcomp, IDcomp+1 and so on up to ID, then the current log,
					   // summing the blocks set. For example, IDcomp 3 and ID 5 read broke.w.3, .4
					   // and .5, then broke.w, and only then report. Each undoer call keeps its
					   // own isdone map, so a location logged in two files is set twice, and the
					   // later file decides the result.
					   while(true){
						   if (IDcomp > ID){
							   if (preview){total = total + pundoer("broke."+s,radius,heigth,time,p,false,plr,blck);}
							   else{total = total + undoer("broke."+s,radius,heigth,time,p,false,plr,blck);}//undo the action
							   sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN +" Undo replaced "+total+" blocks.");
							   // When nothing was replaced, the likely causes are checked in
							   // order. A radius of 0 or less, or a height of 0, ends with a
							   // single hint; the player-name and block-type hints can all print.
							   if (total < 1){
								   if (radius <= 0){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving radius larger than 0.");return true;}
								   if (heigth == 0){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving height other than 0.");return true;}
								   if (args[0].contains("p:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Is this PlayerNameExact correct: "+ DCBLUE+plr + GREEN + "?");}
								   if (args[1].contains("p:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Is this PlayerNameExact correct: "+ DCBLUE+plr + GREEN + "?");}
								   if (args[0].contains("b:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Are you sure about this blocktype: "+DCBLUE+blck + GREEN + "?");}
								   if (args[1].contains("b:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Are you sure about this blocktype: "+DCBLUE+blck + GREEN + "?");}
								   if (offst > 1){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " You should probably try with less optional arguments. p: or b: not both.");return true;}
							   }return true;
						   }
						   // When ID is 0 the archive read is skipped, and IDcomp still climbs
						   // until it passes ID and the current log is read.
						   if (ID>0){//archived logs exist
							   if (preview){total = total + pundoer("broke."+s+"."+IDcomp,radius,heigth,time,p,false,plr,blck);}
							   else{total = total + undoer("broke."+s+"."+IDcomp,radius,heigth,time,p,false,plr,blck);}//undo the action
						   }IDcomp++;
					   }
				}sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN +"Given radius exceeds maximum radius in conf");return true;
			}
		
		//wredo
		if (cmd.getName().equalsIgnoreCase("WRedo") && (args.length >= 4 && args.length <= 7) //if normal usage
						){
			 // Uses the same argument layout, radius rule and archive loop as wundo, with at most
			 // seven arguments, but over the placed logs. undoer sets each logged block back to
			 // its logged type, so placed blocks that have since been removed come back.
			 int offst = 0;
			 String plr = null;
			 String blck = null;
			 if (args[0].contains("p:")){offst++; plr = args[0].split(":")[1];}
			 if (args[1].contains("p:")){offst++; plr = args[1].split(":")[1];}
			 if (args[0].contains("b:")){offst++; blck = args[0].split(":")[1];}
			 if (args[1].contains("b:")){offst++; blck = args[1].split(":")[1];}//extra args
			 try{if (blck != null){Material.valueOf(blck.toUpperCase());}}catch(Exception e){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Block type is invalid."); return true;}
				 
			 Player p = (Player)sender;
				// The radius test is the same as in wundo: either within maximumRadius or the
				// sender holds RadBypass.
				if (Integer.parseInt(conf.get("maximumRadius")) >= Integer.parseInt(args[0+offst]) || p.hasPermission("Tollbeck.admin.RadBypass")){ //is allowed to use larger radius than set
					
						int total = 0;
						int[] time = new int[5];
						time[0] = Integer.parseInt(args[2+offst]);
						time[1] = Integer.parseInt(args[3+offst]);
						Calendar cal = Calendar.getInstance();
						 boolean preview = false;
						 if (!isInt(args[args.length -1])) //should work for any order
						 {
							 if (args[args.length -1].equalsIgnoreCase("-preview")||args[args.length -1].equalsIgnoreCase("-p")) //is preview?
							 {
								 preview = true;
							 }
						 }

						 if(args.length > 4+offst && isInt(args[4+offst]))
					 	 {time[2] = Integer.parseInt(args[4+offst]);}
						 else {time[2] = cal.get(Calendar.DATE);}
						 if(args.length > 5+offst && isInt(args[5+offst]))
						 {time[3] = Integer.parseInt(args[5+offst]);}
						 else {time[3] = (cal.get(Calendar.MONTH) + 1);}
						 if(args.length > 6+offst && isInt(args[6+offst]))
						 {time[4] = Integer.parseInt(args[6+offst]);}
						 else {time[4] = cal.get(Calendar.YEAR);}
				
						if (preview)
						{sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Running Redo in preview mode...");
						}else{sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Running Redo...");}
						int radius = Integer.parseInt(args[0+offst]);
						int heigth = Integer.parseInt(args[1+offst]);						 
				       String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
					   // This starts from the placed index, so the archive numbering follows the
					   // placed logs rather than the broken ones.
					   int IDcomp = getIndex("placed."+s,time);//first archive at or after given time
					   int ID = getID("placed."+s);
					   while(true){
						   if (IDcomp > ID){
							   if (preview){total = total + pundoer("placed."+s,radius,heigth,time,p, false, plr, blck);}
							   else{total = total + undoer("placed."+s,radius,heigth,time,p,false,plr,blck);}//redo the action
							   sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN +" Redo replaced "+total+" blocks.");
							   if (total < 1) {
								   if (radius <= 0){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving radius larger than 0.");return true;}
								   if (heigth == 0){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving height other than 0.");return true;}
								   if (args[0].contains("p:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Is this PlayerNameExact correct: "+ DCBLUE+plr + GREEN + "?");}
								   if (args[1].contains("p:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Is this PlayerNameExact correct: "+ DCBLUE+plr + GREEN + "?");}
								   if (args[0].contains("b:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Are you sure about this blocktype: "+DCBLUE+blck + GREEN + "?");}
								   if (args[1].contains("b:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Are you sure about this blocktype: "+DCBLUE+blck + GREEN + "?");}
								   if (offst > 1){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " You should probably try with less optional arguments. p: or b: not both.");return true;}
							   }
							   return true;
						   }
						   if (ID>0){//archived logs exist
							   if (preview){total = total + pundoer("placed."+s+"."+IDcomp,radius,heigth,time,p,false,plr,blck);}
							   else{total = total + undoer("placed."+s+"."+IDcomp,radius,heigth,time,p,false,plr,blck);}//redo the action
						   }IDcomp++;
					   }
					 
			 }sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN +"Given radius exceeds maximum radius in conf");return true;
		 }
		//wclean
		 if (cmd.getName().equalsIgnoreCase("Wclean") && (args.length >= 4 && args.length <= 7) //if normal usage
					){
			 // Uses the same layout and archive loop as wredo. b: is not checked against Material
			 // here, so an unknown name simply matches no entries. cleaner turns a logged placed
			 // block to air only when the world block there still has the logged type.
			 int offst = 0;
			 String plr = null;
			 String blck = null;
			 if (args[0].contains("p:")){offst++; plr = args[0].split(":")[1];}
			 if (args[1].contains("p:")){offst++; plr = args[1].split(":")[1];}
			 if (args[0].contains("b:")){offst++; blck = args[0].split(":")[1];}
			 if (args[1].contains("b:")){offst++; blck = args[1].split(":")[1];}//extra args
			 // Preview is declared before the radius check but can only be set by the
			 // last-argument test below.
			 boolean preview = false;
			 
			 Player p = (Player)sender;
				if (Integer.parseInt(conf.get("maximumRadius")) >= Integer.parseInt(args[0+offst]) || p.hasPermission("Tollbeck.admin.RadBypass")){ //is allowed to use larger radius than set
					
						int total = 0;
						int[] time = new int[5];
						time[0] = Integer.parseInt(args[2+offst]);
						time[1] = Integer.parseInt(args[3+offst]);
						Calendar cal = Calendar.getInstance();
						 if (!isInt(args[args.length -1])) //should work for any order
						 {
							 if (args[args.length -1].equalsIgnoreCase("-preview")||args[args.length -1].equalsIgnoreCase("-p")) //is preview?
							 {
								 preview = true;
							 }
						 }

						 if(args.length > 4+offst && isInt(args[4+offst]))
					 	 {time[2] = Integer.parseInt(args[4+offst]);}
						 else {time[2] = cal.get(Calendar.DATE);}
						 if(args.length > 5+offst && isInt(args[5+offst]))
						 {time[3] = Integer.parseInt(args[5+offst]);}
						 else {time[3] = (cal.get(Calendar.MONTH) + 1);}
						 if(args.length > 6+offst && isInt(args[6+offst]))
						 {time[4] = Integer.parseInt(args[6+offst]);}
						 else {time[4] = cal.get(Calendar.YEAR);}
						 
							if (preview)
							{sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Running Clean in preview mode...");
							}else{sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Running Clean...");}
						int radius = Integer.parseInt(args[0+offst]);
						int heigth = Integer.parseInt(args[1+offst]);						 
				       String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
					   int IDcomp = getIndex("placed."+s,time);//first archive at or after given time
					   int ID = getID("placed."+s);
					   while(true){
						   // Once IDcomp passes ID, the current log is cleaned last and the total
						   // covers all files read.
						   if (IDcomp > ID){
							   // pcleaner only sends the player an air block change, leaving the
							   // world as it is.
							   if (preview){total = total + pcleaner("placed."+s,radius,heigth,time,p,plr,blck);}				   
							   else{total = total + cleaner("placed."+s,radius,heigth,time, p,plr,blck);}//clean the action
							   sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN +" Clean destroyed "+total+" blocks.");
							   if (total < 1) {
								   if (radius <= 0){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving radius larger than 0.");return true;}
								   if (heigth == 0){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving height other than 0.");return true;}
								   if (args[0].contains("p:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Is this PlayerNameExact correct: "+ DCBLUE+plr + GREEN + "?");}
								   if (args[1].contains("p:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Is this PlayerNameExact correct: "+ DCBLUE+plr + GREEN + "?");}
								   if (args[0].contains("b:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Are you sure about this blocktype: "+DCBLUE+blck + GREEN + "?");}
								   if (args[1].contains("b:")){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Are you sure about this blocktype: "+DCBLUE+blck + GREEN + "?");}
								   if (offst > 1){sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " You should probably try with less optional arguments. p: or b: not both.");return true;}
							   }
							   return true;
						   }
						   if (ID>0){//archived logs exist
							   if (preview){total = total + pcleaner("placed."+s+"."+IDcomp,radius,heigth,time,p,plr,blck);}
							   else{total = total + cleaner("placed."+s+"."+IDcomp,radius,heigth,time,p,plr,blck);}//clean the action
						   }IDcomp++;
					   }
					 
			 }sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN +"Given radius exceeds maximum radius in conf");return true;
		 }
		 
		// superfeet
		if ((cmd.getName().equalsIgnoreCase("supersniff")|| cmd.getName().equalsIgnoreCase("swss")) && args.length == 2
				&&(args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed"))
				&&(args[1].equalsIgnoreCase("feet")||(args[1].equalsIgnoreCase("under")) || (args[1].equalsIgnoreCase("head"))) // the command 
				) 
		{
						
					// These are the same three height choices as the feet sniff, but every archive
					// of the kind is read before the current log.
					Player p = Bukkit.getPlayer(sender.getName());
				   
					int iX = p.getLocation().getBlockX(); 
				    int iY = p.getLocation().getBlockY()+1; 
				    int iZ = p.getLocation().getBlockZ(); 
				      String x = Integer.toString(iX); 
				      String y = Integer.toString(iY); 
				      String z = Integer.toString(iZ); 
				      
				      sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given block:");
				      
				      if (args[1].equalsIgnoreCase("feet")) //under some blocks!
				      {y= Integer.toString(iY-1);}
				      if (args[1].equalsIgnoreCase("under")) //under some blocks!
				      {y= Integer.toString(iY-2);}
						
				      // ID starts at -1 and IDcomp at 1, so archives 1 through ID are sniffed in
				      // rising order before the current log. With ID 0 the while body never runs.
				      int ID = -1;
				      int IDcomp = 1;
				      String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
					  
					  if (args[0].equalsIgnoreCase("broken")) //if broken sniffing
				      {
					      ID = getID("broke."+s);//get ID from given world broken
					      // The ID>0 test inside the loop always holds once the loop body runs,
					      // because IDcomp starts at 1.
					      while(IDcomp <= ID)
					      {if (ID>0){
					      	sniffer(x,y,z,"broke."+s+"."+IDcomp,sender);//sniff the archive
					      }IDcomp++;}
					      sniffer(x,y,z,"broke."+s,sender);
				      }if (args[0].equalsIgnoreCase("placed")) //placed sniffing
				      {
				    	  ID = getID("placed."+s);//get ID from given world places
				    	  while(IDcomp <= ID){if (ID>0){
				    		  sniffer(x,y,z,"placed."+s+"."+IDcomp,sender);//sniff the archive
				    	  }IDcomp++;}
				    	  sniffer(x,y,z,"placed."+s,sender);
					      return true;
				      }return true;

		    }
		
		// super coordinate sniff
		if ((cmd.getName().equalsIgnoreCase("supersniff")|| cmd.getName().equalsIgnoreCase("swss")) && args.length == 4
				&&(args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed"))
				&&isInt(args[1])) // the command 
		{
			// Uses the same exact-text coordinate match as the coordinate sniff, over every
			// archive from 1 to ID and then the current log.
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given block:");
			int IDcomp = 1;
			String s = null;s = Bukkit.getPlayer(sender.getName()).getWorld().getName();
			if (args[0].equalsIgnoreCase("broken")) //if broken sniffing
			{
				int ID = getID("broke."+s);//get ID from given world broken
				// IDcomp is shared by both branches, but only one branch runs for a given type
				// word, so it always starts at 1.
				for (; IDcomp <= ID; IDcomp++){if (ID>0){sniffer(args[1],args[2],args[3],"broke."+s+"."+IDcomp,sender);}}
				sniffer(args[1], args[2], args[3],"broke."+s,sender);//sniff the action/current
			}if (args[0].equalsIgnoreCase("placed")) //placed sniffing
			{
				int ID = getID("placed."+s);//get ID from given world places
				for (; IDcomp <= ID; IDcomp++){if (ID>0){sniffer(args[1],args[2],args[3],"placed."+s+"."+IDcomp,sender);}}
				sniffer(args[1], args[2], args[3],"placed."+s,sender);//sniff the action/current
				return true;
			}return true;
	      }
		
		// super radiusSniff
		if ((cmd.getName().equalsIgnoreCase("supersniff")|| cmd.getName().equalsIgnoreCase("swss")) && args.length == 4
				&&(args[0].equalsIgnoreCase("broken") || args[0].equalsIgnoreCase("placed"))
				&&args[1].equalsIgnoreCase("radius")) // the command 
		{
			// Like the radius sniff, the radius is capped by maximumRadius with no permission
			// bypass. Each archive from 1 to ID is scanned with the same box, then the current
			// log.
			if (Integer.parseInt(conf.get("maximumRadius")) >= Integer.parseInt(args[2]))
			{
				Player p = Bukkit.getPlayer(sender.getName());
				int x = p.getLocation().getBlockX(); 
				int y = p.getLocation().getBlockY()+1; 
			    int z = p.getLocation().getBlockZ(); 
			    sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given place:");
			    // A single IDcomp serves whichever of the two branches runs, starting at 1.
			    int IDcomp = 1;
			    String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
			    if (args[0].equalsIgnoreCase("broken")) //if broken sniffing
			    {
			    	int ID = getID("broke."+s);//get ID from given world broken
			    	for (; IDcomp <= ID; IDcomp++){if (ID>0){
			    		rsniffer(x, y, z,"broke."+s+"."+IDcomp,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			    	}}
			    	rsniffer(x, y, z,"broke."+s,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			    }if (args[0].equalsIgnoreCase("placed")) //placed sniffing
			    {
			    	int ID = getID("placed."+s);//get ID from given world places
			    	for (; IDcomp <= ID; IDcomp++){if (ID>0){
			    		rsniffer(x, y, z,"placed."+s+"."+IDcomp,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			    	}}
			    	rsniffer(x, y, z,"placed."+s,sender,Integer.parseInt(args[2]),Integer.parseInt(args[3]));
			    	return true;
			    }
			} else { sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Given radius exceeds maximum radius in conf");}return true;
		}
		
		// super legsRadSniff
		if ((cmd.getName().equalsIgnoreCase("supersniff")|| cmd.getName().equalsIgnoreCase("swss")) && args.length == 1
				&&args[0].equalsIgnoreCase("rad")) // the command 
		{
			// Uses the same fixed box as /sniff rad, radius 3 and height 2, but over every archive
			// of both kinds.
			Player p = Bukkit.getPlayer(sender.getName());
			int x = p.getLocation().getBlockX(); 
			int y = p.getLocation().getBlockY()+1; 
		    int z = p.getLocation().getBlockZ(); 
		    sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "History of given place:");
		    int IDcomp = 1;
		    String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
		    int ID = getID("broke."+s);//get ID from given world broken
		    for (; IDcomp <= ID; IDcomp++){if (ID>0){rsniffer(x, y, z,"broke."+s+"."+IDcomp,sender,3,2);}}
		    rsniffer(x, y, z,"broke."+s,sender,3,2);
		    ID = getID("placed."+s);//get ID from given world places
		    // The broke loop left IDcomp at ID+1, so it is reset before the placed archives are
		    // scanned.
		    IDcomp = 1;
		    for (; IDcomp <= ID; IDcomp++){if (ID>0){rsniffer(x, y, z,"placed."+s+"."+IDcomp,sender,3,2);}}
		    rsniffer(x, y, z,"placed."+s,sender,3,2);
		    return true;
		}
		
		 //wtrack
		 if (cmd.getName().equalsIgnoreCase("wtrack") && (args.length >= 1)) //if normal usage
					{
			 	// Missing hour and minute default to 0, and missing date parts default to today.
			 	// /wtrack SPAWNER therefore lists today's matching entries from midnight onward.
			 	// Only the newest archive and the current log of each kind are read.
			 	int[] time = new int[5];
				Calendar cal = Calendar.getInstance();
				if(args.length > 1)
				{time[0] = Integer.parseInt(args[1]);}else {time[0] = 0;}
				if(args.length > 2)
				{time[1] = Integer.parseInt(args[2]);}else {time[1] = 0;}
				if(args.length > 3)
				{time[2] = Integer.parseInt(args[3]);}else {time[2] = cal.get(Calendar.DATE);}
				if(args.length > 4)
				{time[3] = Integer.parseInt(args[4]);}
				else {time[3] = (cal.get(Calendar.MONTH) + 1);}
				if(args.length > 5)
				{time[4] = Integer.parseInt(args[5]);}
				else {time[4] = cal.get(Calendar.YEAR);}
				
				
				// args[0] is matched as a substring of either the block type or the user name,
				// ignoring case, so one word can track a block type or a player.
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Tracking results: "+ args[0]);
				
				
				String s = null; s = Bukkit.getPlayer(sender.getName()).getWorld().getName();//get world, related to senders location
				int ID = getID("broke."+s);//get ID from given world broken
				if (ID>0){tsniffer(args[0],"broke."+s+"."+ID,time,sender);}
				tsniffer(args[0],"broke."+s, time, sender);
				
				ID = getID("placed."+s);//get ID from given world placed
				if (ID>0){tsniffer(args[0],"placed."+s+"."+ID,time,sender);}
				tsniffer(args[0],"placed."+s, time, sender);
				
				return true;
			}
		 
		 // Counts the ore and stone a player broke at Y 30 or below, read from every broke archive
		 // and the current log of the sender's world, and reports each as a count and a share of
		 // the total.
		 if (cmd.getName().equalsIgnoreCase("WXRay") && (args.length >= 1)) //if normal usage
			{
			 	int[] time = new int[5];
				Player p = (Player)sender;
				String world = p.getWorld().getName();//get world, related to senders location
				Calendar cal = Calendar.getInstance();
				// With only the name, all five time fields are 0, and xsniffer's date filter then
				// passes every entry whose date fields are not negative. With more arguments, the
				// parts follow the same rules as wtrack.
				if (args.length == 1){time[0]= 0;time[1]= 0;time[2]= 0;time[3]= 0;time[4]= 0;}
				else{
					if(args.length > 1)
					{time[0] = Integer.parseInt(args[1]);}else {time[0] = 0;}
					if(args.length > 2)
					{time[1] = Integer.parseInt(args[2]);}else {time[1] = 0;}
					if(args.length > 3)
					{time[2] = Integer.parseInt(args[3]);}else {time[2] = cal.get(Calendar.DATE);}
					if(args.length > 4)
					{time[3] = Integer.parseInt(args[4]);}
					else {time[3] = (cal.get(Calendar.MONTH) + 1);}
					if(args.length > 5)
					{time[4] = Integer.parseInt(args[5]);}
					else {time[4] = cal.get(Calendar.YEAR);}
				}
				
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Sniffing the caves for "+ args[0]+"...");
				// amounts holds the eight counted types in slots 0 to 7 and their total in slot 8.
				double[] amounts = xsniffer(time, sender,args[0],world);
				double[] perc = new double[8];
				// A zero total is replaced by 1 so the divisions below give 0% instead of NaN.
				if (amounts[8] == 0){amounts[8] = 1;}
				// Rounds to two decimals: 25 of 80 is 0.3125, which times 10000 is 3125, and
				// dividing by 100.0 gives 31.25.
				perc[0] = Math.round(( amounts[0] / amounts[8] ) * 10000) / 100.0D;
				perc[1] = Math.round(( amounts[1] / amounts[8] ) * 10000) / 100.0D;
				perc[2] = Math.round(( amounts[2] / amounts[8] ) * 10000) / 100.0D;
				perc[3] = Math.round(( amounts[3] / amounts[8] ) * 10000) / 100.0D;
				perc[4] = Math.round(( amounts[4] / amounts[8] ) * 10000) / 100.0D;
				perc[5] = Math.round(( amounts[5] / amounts[8] ) * 10000) / 100.0D;
				perc[6] = Math.round(( amounts[6] / amounts[8] ) * 10000) / 100.0D;
				perc[7] = Math.round(( amounts[7] / amounts[8] ) * 10000) / 100.0D;
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Results:");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Stone: "+CBLUE+perc[0]+GREEN+"% "+GOLD+ amounts[0] +GREEN+" Blocks");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Gold: "+CBLUE+perc[1]+GREEN+"% "+GOLD+ amounts[1] +GREEN+" Blocks");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Diamond: "+CBLUE+perc[2]+GREEN+"% "+GOLD+ amounts[2] +GREEN+" Blocks");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Redstone: "+CBLUE+perc[3]+GREEN+"% "+GOLD+ amounts[3] +GREEN+" Blocks");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Lapis: "+CBLUE+perc[4]+GREEN+"% "+GOLD+ amounts[4] +GREEN+" Blocks");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Dirt: "+CBLUE+perc[5]+GREEN+"% "+GOLD+ amounts[5] +GREEN+" Blocks");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Iron: "+CBLUE+perc[6]+GREEN+"% "+GOLD+ amounts[6] +GREEN+" Blocks");
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Coal: "+CBLUE+perc[7]+GREEN+"% "+GOLD+ amounts[7] +GREEN+" Blocks");
				return true;
			}
		
		//help command
		if (cmd.getName().equalsIgnoreCase("whelp") && (args.length == 1 || args.length == 0)) //GET help
		{
			// A non-numeric page makes parseInt throw. Pages outside 0 to 8, apart from 10, print
			// nothing.
			if (args.length == 1 )
			{
				helpHim(sender, Integer.parseInt(args[0]));
			}if (args.length == 0 )
			{
				helpHim(sender, 1);
			}return true;
		}
		
		//bad arguments: show the help page of the command
		int pg = 0;
		// Each later match overwrites pg, so the last test that fits wins; supersniff also
		// contains sniff, and both map to page 2. A name with no match keeps 0, the generic
		// invalid-parameters notice. For example, /wundo 5 fails wundo's four-to-nine argument
		// check and lands here with page 4.
		if (cmd.getName().toLowerCase().contains("sws")){pg = 2;}
		if (cmd.getName().toLowerCase().contains("swss")){pg = 2;}
		if (cmd.getName().toLowerCase().contains("sniff")){pg = 2;}
		if (cmd.getName().toLowerCase().contains("supersniff")){pg = 2;}
		if (cmd.getName().toLowerCase().contains("wundo")){pg = 4;}
		if (cmd.getName().toLowerCase().contains("wclean")){pg = 5;}
		if (cmd.getName().toLowerCase().contains("wredo")){pg = 6;}
		if (cmd.getName().toLowerCase().contains("wtrack")){pg = 7;}
		if (cmd.getName().toLowerCase().contains("wstats")){pg = 7;}
		if (cmd.getName().toLowerCase().contains("wxray")){pg = 8;}
		helpHim(sender,pg);
		return true;	 
	}
	
	/**
	 * Page 1 times reads from the archives and writes to a scratch file for the caller's current
	 * world. Page 2 counts the archive files that still exist in every loaded world.
	 */
	public void stats(Player p, int page)
	{
		Long time1 = (long) 0;Long time2 = (long) 0;
		// The conf value splits, times 1000, is the figure reported as entries per archive;
		// splits=100 reports 100000.
		int splits = Integer.parseInt(conf.get("splits"))*1000;
		if (page == 1)
		{
			p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "================STATS 1/2==================");
			p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "These values will be greatly affected by the amount of load on the server.");

			//get the values
			int ID = getID("broke."+p.getWorld().getName());//get ID from given world broken
			if (ID>0)
			{
				time1 = Calendar.getInstance().getTimeInMillis();
				// Coordinates -1, -1, -1 are used so the scan reads the whole newest archive but
				// prints only entries logged at that exact spot; only the elapsed time matters.
				sniffer("-1","-1","-1","broke."+p.getWorld().getName()+"."+ID,p);//get's the newest
				time2 = Calendar.getInstance().getTimeInMillis()-time1;
				double dd = time2.longValue();
				dd = dd/1000;
				p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Reading "+CBLUE+splits+GREEN+" entries takes: " + CBLUE + dd + GREEN + " seconds.");
				// Entries per second from the measured seconds. For example, 100000 entries read
				// in 0.5 s gives 200000. A read under one millisecond counts as one millisecond.
				Long l = (long) ((1/Math.max(dd, 0.001))*splits);
				p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Which is: " + CBLUE + l + GREEN + " entries per second. ");
		
				p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Reading through your current broke archive for your current world takes:");
				time1 = Calendar.getInstance().getTimeInMillis();
				// The loop begins at 0, which names broke.<world>.0.txt. sniffer returns at once
				// for any missing file, so the time mostly reflects archives 1 through ID.
				for (int i = 0; i<=ID; i++)
				{sniffer("-1","-1","-1","broke."+p.getWorld().getName()+"."+i,p);}
				time2 = Calendar.getInstance().getTimeInMillis()-time1;
				double dd2 = time2.longValue();
				dd2 = dd2/1000;
				p.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + dd2 + GREEN + " seconds.");
				// The full-archive time includes the newest archive again, so the difference is
				// the extra cost of reading everything rather than one archive.
				p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Indexing saves you "+CBLUE+(dd2-dd)+GREEN+" seconds.");
			}else {
				p.sendMessage(DGREEN + "[SWatchdog]" + CBLUE + "You do not have archived entries to test for this world.");}

			// The test entry is built from the player's current block and the present time, in the
			// same dotted format the logs use.
			Location breaks = p.getLocation();
			Calendar rightNow = Calendar.getInstance();
			File f = new File(rootD +"/brokeTest." + breaks.getBlock().getWorld().getName()+".txt");
			time1 = Calendar.getInstance().getTimeInMillis();
			// Each of the 1000 writes opens the file for append, writes one line and closes it.
			// The elapsed milliseconds are divided by 1000 for the batch in seconds and by 1000
			// again for one entry. For example, 250 ms gives 0.25 s for the batch and 0.00025 s
			// per entry, which is under the 0.04 threshold.
			for (int i = 0; i<1000;i++){
				try
				{ 
					BufferedWriter bW = new BufferedWriter(new FileWriter(f , true));
					bW.write(breaks.getBlock().getX() + "." + breaks.getBlock().getY() + "." + breaks.getBlock().getZ() 
								+ "." + breaks.getBlock().getType() +":"+ breaks.getBlock().getData() + ".(Burned)." + rightNow.get(Calendar.HOUR_OF_DAY) + ":" + rightNow.get(Calendar.MINUTE) + "/" 
								+ rightNow.get(Calendar.DATE) + "/" + (rightNow.get(Calendar.MONTH)+1) + "/" + rightNow.get(Calendar.YEAR));
			
					bW.newLine();
					bW.close();
				} catch (Exception e)
				{
			        System.out.println("[!] Watchdog skipped an testing entry, this is not fatal.");
				}
			}time2 = Calendar.getInstance().getTimeInMillis()-time1;
			f.delete();//remove junk
			double dd = time2.longValue();
			dd = dd/1000; //convert to seconds
			p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Writing 1 000 entries takes: "+CBLUE+dd+GREEN+" seconds.");
			// This second division turns the batch time into the time for one entry; the three
			// thresholds below compare that per-entry figure.
			dd = dd/1000;
			p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Writing 1 entries takes: "+CBLUE+dd+GREEN+" seconds.");
			if (dd<0.04){p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "This is "+DGREEN+"unnoticeable"+GREEN+" with bare eye.");}
			if (dd>0.04 && dd <= 0.2){p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "This is "+YELLOW+"slightly noticeable"+GREEN+" with bare eye.");}
			if (dd>0.2){p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "This is "+RED+"noticeable"+GREEN+" with bare eye. Please reconfig 'splits' to smaller number in config and/or upgrade your server machine, and make sure there are no 'heavy' plugins installed.");}
		}if (page == 2)
		{
			p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "================STATS 2/2==================");
			List<World> wrlds = null; wrlds = Bukkit.getWorlds();
			// For each world, left counts the archive files 0 through id that still exist. With
			// lastID 5 and two archives deleted, it reports 3/5, and the entry figure is left
			// times the per-archive size.
			for (int i = 0; i<wrlds.size(); i++)
			{
				int id = getID("broke."+wrlds.get(i).getName());
				int left = 0;
				// The placed count uses the same scan with the placed lastID; chest and animal
				// archives are not counted on this page.
				for (int i2 = 0; i2<=id;i2++)
				{
					File f = new File(rootD+"/"+"broke."+wrlds.get(i).getName()+"."+i2+".txt");
					if(f.exists()){left++;}
				}
				
				int id2 = getID("placed."+wrlds.get(i).getName());
				int left2 = 0;
				for (int i2 = 0; i2<=id2;i2++)
				{
					File f = new File(rootD+"/"+"placed."+wrlds.get(i).getName()+"."+i2+".txt");
					if(f.exists()){left2++;}
				}
				p.sendMessage(DGREEN + "[SWatchdog]" + DCBLUE + wrlds.get(i).getName() + GREEN + " has ");
				p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + CBLUE + left + GREEN + "/" + CBLUE + (id) + GREEN + " broken records ("+ CBLUE + (left*splits) + GREEN + " entries) and ");
				p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + CBLUE + left2 + GREEN + "/" + CBLUE + (id2) + GREEN +  " placed records ("+ CBLUE + (left2*splits) + GREEN + " entries) in archive.");
			}
		}
	}
	
	/**
	 * Prints every line of rootD/<logName>.txt whose first three dot fields equal x, y and z as
	 * text, ignoring case. It returns false only when the file is missing; a read error is logged
	 * to the console and the method still returns true.
	 */
	public boolean sniffer(String x, String y, String z, String logName, CommandSender sender)
	{
	
	String action = "";
	// The action word comes from the log name, so chest logs show no action word.
	if (logName.contains("brok")){action = "broken";}
	if (logName.contains("plac")){action = "placed";}
	
	File f = new File(rootD+"/"+logName+".txt");
	if (f.exists())
	{
		try{
			BufferedReader bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

		String sCurrentLine;

			while ((sCurrentLine = bR.readLine()) != null) 
			{
			// The time field uses only / and :, so a record splits into six fields on the dot.
			// split takes a regular expression, which is why the dot is escaped.
			String[] parts = sCurrentLine.split("\\."); 
			if (parts[0].equalsIgnoreCase(x) && parts[1].equalsIgnoreCase(y) && parts[2].equalsIgnoreCase(z))
			{sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Block: X: " + CBLUE + parts[0] + GREEN + " Y: " + CBLUE + parts[1] + GREEN + " Z: " + CBLUE + parts[2] + DCBLUE +" "+ parts[3] +  GREEN +" " + action + ": " + DCBLUE + parts[4] + GREEN + " on " + YELLOW + parts[5]);}
			}
			bR.close();
			
		} catch (Exception e) 
        { 
            System.out.println("[!] Watchdog failed to read the file");
        }
	return true;
	}else{return false;}
	}
	
	/**
	 * Counts blocks broken at Y 30 or lower by users whose name contains pname (ignoring case) and
	 * that pass the date filter. The current log is read at i = 0, then archives 1 through id.
	 * Slots 0 to 7 hold stone, gold, diamond, redstone in both states, lapis, dirt, iron and coal;
	 * slot 8 is their sum, and other types are not counted.
	 */
	public double[] xsniffer(int[] time, CommandSender sender, String pname, String world)
	{
			
		double[] amounts = new double[9];
		int id = getID("broke."+world);//get ID from given world

		String logName = "broke."+world;
		for(int i = 0; i<=id; i++){
		// logName keeps the current log name for i = 0 and switches to the numbered archive from i
		// = 1 onward.
		if (i>0){logName = "broke."+world+"."+i;}
		File f = new File(rootD+"/"+logName+".txt");
		if (f.exists())
		{
			try{
				BufferedReader bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

			String sCurrentLine;

				while ((sCurrentLine = bR.readLine()) != null) 
				{
				String[] parts = sCurrentLine.split("\\."); 
				// The user test is a substring match, so a query of ab also counts user abc.
				// parts[1] must parse as an int or the rest of the file is skipped through the
				// catch.
				if (Integer.parseInt(parts[1]) <= 30 && parts[4].toLowerCase().contains(pname.toLowerCase()))
				{
				//split actual date
				String[] timE = parts[5].split("/");
				String[] hm = timE[0].split(":");
				
				// An entry passes when its year is later than the requested one; or its month is
				// later with the year equal or later; or its day is later with both outer fields
				// equal or later. On an equal date it passes when the hour and minute are both at
				// least the requested ones, or the hour alone is later. Against a request of 13:50
				// on the same date, 13:56 and 14:10 pass but 13:40 does not.
				boolean doit = false;
				if (Integer.parseInt(timE[3]) >= time[4])
				{
					if (Integer.parseInt(timE[3]) > time[4]){doit = true;}
					if (Integer.parseInt(timE[2]) >= time[3])
					{
						if (Integer.parseInt(timE[2]) > time[3]){doit = true;}
						if (Integer.parseInt(timE[1]) >= time[2])
						{
							if (Integer.parseInt(timE[1]) > time[2]){doit = true;}
							if ((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0]){doit = true;}
						}
					}
				}if (doit == true)
				{
					//Do if date correct
					if (parts[3].split(":")[0].equalsIgnoreCase("stone")){amounts[0] = amounts[0] +1;}
					// Only the type name before the colon is compared, so every data value of an
					// ore counts the same.
					if (parts[3].split(":")[0].equalsIgnoreCase("gold_ore")){amounts[1] = amounts[1] +1;}
					if (parts[3].split(":")[0].equalsIgnoreCase("diamond_ore")){amounts[2] = amounts[2] +1;}
					if (parts[3].split(":")[0].equalsIgnoreCase("redstone_ore")||parts[3].split(":")[0].equalsIgnoreCase("glowing_redstone_ore")){amounts[3] = amounts[3] +1;}
					if (parts[3].split(":")[0].equalsIgnoreCase("lapis_ore")){amounts[4] = amounts[4] +1;}
					if (parts[3].split(":")[0].equalsIgnoreCase("dirt")){amounts[5] = amounts[5] +1;}
					if (parts[3].split(":")[0].equalsIgnoreCase("iron_ore")){amounts[6] = amounts[6] +1;}
					if (parts[3].split(":")[0].equalsIgnoreCase("coal_ore")){amounts[7] = amounts[7] +1;}
					
				}} }
				bR.close();
				
			} catch (Exception e) 
	        { 
	            System.out.println("[!] Watchdog failed to read the file");
	        }
		}
		}amounts[8]=amounts[0]+amounts[1]+amounts[2]+amounts[3]+amounts[4]+amounts[5]+amounts[6]+amounts[7];
		return amounts;
	}
		
	/**
	 * Prints entries from one log that pass the same date filter as xsniffer and whose block type
	 * or user contains s, ignoring case. Any log name without brok is labelled placed.
	 */
	public void tsniffer(String s, String logName, int[] time, CommandSender sender)
	{
	String action = "placed";
	if (logName.contains("brok")){action = "broken";}
	
	File f = new File(rootD+"/"+logName+".txt");
	if (f.exists())
	{
		try{
			BufferedReader bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

		    String sCurrentLine;

			while ((sCurrentLine = bR.readLine()) != null) 
			{
			String[] parts = sCurrentLine.split("\\."); 
			
			//TIME CHECKS
				
				//split actual date
				String[] timE = parts[5].split("/");
				String[] hm = timE[0].split(":");
				boolean doit = false;
				if (Integer.parseInt(timE[3]) >= time[4])
				{
					if (Integer.parseInt(timE[3]) > time[4]){doit = true;}
					if (Integer.parseInt(timE[2]) >= time[3])
					{
						if (Integer.parseInt(timE[2]) > time[3]){doit = true;}
						if (Integer.parseInt(timE[1]) >= time[2])
						{
							if (Integer.parseInt(timE[1]) > time[2]){doit = true;}
							if ((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0]){doit = true;}
						}
					}}
				// The type test sees the whole TYPE:DATA field, so a query can also match on the
				// data part.
				if (doit == true)
				{if (parts[3].toLowerCase().contains(s.toLowerCase()) || parts[4].toLowerCase().contains(s.toLowerCase())){
				sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Block: X: " + CBLUE + parts[0] + GREEN + " Y: " + CBLUE + parts[1] + GREEN + " Z: " + CBLUE + parts[2] + DCBLUE +" "+ parts[3] +  GREEN +" " + action + ": " + DCBLUE + parts[4] + GREEN + " on " + YELLOW + parts[5]);
				}}
			}
			bR.close();
			
		} catch (Exception e) 
        { 
            System.out.println("[!] Watchdog failed to read the file");
        }
	}}
	/**
	 * Prints entries inside a box. X and Z lie within radius of the centre, and Y runs from one
	 * below the centre up to centre plus height, all bounds inclusive. With centre Y 65 and height
	 * 2 that is 64 to 67.
	 */
	public void rsniffer(int X, int Y, int Z, String logName, CommandSender sender, int radius, int height)
	{
	String action = "placed";
	int fakeHeight=0;
	// A negative height lowers the bottom instead of raising the top. Height -3 with centre 65
	// gives fakeHeight -3 and height 0, so Y runs from 61 to 65.
	if (height < 0){fakeHeight = height;height = 0;}
	if (logName.contains("brok")){action = "broken";}	

	int minX = X-radius;
	int minY = Y+fakeHeight-1;
	int minZ = Z-radius;
	int maxX = X+radius;
	int maxY = Y+height;
	int maxZ = Z+radius;
	
	
	File f = new File(rootD+"/"+logName+".txt");
	if (f.exists())
	{
		try{
			BufferedReader bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

		    String sCurrentLine;

			while ((sCurrentLine = bR.readLine()) != null) 
			{
			// A non-numeric coordinate makes parseInt throw, which ends the scan of this file in
			// the catch below.
			String[] parts = sCurrentLine.split("\\."); 

				if (minX <= Integer.parseInt(parts[0]) && maxX >= Integer.parseInt(parts[0]) )
				{
					if (minY <= Integer.parseInt(parts[1]) && maxY >= Integer.parseInt(parts[1]) )
					{
						if (minZ <= Integer.parseInt(parts[2]) && maxZ >= Integer.parseInt(parts[2]) )
						{
							sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Block: X: " + CBLUE + parts[0] + GREEN + " Y: " + CBLUE + parts[1] + GREEN + " Z: " + CBLUE + parts[2] + DCBLUE +" "+ parts[3] +  GREEN +" " + action + ": " + DCBLUE + parts[4] + GREEN + " on " + YELLOW + parts[5]);
						}}}}
			bR.close();
			
		} catch (Exception e) 
        { 
            System.out.println("[!] Watchdog failed to read the file");
        }
	}}
	
	/**
	 * Applies the same square test as rsniffer on X and Z only, over animal logs. A type of any
	 * matches every entry; otherwise parts[3] must equal the type, ignoring case.
	 */
	public void ranisniffer(int X, int Z, String logName, CommandSender sender,int radius, String type)
	{

	int minX = X-radius;
	int minZ = Z-radius;
	int maxX = X+radius;
	int maxZ = Z+radius;
	
	
	File f = new File(rootD+"/"+logName+".txt");
	if (f.exists())
	{
		try{
			BufferedReader bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

		    String sCurrentLine;

			while ((sCurrentLine = bR.readLine()) != null) 
			{
			String[] parts = sCurrentLine.split("\\."); 

				// The any test is case-sensitive, but a type typed as ANY still matches entries
				// logged with that exact name.
				if (type.equalsIgnoreCase(parts[3]) || type.equals("any"))
				{
					if (minX <= Integer.parseInt(parts[0]) && maxX >= Integer.parseInt(parts[0]) )
					{
						if ( minZ <= Integer.parseInt(parts[2]) && maxZ >= Integer.parseInt(parts[2]) )
						{
							sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Block: X: " + CBLUE + parts[0] + GREEN + " Y: " + CBLUE + parts[1] + GREEN + " Z: " + CBLUE + parts[2] + DCBLUE +" "+ parts[3] +  GREEN + " was slain by " + DCBLUE + parts[4] + GREEN + " on " + YELLOW + parts[5]);
						}}}}
			bR.close();
			
		} catch (Exception e) 
        { 
            System.out.println("[!] Watchdog failed to read the file");
        }
	}}
	
	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links, against the plugin
	 * folder's canonical path plus a separator. The separator keeps a sibling folder such as
	 * plugins/SWatchdogX from passing. An IOException while resolving counts as outside.
	 */
	private boolean isInsideRoot(File f) {
		try {
			String base = new File(rootD).getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Accepts exactly what Integer.parseInt accepts, so -5 and +5 pass while 1.5, an empty string
	 * and values beyond the int range fail.
	 */
	public boolean isInt(String intS) {
		try {
		    Integer.parseInt(intS);
		    return true;
		}
		catch (NumberFormatException e) {
		    return false;
		}
	}
		
	/**
	 * Sets each matching logged block in the world back to its logged type, and to its data value
	 * when one is logged, and returns how many were set. An entry matches when it lies in the box,
	 * passes the same date filter as xsniffer, and fits the optional blck type and exact plr name,
	 * both compared ignoring case. X and Z span radius around the player; Y runs from the player's
	 * block Y up to but not including Y plus heigth, so heigth 15 at y=64 covers 64 to 78.
	 */
	public int undoer(String logName, int radius, int heigth, int[] time, Player p, boolean Fire, String plr, String blck)
	{
	
	int amount = 0;
	int fakeHeight=0;
	// A negative heigth moves the box below the player. Heigth -3 at y=64 gives bounds 61 and 64,
	// and the strict upper test makes 63 the top.
	if (heigth < 0){fakeHeight = heigth;heigth = 0;}

	
	// loc is reused for every entry; its coordinates are set to the entry's before each world
	// lookup and isdone check.
	Location loc = p.getLocation();
	String sCurrentLine = null;
	int boundX1= 0;
	int boundX2= 0;
	int boundY1= 0;
	int boundY2= 0;
	int boundZ1= 0;
	int boundZ2= 0;
	boundX1= p.getLocation().getBlockX() - radius;
	boundX2= p.getLocation().getBlockX() + radius;
	boundY1= p.getLocation().getBlockY() + fakeHeight;
	boundY2= p.getLocation().getBlockY() + heigth;
	boundZ1= p.getLocation().getBlockZ() - radius;
	boundZ2= p.getLocation().getBlockZ() + radius;
	
	
	File f = new File(rootD+"/"+logName+".txt");
			
	if (f.exists())
	{
		BufferedReader bR = null;
		try{
			bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

		    sCurrentLine = null;
		    String[] parts = null;
			HashMap<Location, String> isdone = new HashMap<Location, String>();
		    while ((sCurrentLine = bR.readLine()) != null) 
			{
				  
		    	//X Y Z BlockType:Data "action" User Time
		    	  	boolean doit = false;
		    	
		    		parts = sCurrentLine.split("\\."); 
			    
				    int X = Integer.parseInt(parts[0]);
				    int Y = Integer.parseInt(parts[1]);
				    int Z = Integer.parseInt(parts[2]);
				    String[] mt = parts[3].split(":");
				    // getMaterial needs the exact enum name as it was logged. An unknown name
				    // gives no material, and the failure ends this file in the catch.
				    Material mat = Material.getMaterial(mt[0]);
				    // Every call in this class passes false for Fire, so FIRE entries are always
				    // skipped here.
				    if (mt[0].equalsIgnoreCase("FIRE") && Fire == false){continue;}
					if ( boundX1 <= X ){
						if ( boundX2 >= X ){
							if ( boundZ1 <= Z ){
								if ( boundZ2 >= Z ){
									if ( boundY1 <= Y ){
										if ( boundY2 > Y ){
									
											//split actual date
											String[] timE = parts[5].split("/");
											String[] hm = timE[0].split(":");
				
											if (Integer.parseInt(timE[3]) >= time[4])
											{
												if (Integer.parseInt(timE[3]) > time[4]){doit = true;}
												if (Integer.parseInt(timE[2]) >= time[3])
												{
													if (Integer.parseInt(timE[2]) > time[3]){doit = true;}
													if (Integer.parseInt(timE[1]) >= time[2])
													{
														if (Integer.parseInt(timE[1]) > time[2]){doit = true;}
														if ((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0]){doit = true;}
													}
												}
											}if (doit == true){
												loc.setX(X);loc.setY(Y);loc.setZ(Z);
												// Each block that is set is recorded in isdone, and
												// a location already found there is passed over.
												if (isdone.get(loc) == null){
													Block block = loc.getBlock();
													if (blck == null || parts[3].split(":")[0].equalsIgnoreCase(blck)){
													if (plr == null || parts[4].equalsIgnoreCase(plr)){
													block.setType(mat);
													 // Data is applied only for entries written as
													 // TYPE:DATA; the chest and animal seed lines have no
													 // data part.
													 if(mt.length == 2) {
													      block.setData(Byte.valueOf(mt[1]));
													    }
													 isdone.put(loc, "Yes");amount++;}}
												}}}}}}}}}
			
			bR.close();
			isdone = new HashMap<Location, String>();
			isdone.clear();
		} catch (Exception e) 
        {
            System.out.println("[!] Watchdog failed to read the file");
            // sCurrentLine holds the line that failed. A line without a dot cannot be a record and
            // is treated as file damage: with autoRepair true, the logs are repaired at once and
            // the player is asked to run the command again; otherwise the repair command is
            // suggested. Other failures are only logged.
            System.out.println("Culprit: " + sCurrentLine);
            // This closes the reader if it was opened; any error from the close is ignored.
            try { bR.close(); } catch (Exception e2) {}
            if(!sCurrentLine.contains("."))
            {
            	if (conf.get("autoRepair").equalsIgnoreCase("true"))
            	{integrityCheck(true);p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There was an integrity problem, which was passed for auto-repair. Run the comman again. ");}
            	else {System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
            	p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There seems to be a problem with file" +
            			"integrity. ");p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " Use /wutil repairintegrity and try again. ");}
            }
        }
		
		
	}
	return amount;
	} 
	
	/**
	 * Turns logged blocks to air when the world block still has the logged type, or is GRASS where
	 * DIRT was logged, and returns the count. Its Y range is one lower than undoer's and inclusive
	 * at both ends.
	 */
	public int cleaner (String logName, int radius, int heigth, int[] time, Player p, String plr, String blck)
	{
	
		int amount = 0;
		int fakeHeight=0;
		if (heigth < 0){fakeHeight = heigth;heigth = 0;}
		
		Location loc = p.getLocation();
		String sCurrentLine = null;
		int boundX1= 0;
		int boundX2= 0;
		int boundY1= 0;
		int boundY2= 0;
		int boundZ1= 0;
		int boundZ2= 0;
		boundX1= p.getLocation().getBlockX() - radius;
		boundX2= p.getLocation().getBlockX() + radius;
		// With the player's block at y=64, heigth 15 covers 63 to 78, and heigth -3 covers 60 to
		// 63.
		boundY1= p.getLocation().getBlockY() + fakeHeight - 1;
		boundY2= p.getLocation().getBlockY() + heigth - 1;
		boundZ1= p.getLocation().getBlockZ() - radius;
		boundZ2= p.getLocation().getBlockZ() + radius;
		
		
		File f = new File(rootD+"/"+logName+".txt");
				
		if (f.exists())
		{
			BufferedReader bR = null;
			try{
				bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

			    sCurrentLine = null;
			    String[] parts = null;
				HashMap<Location, String> isdone = new HashMap<Location, String>();
			    while ((sCurrentLine = bR.readLine()) != null) 
				{
					
				  
			    	//X Y Z BlockType:Data "action" User Time
			    	boolean doit = false;
			    	
			    	parts = sCurrentLine.split("\\."); 
				    
				    int X = Integer.parseInt(parts[0]);
				    int Y = Integer.parseInt(parts[1]);
				    int Z = Integer.parseInt(parts[2]);
					if ( boundX1 <= X ){
						if ( boundX2 >= X ){
							if ( boundZ1 <= Z ){
								if ( boundZ2 >= Z ){
									if ( boundY1 <= Y ){
										if ( boundY2 >= Y ){
											
											//split actual date
											String[] timE = parts[5].split("/");
											String[] hm = timE[0].split(":");
				
											if (Integer.parseInt(timE[3]) >= time[4])
											{
												if (Integer.parseInt(timE[3]) > time[4]){doit = true;}
												if (Integer.parseInt(timE[2]) >= time[3])
												{
													if (Integer.parseInt(timE[2]) > time[3]){doit = true;}
													if (Integer.parseInt(timE[1]) >= time[2])
													{
														if (Integer.parseInt(timE[1]) > time[2]){doit = true;}
														if ((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0]){doit = true;}
													}
												}
											}if (doit == true){
												
												loc.setX(X);loc.setY(Y);loc.setZ(Z);
												if (isdone.get(loc) == null){
													Block block = loc.getBlock();
																	
													// The type check leaves alone any block that has
													// been replaced since the entry was written; the
													// GRASS case accepts logged dirt that now shows as
													// grass.
													if (block.getType() == Material.getMaterial(parts[3].split(":")[0]) || (block.getType() == Material.GRASS && parts[3].split(":")[0].equals("DIRT")))
															{
															if (blck == null || parts[3].split(":")[0].equalsIgnoreCase(blck)){
																if (plr == null || parts[4].equalsIgnoreCase(plr)){
													block.setType(Material.AIR);
													isdone.put(loc, "Yes");amount ++;
													
													}}}
												}
												
												
											}
											
										}}
									}}}}}
				
				bR.close();
				isdone = new HashMap<Location, String>();
			} catch (Exception e) 
	        {
	            System.out.println("[!] Watchdog failed to read the file");
	            System.out.println("Culprit: " + sCurrentLine);
	            try { bR.close(); } catch (Exception e2) {}
	            if(!sCurrentLine.contains("."))
	            {
	            	if (conf.get("autoRepair").equalsIgnoreCase("true"))
	            	{integrityCheck(true);p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There was an integrity problem, which was passed for auto-repair. Run the comman again. ");}
	            	else {System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
	            	p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There seems to be a problem with file" +
	            			"integrity. ");p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " Use /wutil repairintegrity and try again. ");}
	            }
	        }
			
			
		}
		return amount;
		} 
		
		/**
		 * Preview of undoer, with the same box, filters and count, but it only sends the player a
		 * block change, so the world itself is unchanged. It reads mt[1] for every entry, so an
		 * entry without :DATA throws and ends this file in the catch below.
		 */
		public int pundoer(String logName, int radius, int heigth, int[] time, Player p, boolean Fire, String plr, String blck)
		{
		
		int amount = 0;
		int fakeHeight=0;
		if (heigth < 0){fakeHeight = heigth;heigth = 0;}

		
		Location loc = p.getLocation();
		String sCurrentLine = null;
		int boundX1= 0;
		int boundX2= 0;
		int boundY1= 0;
		int boundY2= 0;
		int boundZ1= 0;
		int boundZ2= 0;
		boundX1= p.getLocation().getBlockX() - radius;
		boundX2= p.getLocation().getBlockX() + radius;
		boundY1= p.getLocation().getBlockY() + fakeHeight;
		boundY2= p.getLocation().getBlockY() + heigth;
		boundZ1= p.getLocation().getBlockZ() - radius;
		boundZ2= p.getLocation().getBlockZ() + radius;
		
		
		File f = new File(rootD+"/"+logName+".txt");
				
		if (f.exists())
		{
			BufferedReader bR = null;
			try{
				bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

			    sCurrentLine = null;
			    String[] parts = null;
				HashMap<Location, String> isdone = new HashMap<Location, String>();
			    while ((sCurrentLine = bR.readLine()) != null) 
				{
					  
			    	//X Y Z BlockType:Data "action" User Time
			    	  	boolean doit = false;
			    	
			    		parts = sCurrentLine.split("\\."); 
				    
					    int X = Integer.parseInt(parts[0]);
					    int Y = Integer.parseInt(parts[1]);
					    int Z = Integer.parseInt(parts[2]);
					    String[] mt = parts[3].split(":");
					    Material mat = Material.getMaterial(mt[0]);
					    if (mt[0].equalsIgnoreCase("FIRE") && Fire == false){continue;}
						if ( boundX1 <= X ){
							if ( boundX2 >= X ){
								if ( boundZ1 <= Z ){
									if ( boundZ2 >= Z ){
										if ( boundY1 <= Y ){
											if ( boundY2 > Y ){
										
												//split actual date
												String[] timE = parts[5].split("/");
												String[] hm = timE[0].split(":");
					
												if (Integer.parseInt(timE[3]) >= time[4])
												{
													if (Integer.parseInt(timE[3]) > time[4]){doit = true;}
													if (Integer.parseInt(timE[2]) >= time[3])
													{
														if (Integer.parseInt(timE[2]) > time[3]){doit = true;}
														if (Integer.parseInt(timE[1]) >= time[2])
														{
															if (Integer.parseInt(timE[1]) > time[2]){doit = true;}
															if ((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0]){doit = true;}
														}
													}
												}if (doit == true){
													loc.setX(X);loc.setY(Y);loc.setZ(Z);
													if (isdone.get(loc) == null)
													{
														if (blck == null || parts[3].split(":")[0].equalsIgnoreCase(blck)){
														if (plr == null || parts[4].equalsIgnoreCase(plr)){
															// Only this player is sent the change; nothing is
															// written to the world.
															p.sendBlockChange(loc, mat, Byte.valueOf(mt[1]));
														isdone.put(loc, "Yes");amount++;}}
													}}}}}}}}}
				
				bR.close();
				isdone = new HashMap<Location, String>();
				isdone.clear();
			} catch (Exception e) 
	        {
	            System.out.println("[!] Watchdog failed to read the file");
	            System.out.println("Culprit: " + sCurrentLine);
	            try { bR.close(); } catch (Exception e2) {}
	            if(!sCurrentLine.contains("."))
	            {
	            	if (conf.get("autoRepair").equalsIgnoreCase("true"))
	            	{integrityCheck(true);p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There was an integrity problem, which was passed for auto-repair. Run the comman again. ");}
	            	else {System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
	            	p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There seems to be a problem with file" +
	            			"integrity. ");p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " Use /wutil repairintegrity and try again. ");}
	            }
	        }
			
			
		}
		return amount;
		} 
		
		/**
		 * Preview of cleaner. It uses the same box, type check and filters, but sends the player
		 * an air block change instead of removing the world block.
		 */
		public int pcleaner (String logName, int radius, int heigth, int[] time, Player p, String plr, String blck)
		{
		
			int amount = 0;
			int fakeHeight=0;
			if (heigth < 0){fakeHeight = heigth;heigth = 0;}
			
			Location loc = p.getLocation();
			String sCurrentLine = null;
			int boundX1= 0;
			int boundX2= 0;
			int boundY1= 0;
			int boundY2= 0;
			int boundZ1= 0;
			int boundZ2= 0;
			boundX1= p.getLocation().getBlockX() - radius;
			boundX2= p.getLocation().getBlockX() + radius;
			boundY1= p.getLocation().getBlockY() + fakeHeight - 1;
			boundY2= p.getLocation().getBlockY() + heigth - 1;
			boundZ1= p.getLocation().getBlockZ() - radius;
			boundZ2= p.getLocation().getBlockZ() + radius;
			
			
			File f = new File(rootD+"/"+logName+".txt");
					
			if (f.exists())
			{
				BufferedReader bR = null;
				try{
					bR = new BufferedReader(new FileReader(rootD+"/"+logName+".txt"));

				    sCurrentLine = null;
				    String[] parts = null;
					HashMap<Location, String> isdone = new HashMap<Location, String>();
				    while ((sCurrentLine = bR.readLine()) != null) 
					{
						
					  
				    	//X Y Z BlockType:Data "action" User Time
				    	boolean doit = false;
				    	
				    	parts = sCurrentLine.split("\\."); 
					    
					    int X = Integer.parseInt(parts[0]);
					    int Y = Integer.parseInt(parts[1]);
					    int Z = Integer.parseInt(parts[2]);
						if ( boundX1 <= X ){
							if ( boundX2 >= X ){
								if ( boundZ1 <= Z ){
									if ( boundZ2 >= Z ){
										if ( boundY1 <= Y ){
											if ( boundY2 >= Y ){
												
												//split actual date
												String[] timE = parts[5].split("/");
												String[] hm = timE[0].split(":");
					
												if (Integer.parseInt(timE[3]) >= time[4])
												{
													if (Integer.parseInt(timE[3]) > time[4]){doit = true;}
													if (Integer.parseInt(timE[2]) >= time[3])
													{
														if (Integer.parseInt(timE[2]) > time[3]){doit = true;}
														if (Integer.parseInt(timE[1]) >= time[2])
														{
															if (Integer.parseInt(timE[1]) > time[2]){doit = true;}
															if ((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0]){doit = true;}
														}
													}
												}if (doit == true){
													
													loc.setX(X);loc.setY(Y);loc.setZ(Z);
													if (isdone.get(loc) == null){
														Block block = loc.getBlock();
																		
														if (block.getType() == Material.getMaterial(parts[3].split(":")[0]) || (block.getType() == Material.GRASS && parts[3].split(":")[0].equals("DIRT")))
																{
																if (blck == null || parts[3].split(":")[0].equalsIgnoreCase(blck)){
																	if (plr == null || parts[4].equalsIgnoreCase(plr)){
														// Data value 0 goes with the air shown to the
														// player.
														p.sendBlockChange(loc, Material.AIR, (byte) 0);
														isdone.put(loc, "Yes");amount ++;
														
														}}}
													}
													
													
												}
												
											}}
										}}}}}
					
					bR.close();
					isdone = new HashMap<Location, String>();
				} catch (Exception e) 
		        {
		            System.out.println("[!] Watchdog failed to read the file");
		            System.out.println("Culprit: " + sCurrentLine);
		            try { bR.close(); } catch (Exception e2) {}
		            if(!sCurrentLine.contains("."))
		            {
		            	if (conf.get("autoRepair").equalsIgnoreCase("true"))
		            	{integrityCheck(true);p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There was an integrity problem, which was passed for auto-repair. Run the comman again. ");}
		            	else {System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
		            	p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " There seems to be a problem with file" +
		            			"integrity. ");p.sendMessage(DGREEN+"[SWatchdog]"+RED+ " Use /wutil repairintegrity and try again. ");}
		            }
		        }
				
				
			}
			return amount;
			} 

	
	
	/**
	 * Reads the number on the first line of util/lastID<logName>.txt, which is the highest archive
	 * number used by the loops in this class; an empty file gives 0. If the file cannot be read or
	 * parsed, the bare names broke and placed give -1. Any other name runs checks(), which creates
	 * missing lastID files holding 0, and returns 0.
	 */
	public int getID(String logName)
	{
	int ID = 0;
	String sCurrentLine = null;
	BufferedReader bR;
	
	try {
		
		bR = new BufferedReader(new FileReader(rootD+"/util/lastID"+logName+".txt"));
	    if ((sCurrentLine = bR.readLine()) != null) {ID = Integer.parseInt(sCurrentLine);} 
		bR.close();
		
	} catch (Exception e) 
	{
		// Callers always pass a name with a world suffix, such as broke.w, so the -1 branch is not
		// reached from this class.
		if (logName.equalsIgnoreCase("broke")||logName.equalsIgnoreCase("placed"))
		{return -1;
		}System.out.println("[!] Watchdog couldn't read the lastID"+logName+".txt. Attempting to fix");
		checks();
	return ID;}
	
	return ID;
	}
	
	public int getIndex(String logName, int[] time)
	{
	int index = 0;
	// Packs the time as year, then zero-padded month, day, hour and minute, so plain numeric
	// comparison follows date order. For example, {13,50,6,3,2012} in time[0..4] order is read as
	// hour 13, minute 50, day 6, month 3, year 2012. That gives "201203061350".
	String Tim = time[4] + String.format("%02d",time[3])+String.format("%02d",time[2])+String.format("%02d",time[0])+String.format("%02d",time[1]);
	String sCurrentLine = null;
	BufferedReader bR;
	
	try {
		
		bR = new BufferedReader(new FileReader(rootD+"/util/index"+logName+".txt"));
		while ((sCurrentLine = bR.readLine()) != null){
			

			int itime[] = new int[5];
			// Each index line is N=H:M/D/M/Y. The part after = is split on / for the date and on :
			// for the time.
			itime[0] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[0].split(":")[0]);
			itime[1] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[0].split(":")[1]);
			itime[2] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[1]);
			itime[3] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[2]);
			itime[4] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[3]);

			String iTim = itime[4] + String.format("%02d",itime[3])+String.format("%02d",itime[2])+String.format("%02d",itime[0])+String.format("%02d",itime[1]);
			
			// With a four-digit year, the packed strings reach twelve digits, beyond the int
			// range, so they are compared as doubles.
			if (Double.parseDouble(Tim) >= Double.parseDouble(iTim)) {index = Integer.parseInt(sCurrentLine.split("=")[0])-1;}
			} 
		bR.close();
		
	} catch (Exception e) 
	{
		System.out.println("[!] Watchdog couldn't read the index"+logName+".txt. Attempting to fix");
		checks();
	return index;}
	
	return index;
	}
		
	/**
	 * Prints one help page: 0 is the bad-arguments notice, 1 the index, 2 to 8 the topics and 10 a
	 * short command list. Any other number prints nothing.
	 */
	public void helpHim(CommandSender sender, int page)
	{
		if (page == 0)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Seems you have entered invalid amount of parameters");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Use /whelp <pagenumber> for assistance");
		}
		if (page == 1)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "WHelp index:"+GOLD+" pg. 1/8");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 2 - The Sniff Commands");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 3 - Understanding SWatchdog <<time>>");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 4 - Rollback - WUndo");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 5 - Rollback - WClean");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 6 - Rollback - WRedo");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 7 - WTrack");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 7 - WStats");
			sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "pg. 8 - WXRay");
		}if (page == 2)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "Sniff (sws) and Supersniff (swss):"+GOLD+" pg. 2/8");
			sender.sendMessage(GREEN+ "NOTE: /sniff = /sws and /supersniff = /swss");
			sender.sendMessage(GREEN+ "NOTE: /sws only goes recent entries, /swss goes through the entire archive");
			sender.sendMessage(CBLUE + "/sws broken|placed head|feet|under"+ GREEN+ " broken or placed logs");
			sender.sendMessage(CBLUE + "/sws l|look"+ GREEN+ " both logs, the block you are looking at");
			sender.sendMessage(CBLUE + "/sws rad"+ GREEN+ " both logs, radius of 3 around you, no swss version");
			sender.sendMessage(CBLUE + "/sws broken|placed radius <radius> <height>"+ GREEN+ " from your feet");
			sender.sendMessage(CBLUE + "/sws broken|placed <X> <Y> <Z>"+ GREEN+ " sniff the specified block");
		}if (page == 3)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "Understanding SWatchdog <<time>>:"+GOLD+" pg. 3/8");
			sender.sendMessage(GREEN+"the <<time>> is "+ CBLUE + " 'hour minute (day) (month) (year)'");
			sender.sendMessage(GREEN+"you cannot change the order, the last 3 are optional");
			sender.sendMessage(GREEN+"when rollbacking, <<time>> specifies the point in time" + DGREEN + " after " + GREEN+"which entries are effected");
			sender.sendMessage(CBLUE + "0 0 " + GREEN+ "means 'anytime today' (rollsback today)");
			sender.sendMessage(CBLUE + "0 0 0 " + GREEN+ " means 'anytime this month' (rollback this month)");
			sender.sendMessage(CBLUE + "0 0 0 0 " + GREEN+ " means 'anytime this year' (rollback this year)");
			sender.sendMessage(CBLUE + "0 0 0 0 0 " + GREEN+ " means 'anytime' and rollsback anything");
			sender.sendMessage(CBLUE + "0 0 0 0 2011 " + GREEN+ " means 'anytime on and after 2011' (rollsback 2011 and after)");
		}if (page == 4)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "Rollback - WUndo"+GOLD+" pg. 4/8");
			sender.sendMessage(GREEN + "This command repairs broken blocks by looking at" + DGREEN + " Broken "+ GREEN + "logs");
			sender.sendMessage(CBLUE + "/wundo (p:playernameexact) (b:block) <radius> <height><<time>>" + GREEN + " ()-is optional, <>-is integer");
			sender.sendMessage(GREEN+ "For example, one of your players complains about someone breaking his house down. You use /sws or /swss to find out who and when");
			sender.sendMessage(GREEN+ "Time atm is 17:15/6/3/2012, sniff says BRICK broken by GrieferDude on 13:56/6/3/2012. The house is 30x40 and 15 tall");
			sender.sendMessage(GREEN+ "you use "+CBLUE+"/wundo p:GrieferDude 20 15 13 50");
			sender.sendMessage(GREEN+ "Time atm is 17:15/6/3/2012, sniff says BRICK broken by GrieferDude on 19:32/3/3/2012. The house is 9x20 and 30 tall");
			sender.sendMessage(GREEN+ "you use "+CBLUE+"/wundo p:GrieferDude 10 30 19 25 3");
		}if (page == 5)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "Rollback - WClean"+GOLD+" pg. 5/8");
			sender.sendMessage(GREEN + "This command removes placed blocks by looking at" + DGREEN + " Placed "+ GREEN + "logs");
			sender.sendMessage(CBLUE + "/wclean (p:playernameexact) (b:block) <radius> <height> <<time>>" + GREEN + " ()-is optional, <>-is integer");
			sender.sendMessage(GREEN + "For example, one of your players complains about huge obsidian genitalia nexto his city. You use /sws or /swss to find out who and when");
			sender.sendMessage(GREEN+ "Time atm is 17:15/6/3/2012, sniff says OBSIDIAN placed by GrieferDude on 13:56/6/3/2012 and you also find records of other people placing obsidian. The genitalia is 4x4 and 15 tall");
			sender.sendMessage(GREEN+ "you use "+CBLUE+"/wclean b:OBSIDIAN 5 15 13 50");
			sender.sendMessage(GREEN+ "Time atm is 17:15/6/3/2012, sniff says OBSIDIAN placed by GrieferDude on 19:32/3/3/2012, and nobody else. The genitalia is 9x9 and 30 tall");
			sender.sendMessage(GREEN+ "you use "+CBLUE+"/wclean p:GrieferDude 10 30 19 25 3");
		}if (page == 6)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "Rollback - WRedo"+GOLD+" pg. 6/8");
			sender.sendMessage(GREEN + "This command repairs placed blocks by looking at" + DGREEN + " Placed "+ GREEN + "records.");
			sender.sendMessage(CBLUE + "/wclean (p:playernameexact) (b:block) <radius> <height> <<time>>" + GREEN + " ()-is optional, <>-is integer");
			sender.sendMessage(GREEN + "For example, you were using worldEdit, and accidentally destroyed a large part of a building right before server restart.");
			sender.sendMessage(GREEN+ "//Undo isn't doing anything, so you use /swss to find out when it was made, and by who.");
			sender.sendMessage(GREEN+ "/swss says STONEBRICK placed by MrNiceGuy 22:39 on 20/1/2012, the whole structure is brick, and MrNiceGuy is the only one who made it. It was 30x30x90");
			sender.sendMessage(GREEN+ "you use "+CBLUE+" /wredo p:MrNiceGuy b:STONEBRICK 21 30 20 1 2012");
		}if (page == 7)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "The /WTrack command:"+GOLD+" pg. 7/8");
			sender.sendMessage(GREEN + "you can use this command to spy on you server. It will only go through the most recent logs.");
			sender.sendMessage(CBLUE + "/wtrack string (<<time>>)" + GREEN + " string is player or blockname, ()-is optional no <<time>> defaults to 'all recent logs', <>-is integer");
			sender.sendMessage(GREEN + "for example, to find out whats been done with the spawners lately:");
			sender.sendMessage(CBLUE +"/wtrack SPAWNER");
			sender.sendMessage(CBLUE +"");
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "The /WSTats");
			sender.sendMessage(GREEN + "you can use this command check how well SWatchdog is doing on your server, and check the amount of logs you have");
			sender.sendMessage(CBLUE + "/WStats <page>" + GREEN + " <>-is integer");
		}if (page == 8)
		{
			sender.sendMessage(DGREEN + "[SWatchdog]" + DGREEN + "The /WXRay command:"+GOLD+" pg. 8/8");
			sender.sendMessage(GREEN + "you can use this command to help determine if someone is xraying or using cheats");
			sender.sendMessage(CBLUE + "/wxray PlayerNameExact (<<time>>)" + GREEN + " ()-is optional no <<time>> defaults to 'all logs'");
			sender.sendMessage(GREEN + "for example, player RichDude has gotten rich awfully quick, and some players claim he is xraying:");
			sender.sendMessage(CBLUE+ "/wxray RichDude" + GREEN +" says he has mined 8000 stone, 2000 gold, barely any iron or coal, 100 diamond, gold % 20");
			sender.sendMessage(GREEN+ "It is more than likely that he is xraying, tail him for a while or just tempban");
			sender.sendMessage(CBLUE+ "/wxray RichDude" + GREEN +" says he has mined 30 stone, 200 gold, some iron and coal, 10 diamond, gold % 50");
			sender.sendMessage(GREEN+ "He has found a good cave, no need to ban him");
		}
		if (page == 10)
		{
	   		 sender.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "The commands are:");
			 sender.sendMessage(GREEN + "/watchdog for info");
			 sender.sendMessage(GREEN + "/sniff (Broken|Placed) X Y Z" );
			 sender.sendMessage(GREEN + "/sniff (Broken|Placed) (head|feet|under)" );
			 sender.sendMessage(GREEN + "/sniff (Broken|Placed) Radius <radius> <height>" );
			 sender.sendMessage(GREEN + "/supersniff is same as sniff, except for it goes through the whole archive");
			 sender.sendMessage(GREEN + "/wundo radius height hour min day month year" );
			 sender.sendMessage(GREEN + "Wundo repairs the area with earliest broken blocks found after specified date.");
			 sender.sendMessage(GREEN + "No support for chests because it would be too resource intensive");
			 sender.sendMessage(GREEN + "Just tell them to place a block above the chest.");
		}
					
	}
	
	/**
	 * Creates whatever is missing under the plugin folder and leaves existing files alone. For
	 * each loaded world it writes the current broke, placed, chest and animal logs with one seed
	 * entry, lastID files holding 0, and index files built from the numbered archives; it then
	 * writes a default config.txt. A failure in the world pass or the config write calls disabler.
	 * Many error paths call it to recreate lost files.
	 */
	public void checks()
	{
		
		String fname = "";
		
		//create files
        fname = rootD;
		File f = new File(fname);
		// mkdir creates a single level, so the plugins folder above rootD must already exist.
		if (!f.exists())	{
		if (f.mkdir()) {logger.info("<WOAH!> Created directory '"+fname+"'");}}
        fname = rootD+"/util";
		f = new File(fname);
		if (!f.exists())	{
		if (f.mkdir()) {logger.info("<WOAH!> Created directory '"+fname+"'");}}
		
		
		try{
			BufferedWriter bW2a;
			BufferedWriter bW2b;
			BufferedWriter bW2c;
			BufferedWriter bW2d;
			String wname = null; File wf = null;
			List<World> wrlds = null; wrlds = Bukkit.getWorlds();
			// All files for one world are handled before the next world, and the lastID files are
			// written before the index files so the getID calls further down can read them.
			for (int i = 0; i<wrlds.size(); i++)
			{
				wname = rootD+"/broke."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2a = null;bW2a = new BufferedWriter(new FileWriter(wf));
					// Each new log starts with one entry in the dotted record format, so every
					// reader finds the usual six fields on its first line.
					bW2a.write("0.0.0.BEDROCK:0.Tollbeck.24:00/13/03/0000");
					bW2a.close();
				}
				wname = rootD+"/placed."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2b = null;bW2b= new BufferedWriter(new FileWriter(wf));
					bW2b.write("0.0.0.BEDROCK:0.Tollbeck.24:00/13/03/0000");
					bW2b.close();
				}
				wname = rootD+"/chest."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2b= null;bW2b= new BufferedWriter(new FileWriter(wf));
					bW2b.write("0.0.0.ACCESS.Tollbeck.24:00/13/03/0000");
					bW2b.close();
				}
				wname = rootD+"/animal."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2b= null;bW2b= new BufferedWriter(new FileWriter(wf));
					bW2b.write("0.0.0.SHEEP.Tollbeck.24:00/13/03/0000");
					bW2b.close();
				}
				// lastID 0 means the log has no numbered archives yet.
				wname = rootD+"/util/lastIDplaced."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2c = null;bW2c = new BufferedWriter(new FileWriter(wf));
					bW2c.write("0");
					bW2c.close();
				}
				wname = rootD+"/util/lastIDbroke."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2d= null;bW2d = new BufferedWriter(new FileWriter(wf));
					bW2d.write("0");
					bW2d.close();
				}wname = rootD+"/util/lastIDchest."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2d= null;bW2d = new BufferedWriter(new FileWriter(wf));
					bW2d.write("0");
					bW2d.close();
				}wname = rootD+"/util/lastIDanimal."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2d= null;bW2d = new BufferedWriter(new FileWriter(wf));
					bW2d.write("0");
					bW2d.close();
				}
				// An index is written only when it is missing. With lastID above 1, each existing
				// archive from 1 to id adds a line N=<time>, where the time is the sixth field of
				// that archive's second line; the first line is skipped. With lastID 0 or 1, no
				// archive is read and a single default line is written.
				wname = rootD+"/util/indexbroke."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2d= null;bW2d = new BufferedWriter(new FileWriter(wf));
					BufferedReader bR2d = null;
					int id = getID("broke."+wrlds.get(i).getName()); //get id

					int count = 0;
					// The default line here is numbered 0, so getIndex returns -1 for it; the
					// other three kinds use 1, which gives 0.
					if (id>1)
					{
					for(int in = 1; in <= id; in++){

						wf = new File(rootD+"/broke."+wrlds.get(i).getName()+"."+in+".txt"); //open if exist
						 if(wf.exists()){bR2d = new BufferedReader(new FileReader(wf));
						 bR2d.readLine();
						 String frst = bR2d.readLine();
						 bR2d.close();
						 if (frst != null){
							 String[] parts = frst.split("\\.");
							 bW2d.write(in+"="+parts[5]);
							 bW2d.newLine();
							 count++;
						 }}}
					}else{bW2d.write("0=00:00/0/0/0000");bW2d.newLine();}
					// count stays 0 when every archive was missing or had fewer than two lines; a
					// default line is then written so getIndex still finds a line.
					if (count == 0 && id>1)
					{bW2d.write("0=00:00/0/0/0000");bW2d.newLine();}
					//write into index.txt 
					bW2d.close();
				}
				wname = rootD+"/util/indexplaced."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2d= null;bW2d = new BufferedWriter(new FileWriter(wf));
					int count = 0;
					int id = getID("placed."+wrlds.get(i).getName()); //get id
					if (id>1)
					{
					BufferedReader bR2d = null;
					for(int in = 1; in <= id; in++){

						wf = new File(rootD+"/placed."+wrlds.get(i).getName()+"."+in+".txt"); //open if exist
						if(wf.exists()){bR2d = new BufferedReader(new FileReader(wf));
						bR2d.readLine();
						String frst = bR2d.readLine();
						bR2d.close();
						if (frst != null){
							String[] parts = frst.split("\\.");
							bW2d.write(in+"="+parts[5]);
							bW2d.newLine();
							count++;
						}}}
					}else{bW2d.write("1=00:00/0/0/0000");bW2d.newLine();}
					// Unlike the broke index, this default is also added when lastID is 0 or 1, so
					// such a file holds the 1= line twice.
					if (count == 0)
					{
						bW2d.write("1=00:00/0/0/0000");bW2d.newLine();
					}
					//write into index.txt 
					bW2d.close();
				}
				wname = rootD+"/util/indexchest."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2d= null;bW2d = new BufferedWriter(new FileWriter(wf));
					int count = 0;
					int id = getID("chest."+wrlds.get(i).getName()); //get id
					if (id>1)
					{
					  BufferedReader bR2d = null;
					  for(int in = 1; in <= id; in++){


					   wf = new File(rootD+"/chest."+wrlds.get(i).getName()+"."+in+".txt"); //open if exist
					   if(wf.exists()){bR2d = new BufferedReader(new FileReader(wf));
					   bR2d.readLine();
					   String frst = bR2d.readLine();
					   bR2d.close();
					   if (frst != null){
						   	String[] parts = frst.split("\\.");
						   	bW2d.write(in+"="+parts[5]);
						   	bW2d.newLine();
						   	count++;
					   }}}
					}else{bW2d.write("1=00:00/0/0/0000");bW2d.newLine();}
					if (count == 0)
					{
						bW2d.write("1=00:00/0/0/0000");bW2d.newLine();
					}
					//write into index.txt 
					bW2d.close();
				}
				wname = rootD+"/util/indexanimal."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (!wf.exists()) {
					bW2d= null;bW2d = new BufferedWriter(new FileWriter(wf));
					int count = 0;
					int id = getID("animal."+wrlds.get(i).getName()); //get id
					if (id>1)
					{
					BufferedReader bR2d = null;
					for(int in = 1; in <= id; in++){


						wf = new File(rootD+"/animal."+wrlds.get(i).getName()+"."+in+".txt"); //open if exist
						if(wf.exists()){bR2d = new BufferedReader(new FileReader(wf));
						bR2d.readLine();
						String frst = bR2d.readLine();
						bR2d.close();
						if (frst != null){
							String[] parts = frst.split("\\.");
							bW2d.write(in+"="+parts[5]);
							bW2d.newLine();
							count++;
						}}}
					}else{bW2d.write("1=00:00/0/0/0000");bW2d.newLine();}
					if (count == 0)
					{
						bW2d.write("1=00:00/0/0/0000");bW2d.newLine();
					}
					//write into index.txt 
					bW2d.close();
				}
			}
		} catch(Exception e) 
		{
			// Any I/O failure in the world pass, including one from reading an archive, lands here
			// and disables the plugin. The config step below still runs afterwards.
			System.out.println("[!] Something went wrong while creating new files, disabling watchdog...");
			disabler();
		}
			String fname2 = rootD+"/util/config.txt";
			File f3 = new File(fname2);
			// The defaults are: timed splits with splitsTime 10, a maximumRadius cap of 50,
			// automatic cleaning off at -1, an integrity check on start without automatic repair,
			// and only the user, explosion, burn, decay, bucket and grow listeners enabled.
			if(!f3.exists()){ //if conf file is missing
				BufferedWriter bW2a;
          		try {
          			bW2a = null;bW2a = new BufferedWriter(new FileWriter(fname2));
          			bW2a.write("verboseStart=false");bW2a.newLine();
          			bW2a.write("welcome=true");bW2a.newLine();
          			bW2a.write("splitsMode=time");bW2a.newLine();
          			bW2a.write("splits=100");bW2a.newLine();
          			bW2a.write("splitsTime=10");bW2a.newLine();
          			bW2a.write("autoCleanDays=-1");bW2a.newLine();
				
          			bW2a.write("maximumRadius=50");bW2a.newLine();
          			bW2a.write("debug=false");bW2a.newLine();
          			bW2a.write("integrityOnStart=true");bW2a.newLine();
          			bW2a.write("autoRepair=false");bW2a.newLine();

          			bW2a.write("WatchAnimals=false");bW2a.newLine();
                    bW2a.write("WatchUser=true");bW2a.newLine();
                    bW2a.write("WatchExplosion=true");bW2a.newLine();
                    bW2a.write("WatchBurn=true");bW2a.newLine();
                    bW2a.write("WatchDecay=true");bW2a.newLine();
                    bW2a.write("WatchBucket=true");bW2a.newLine();
                    bW2a.write("WatchGrow=true");bW2a.newLine();
                    bW2a.write("WatchWaterLava=false");bW2a.newLine();
                    bW2a.write("WatchLava=false");bW2a.newLine();
                    bW2a.write("WatchFormSpread=false");bW2a.newLine();
                    bW2a.write("WatchNPC=false");bW2a.newLine();
                    bW2a.write("WatchPhysics=false");bW2a.newLine();
                    bW2a.write("WatchChestAccess=false");bW2a.newLine();
                    bW2a.write("UseTools=false");bW2a.newLine();
				
				
             		bW2a.close();
          			
          		} catch(Exception e) 
          		{
          			System.out.println("[!] Something went wrong while creating config, disabling watchdog.");
          			disabler();
          		}
          	}System.out.println("[!] SWatchdog finished checks, everything seems good to go.");
			
			

		}
	
	/**
	 * Reads config.txt line by line as key=value into conf, echoing each pair until a
	 * verboseStart=true line has been read. A line without =, including an empty line, throws and
	 * disables the plugin. A value containing another = keeps only the text before it, so a=b=c
	 * stores b.
	 */
	public void loadConf()
	{
		BufferedReader bR;
		String s=null;
		boolean say = true;
		try {
				bR = new BufferedReader(new FileReader(rootD+"/util/config.txt"));
			    while ((s = bR.readLine())!=null)
			    {String[]parts=s.split("=");conf.put(parts[0], parts[1]);
			    // Once say is false, it stays false, so only the lines read before verboseStart
			    // are echoed.
			    if(parts[0].equalsIgnoreCase("verboseStart")&&parts[1].equalsIgnoreCase("true"))
			    {say=false;System.out.println("[!] SWatchdog verbosed on start");}if(say==true){System.out.println("[!] SWatchdog Added to conf-map: "+parts[0]+", "+parts[1]);}
			    }bR.close();
		} catch (Exception e) 
        {
			System.out.println("[!] Cannot load config, disabling watchdog.");
			disabler();
        }
		
	}
	
	/**
	 * Checks that splitsTime is a whole number of minutes and starts the splitter thread. It also
	 * stores each world name as wrlds<N>. wrldsTotal ends up as the last index, one less than the
	 * world count.
	 */
	public void startSplitterThread()
	{
		// Any failure in this block, including a non-numeric splitsTime, moves to the catch below,
		// which rebuilds the config and tries once more.
		try{
		// splitsTime stays in minutes in conf, as saveConfig writes it; SplitterThread turns it
		// into milliseconds.
		Integer.parseInt(conf.get("splitsTime"));
		
		List<World> wrlds = null; wrlds = Bukkit.getWorlds();
		for (int io = 0; io <wrlds.size(); io++)
		{
			conf.put("wrlds"+io, wrlds.get(io).getName());//save world names be accessible
			conf.put("wrldsTotal", io+"");//save world names be accessible
			System.out.println("[!] SWatchdog added to confmap: "+"worlds#"+io+", "+wrlds.get(io).getName());
		}
		
		// splth is set before start, so onEnable's fallback path sees it as non-null and does not
		// start a second thread.
		splth = new SplitterThread();
		splth.start();
		} catch (Exception e) {
			System.out.println("[!] SWatchdog could not start splitter. Refreshing the config file");
			// The config is moved aside so that checks() writes the default config.txt, which
			// loadConf then overlays on conf.
			File file = new File(rootD + "/util/config.txt");
			File file2 = new File(rootD +"/util/config.FAULTY.txt");
			file.renameTo(file2);
			checks();
			loadConf();
			// This second attempt repeats the same steps against the default splitsTime; a second
			// failure disables the plugin instead of looping.
			try {
				Integer.parseInt(conf.get("splitsTime"));
					
				List<World> wrlds = null; wrlds = Bukkit.getWorlds();
				for (int io = 0; io <wrlds.size(); io++)
				{
					conf.put("wrlds"+io, wrlds.get(io).getName());//save world names be accessible
					conf.put("wrldsTotal", io+"");//save world names be accessible
					System.out.println("[!] SWatchdog added to conf-map: "+"worlds#"+io+", "+wrlds.get(io).getName());
				}
						
				splth = new SplitterThread();
				splth.start();
			}catch (Exception e2)
			{
				System.out.println("[!] Still can't start splitter. Disabling SWatchdog.");
				disabler();}
		}
	}
	
	/**
	 * Deletes the broke and placed archives whose index start time is not later than a cutoff
	 * autoCleanDays before today, then runs checks(). Zero or a negative value, such as the
	 * default -1, turns this off, and a non-numeric value makes parseInt throw.
	 */
	public void autoDeleter()
	{
		int span = Integer.parseInt(conf.get("autoCleanDays"));
		int extraD = 0;
		// The cutoff keeps hour 1 and minute 1, and only its day, month and year are derived from
		// span.
		if (span > 0)
		{
			Calendar cal = Calendar.getInstance();
			int[] ctime = new int[5];
			ctime[0] = 1;
			 ctime[1] = 1; 
			 // Each pass of the loop steps back one month and removes 29 days; a span larger than
			 // today's day borrows another month of 30 days. For 45 days on day 10 of month 3, the
			 // loop leaves 16 with one month back; 16 exceeds 10, so 30 minus 6 gives day 24 and a
			 // second month back, which is day 24 of month 1.
			 while (span >= 30){span = span - 29;extraD++;}
			 if (span > cal.get(Calendar.DATE))
			 {
				 span = span - cal.get(Calendar.DATE);
				 span = 30 - span; extraD++;
			 }else
			 {
				 span = cal.get(Calendar.DATE) - span;
			 }ctime[2] = span;
			 ctime[3] = (cal.get(Calendar.MONTH) + 1) - extraD;
			 ctime[4] = cal.get(Calendar.YEAR);
			 // A month at or below 0 borrows from the year, so month -1 becomes month 11 of the
			 // previous year.
			 if (ctime[3] <= 0){ctime[4]--;ctime[3]=12+ctime[3];}
			 
			 List<World> wrlds = null; wrlds = Bukkit.getWorlds();
			 for (int ci = 0; ci < wrlds.size(); ci++)
			 {
				 // maxID is one less than the number of the last index line that is not later than
				 // the cutoff. Archives 0 through maxID are deleted, and a value of 0 or less
				 // deletes nothing.
				 int maxID = getIndex("broke."+wrlds.get(ci).getName(), ctime);
				 if (maxID > 0 )
				 {
						 for (int sci = 0; sci<=maxID;sci++)
						 {
							 File f = new File(rootD+"/broke."+wrlds.get(ci).getName()+"."+sci+".txt");
							 if (f.exists()){System.out.println("SWatchdog cleaned some files automatically: "+f.getName());f.delete();}
						 }
				 }
			 }
			 for (int ci = 0; ci < wrlds.size(); ci++)
			 {
				 int maxID = getIndex("placed."+wrlds.get(ci).getName(), ctime);
				 if (maxID > 0 )
				 {
					 
					 for (int sci = 0; sci<=maxID;sci++)
					 {
						 File f = new File(rootD+"/placed."+wrlds.get(ci).getName()+"."+sci+".txt");
						 if (f.exists()){System.out.println("SWatchdog cleaned some files automatically: "+f.getName());f.delete();}
					 }
				 }
			 }
			 // checks() recreates any current log or lastID file that has gone missing; index
			 // files that still exist are left unchanged.
			 checks();
		}
	}
	
	/**
	 * For each loaded world, counts lines without a dot in the four current logs and lines without
	 * = in the four index files, so an empty line also counts. With errors and fixit false, it
	 * prints the file name and advice; with fixit true, fileRepair drops those lines. A read error
	 * skips that file, and only the broke log prints a note.
	 */
	public void integrityCheck(boolean fixit)
	{
		try{
			String wname = null; File wf = null;
			List<World> wrlds = null; wrlds = Bukkit.getWorlds();
			for (int i = 0; i<wrlds.size(); i++)
			{
				wname = rootD+"/broke."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists())
				{
					// conf must already be loaded here; a missing debug key throws into the outer
					// catch, which skips all remaining checks.
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
						BufferedReader bR = new BufferedReader(new FileReader(wf));
						String upper ="a";
						int errors = 0;
						// upper starts non-null only so the loop is entered; readLine returns null
						// at the end of the file and stops it.
						while (upper != null)
						{
							upper = bR.readLine();
							// Only lines that exist are tested, so the end-of-file null is not
							// counted as an error.
							if(upper != null && !upper.contains("."))
							{
								errors++;
							}
						}bR.close();
						if (errors>0)
						{
							if(fixit==false){
							System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
							System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
							System.out.println("[!] Culprit is file: "+wname);
							}else
							{
								fileRepair(wname,".");
							}
						}
					} catch (Exception e)
					{
						System.out.println("[!] A integrity check was skipped due to unknown error. Nothing serious, just ignore it. file: "+wname);
					}
				}
				wname = rootD+"/placed."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()) {
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
					BufferedReader bR = new BufferedReader(new FileReader(wf));
					String upper ="a";
					int errors = 0;
					while (upper != null)
					{
						upper = bR.readLine();
						if(upper != null && !upper.contains("."))
						{
							errors++;
						}
					}bR.close();
					if (errors>0)
					{
						if(fixit==false){
						System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
						System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
						System.out.println("[!] Culprit is file: "+wname);
						}else
						{
							fileRepair(wname,".");
						}
					}
				} catch (Exception e)
				{}
				}
				wname = rootD+"/chest."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()) {
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
					BufferedReader bR = new BufferedReader(new FileReader(wf));
					String upper ="a";
					int errors = 0;
					while (upper != null)
					{
						upper = bR.readLine();
						if(upper != null && !upper.contains("."))
						{
							errors++;
						}
					}bR.close();
					if (errors>0)
					{
						if(fixit==false){
						System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
						System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
						System.out.println("[!] Culprit is file: "+wname);
						}else
						{
							fileRepair(wname,".");
						}
					}
				} catch (Exception e)
				{}
				}
				wname = rootD+"/animal."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()) {
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
					BufferedReader bR = new BufferedReader(new FileReader(wf));
					String upper ="a";
					int errors = 0;
					while (upper != null)
					{
						upper = bR.readLine();
						if(upper != null && !upper.contains("."))
						{
							errors++;
						}
					}bR.close();
					if (errors>0)
					{
						if(fixit==false){
						System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
						System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
						System.out.println("[!] Culprit is file: "+wname);
						}else
						{
							fileRepair(wname,".");
						}
					}
				} catch (Exception e)
				{}
				}
				wname = rootD+"/util/lastIDplaced."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()) {
				}
				wname = rootD+"/util/lastIDbroke."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()){}
				// Index files are tested for = rather than a dot, because their lines have the
				// form N=H:M/D/M/Y.
				wname = rootD+"/util/indexbroke."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()){
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
					BufferedReader bR = new BufferedReader(new FileReader(wf));
					String upper ="a";
					int errors = 0;
					while (upper != null)
					{
						upper = bR.readLine();
						if(upper != null && !upper.contains("="))
						{
							errors++;
						}
					}bR.close();
					if (errors>0)
					{
						if(fixit==false){
						System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
						System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
						System.out.println("[!] Culprit is file: "+wname);
						}else
						{
							fileRepair(wname,"=");
						}
					}
				} catch (Exception e)
				{}
				}
				wname = rootD+"/util/indexplaced."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()) {
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
					BufferedReader bR = new BufferedReader(new FileReader(wf));
					String upper ="a";
					int errors = 0;
					while (upper != null)
					{
						upper = bR.readLine();
						if(upper != null && !upper.contains("="))
						{
							errors++;
						}
					}bR.close();
					if (errors>0)
					{
						if(fixit==false){
						System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
						System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
						System.out.println("[!] Culprit is file: "+wname);
						}else
						{
							fileRepair(wname,"=");
						}
					}
				} catch (Exception e)
				{}
				}
				wname = rootD+"/util/indexchest."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()) {
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
					BufferedReader bR = new BufferedReader(new FileReader(wf));
					String upper ="a";
					int errors = 0;
					while (upper != null)
					{
						upper = bR.readLine();
						if(upper != null && !upper.contains("="))
						{
							errors++;
						}
					}bR.close();
					if (errors>0)
					{
						if(fixit==false){
						System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
						System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
						System.out.println("[!] Culprit is file: "+wname);
						}else
						{
							fileRepair(wname,"=");
						}
					}
				} catch (Exception e)
				{}
				}
				wname = rootD+"/util/indexanimal."+wrlds.get(i).getName()+".txt";wf = new File(wname);
				if (wf.exists()) {
					if (conf.get("debug").equalsIgnoreCase("true")){System.out.println("[!] SWatchdog is examining "+wname);}
					try {
					BufferedReader bR = new BufferedReader(new FileReader(wf));
					String upper ="a";
					int errors = 0;
					while (upper != null)
					{
						upper = bR.readLine();
						if(upper != null && !upper.contains("="))
						{
							errors++;
						}
					}bR.close();
					if (errors>0)
					{
						if(fixit==false){
						System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
						System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
						System.out.println("[!] Culprit is file: "+wname);
						}else
						{
							fileRepair(wname,"=");
						}
					}
				} catch (Exception e)
				{}
				}
			}System.out.println("[!] SWatchdog finished integrity checks.");
		}catch (Exception e){System.out.println("[!] Integrity checks for SWatchdog database failed. This is not dangerous, but problems might rise later on.");}
	}
	
	/**
	 * Drops every line that lacks sample, writing into fname.temp.txt and then back over the
	 * original. No trailing newline is written. An empty file, or a temp file that no line passed
	 * into, gives an empty result. The temp file is left behind afterwards.
	 */
	public void fileRepair(String fname, String sample)
	{
		// The temp file sits next to the original, with .temp.txt appended to the full name.
		File forg = new File(fname);
		File fnew = new File(fname+".temp.txt");
		try {
			BufferedReader bR = new BufferedReader(new FileReader(forg));
			BufferedWriter bW = new BufferedWriter(new FileWriter(fnew));
			boolean didit = false;
			String curS = "";
			curS = bR.readLine();
			// didit records whether a line has been written, so a newline goes before each later
			// kept line and never after the last one.
			if (curS != null && curS.contains(sample))
			{bW.write(curS);didit = true;}
			while ((curS = bR.readLine())!= null)
			{
				if (curS.contains(sample))
				{if(didit){bW.newLine();}else{didit=true;}bW.write(curS);}
			}
			bR.close();
			bW.close();
			// The second pass reads the temp file back into forg, which FileWriter has already
			// truncated. Every line passes the same test again, so the content is copied as it is.
			bR = new BufferedReader(new FileReader(fnew));
			bW = new BufferedWriter(new FileWriter(forg));
			didit = false;
			curS = "";
			curS = bR.readLine();
			if (curS != null && curS.contains(sample))
			{bW.write(curS);didit = true;}
			while ((curS = bR.readLine())!= null)
			{
				if (curS.contains(sample))
				{if(didit){bW.newLine();}else{didit=true;}bW.write(curS);}
			}
			bR.close();
			bW.close();
			System.out.println("[!] SWatchdog succesfully repaired the file: "+fname);
		} catch (Exception e)
		{System.out.println("[!] There was an error while repairing the file: "+fname);}
	}
	
	/**
	 * Looks the plugin up by the name SWatchdog and asks the plugin manager to disable it, which
	 * calls onDisable. Callers continue after it returns, so any code after a disabler call still
	 * runs.
	 */
	public void disabler()
	{
		System.out.println("[!] [!] [!] SWatchdog was unable to handle the problem. SWatchdog is being disabled. [!] [!] [!]");
		PluginManager pm = this.getServer().getPluginManager();
		Plugin watchdog = pm.getPlugin("SWatchdog");
		pm.disablePlugin(watchdog);
		
	}
	
}
