/*
 * A Bukkit listener that splits the plugin's per-world log files once they grow past a limit set
 * in config. When `splitsMode` is "player", a join checks `broke.<world>.txt` and
 * `animal.<world>.txt` for every loaded world, and a quit checks `placed.<world>.txt` and
 * `chest.<world>.txt`. A log with enough lines is renamed to a numbered archive, and a fresh log
 * is started with one seed line. An `<id>=<field>` entry is then appended to
 * `util/index<name>.txt`. Archive numbers come from `giveID`, which bumps a counter kept in
 * `util/lastID<name>.txt` through `getID`. `setPlugin` must have run first, because the error
 * paths call `plugin.checks()` through the static field.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Splitter implements Listener{
	
/**
 * Short aliases for chat colours, used when composing messages sent to players.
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
public static SWatchdog plugin;
/**
 * Relative to the server's working directory; every log, index and counter path below is built
 * from this root.
 */
public String rootD = "plugins/SWatchdog";

/**
 * Must be called before any error path runs, because those paths use the static plugin.
 */
public void setPlugin(SWatchdog instance){
   plugin = instance;
} 


@EventHandler
public void onPlayerJoin(PlayerJoinEvent play){
	Player p = play.getPlayer();
	
	// Only the value "true" (in any letter case) shows the message; any other value skips it.
	String welcome = SWatchdog.conf.get("welcome"); //should we show the welcome message on joining?
    if (welcome.equalsIgnoreCase("true")) { //Yes
    	p.sendMessage(DGREEN + "[SWatchdog] " + DCBLUE + "Hayabusa" + GREEN + "'s  watchdog is enabled on this server. Obey the rules. ;)");
    }
	
	
	// Only "player" makes join and quit events split logs; any other value leaves both handlers
	// doing nothing beyond the welcome message.
	String mode = SWatchdog.conf.get("splitsMode"); //depending which value we have here we'll start checking stuff
	
    if (mode.equalsIgnoreCase("player")) {
	  //mode player has the splitter go through the files when a player joins or logs out and moves each file
      //to a numbered one if there are enough lines
      
      int limitK = 100;
      BufferedReader bR = null;
      BufferedWriter bWa = null;
      // `splits` must parse as an integer or `parseInt` throws out of the handler. Example: "5"
      // gives 5 * 1000 = 5000 counted lines as the threshold.
      limitK = Integer.parseInt(SWatchdog.conf.get("splits"));
      limitK = limitK * 1000; //thousand lines per settings
      // One counter is reused for every file and world, so it is reset to zero after each file is
      // checked.
      int operaatioita = 0;
      
      // Only worlds loaded at the moment of the event are scanned.
      List<World> wrlds = Bukkit.getWorlds();

      for(int i=0; i<wrlds.size(); i++)
      {
        // Example: a world named "world" gives `plugins/SWatchdog/broke.world.txt`.
        File filen = new File(rootD+"/broke."+wrlds.get(i).getName()+".txt");
        String last ="";
        		if(filen.exists())
        		{
                    try {
              	      bR = new BufferedReader(new FileReader(filen));
              	      // The first two lines are consumed before counting, so a file of N lines
              	      // counts N - 2. Example: 5002 lines counts 5000, which meets a 5000
              	      // threshold.
              	      bR.readLine(); //info line
              	      last = bR.readLine(); //getting the last line read by listener
              	      
              	      while (bR.readLine()!=null) { 
              		     operaatioita++;
              	      }
              	      bR.close();
                    } catch (Exception e) { 
                    	System.out.println("[!] Watchdog failed to split a broke."+wrlds.get(i).getName()+".txt, retrying soon, but you might want to do it manually.");
                    }
                    
                    // A null `last` means the file has fewer than two lines; the index entry below
                    // needs that second line, so such a file is never archived.
                    if(operaatioita >= limitK && last!=null)
                    {
                     File f = new File(rootD+"/broke."+wrlds.get(i).getName()+".txt");
                     // The number is taken before the rename. Example: a counter file holding 2
                     // yields 3, and the log becomes `broke.world.3.txt`.
                     int archiveID = giveID("broke."+wrlds.get(i).getName());
                     // `renameTo` reports failure by returning false rather than throwing; in that
                     // case the log stays under its live name and keeps growing.
                     if (f.renameTo(new File(rootD+"/broke."+wrlds.get(i).getName()+"."+archiveID+".txt"))) {
                     
                     //making new main file and making a ending string into the index file
                    File f2 = new File(rootD+"/util/indexbroke."+wrlds.get(i).getName()+".txt");
              
                    try
                    {
                   	 // Creates a new file under the live name. Its seed line becomes the first
                   	 // line, which the next scan reads and skips, so counting restarts from an
                   	 // empty body.
                   	 bWa = new BufferedWriter(new FileWriter(rootD+"/broke."+wrlds.get(i).getName()+".txt"));
                     bWa.write("0.0.0.BEDROCK.Hayabusa.24:00/13/03/0000");
                     bWa.close();
                     
                     // The pattern escapes the dot so it splits on literal dots. A line with fewer
                     // than six fields makes `parts[5]` throw, which lands in the catch below.
                     String[] parts = last.split("\\.");
                   	       bWa = new BufferedWriter(new FileWriter(f2, true));
                           // The index file is opened in append mode, so earlier archive entries
                           // are kept. Example: archive 3 adds a line "3=" followed by the sixth
                           // field of the saved second line.
                           bWa.write(archiveID+"="+parts[5]);
                           bWa.newLine();
                           bWa.close();
                           
                    }catch(Exception e)
                    {
                   	 System.out.println("[!] Watchdog Failed to create new file 'broke."+wrlds.get(i).getName()+".txt'");
                   	 System.out.println("[!] This is bad. Attempting to fix, or closing down.");
                   	 // After `checks()` the handler returns, so the remaining files and worlds are
                   	 // not checked until the next join.
                   	 plugin.checks();
                   	 return;
                    }
                     } else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
                   	
                    	}  
                    
                    
        		}
        		// Reset here so the animal log's count doesn't include the broke log's lines.
        		operaatioita = 0; 
        	// The animal log goes through the same read, count, rename, seed and index steps as
        	// the broke log.
        	filen = new File(rootD+"/animal."+wrlds.get(i).getName()+".txt");
                if(filen.exists())
                {
                		try {
          	      bR = new BufferedReader(new FileReader(filen));
          	      bR.readLine(); //info line
          	      last = bR.readLine(); //getting the last line read by listener
          	      
          	      while (bR.readLine()!=null) { 
          		 operaatioita++;
          	      }
          	      bR.close();
                		}catch (Exception e) { 
                			System.out.println("[!] Watchdog failed to split a chest."+wrlds.get(i).getName()+".txt, retrying soon, but you might want to do it manually.");
                		}
                		if(operaatioita >= limitK && last!=null)
                    {
                    File f = new File(rootD+"/animal."+wrlds.get(i).getName()+".txt");
                    int archiveID = giveID("animal."+wrlds.get(i).getName());
                     if (f.renameTo(new File(rootD+"/animal."+wrlds.get(i).getName()+"."+archiveID+".txt"))) {
                     
                     //making new main file and making a ending string into the index file
                    File f2 = new File(rootD+"/util/indexanimal."+wrlds.get(i).getName()+".txt");
              
                    try
                    {
                   	 bWa = new BufferedWriter(new FileWriter(rootD+"/animal."+wrlds.get(i).getName()+".txt"));
                     bWa.write("0.0.0.CHIKIN.Hayabusa.24:00/13/03/0000");
                     bWa.close();
                     
                     String[] parts = last.split("\\.");
                   	       bWa = new BufferedWriter(new FileWriter(f2, true));
                           bWa.write(archiveID+"="+parts[5]);
                           bWa.newLine();
                           bWa.close();
                           
                    }catch(Exception e)
                    {
                   	 System.out.println("[!] Watchdog Failed to create new file 'chest."+wrlds.get(i).getName()+".txt'");
                   	 		System.out.println("[!] This is bad. Attempting to fix, or closing down.");
                   	 		plugin.checks();
                   	 		return;
                    }
                     } else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
                   	
                    	}  
                
                }
                operaatioita = 0; 
      }
    }
}

@EventHandler
public void onPlayerQuit(PlayerQuitEvent play){
	// Quit covers the placed and chest logs, so between them the join and quit handlers check four
	// kinds of log per world.
	String mode = SWatchdog.conf.get("splitsMode"); //depending which value we have here we'll start checking stuff
	
    if (mode.equalsIgnoreCase("player")) {
	  //mode player has the splitter go through the files when a player joins or logs out and moves each file
      //to a numbered one if there are enough lines
      
      int limitK = 100;
      BufferedReader bR = null;
      BufferedWriter bWa = null;
      // The threshold works as on join: the configured value times 1000 counted lines.
      limitK = Integer.parseInt(SWatchdog.conf.get("splits"));
      limitK = limitK * 1000; //thousand lines per settings
      int operaatioita = 0;
      String last ="";
      
      List<World> wrlds = Bukkit.getWorlds();

      for(int i=0; i<wrlds.size(); i++)
      {
        File filen = new File(rootD+"/placed."+wrlds.get(i).getName()+".txt");
        		if(filen.exists())
        		{
                    try {
              	      bR = new BufferedReader(new FileReader(filen));
              	      // As on join, the first two lines are read before counting, so only the
              	      // lines after them count toward the limit.
              	      bR.readLine(); //info line
              	      last = bR.readLine(); //getting the last line read by listener
              	      
              	      while (bR.readLine()!=null) { 
              		 operaatioita++;
              	      }
              	      bR.close();
                    } catch (Exception e) { 
                    	System.out.println("[!] Watchdog failed to split a placed."+wrlds.get(i).getName()+".txt, retrying soon, but you might want to do it manually.");
                    }
                    
                    // Archiving needs both a count at or above the limit and a non-null second
                    // line to build the index entry.
                    if(operaatioita >= limitK && last!=null)
                    {
                    File f = new File(rootD+"/placed."+wrlds.get(i).getName()+".txt");
                    // `giveID` reads the counter for "placed.<world>", writes back the next
                    // number, and returns it as this archive's suffix.
                    int archiveID = giveID("placed."+wrlds.get(i).getName());
                     if (f.renameTo(new File(rootD+"/placed."+wrlds.get(i).getName()+"."+archiveID+".txt"))) {
                     
                     //making new main file and making a ending string into the index file
                    File f2 = new File(rootD+"/util/indexplaced."+wrlds.get(i).getName()+".txt");
              
                    try
                    {
                   	 // Seeds the fresh placed log with one line that the next scan will skip as
                   	 // its first line.
                   	 bWa = new BufferedWriter(new FileWriter(rootD+"/placed."+wrlds.get(i).getName()+".txt"));
                     bWa.write("0.0.0.BEDROCK.Hayabusa.24:00/13/03/0000");
                     bWa.close();
                     
                     String[] parts = last.split("\\.");
                   	       bWa = new BufferedWriter(new FileWriter(f2, true));
                           // Appends `<archiveID>=<sixth dot-separated field of the saved line>`
                           // so the archive number can be matched to that field later.
                           bWa.write(archiveID+"="+parts[5]);
                           bWa.newLine();
                           bWa.close();
                    }catch(Exception e)
                    {
                   	 System.out.println("[!] Watchdog Failed to create new file 'placed."+wrlds.get(i).getName()+".txt'");
                   	 System.out.println("[!] This is bad. Attempting to fix, or closing down.");
                   	 plugin.checks();
                   	 return;
                    }
                     } else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
                   	
                    	}  
                    
                    
        		}
        		// Reset before the chest log, because the counter is shared with the placed log
        		// just checked.
        		operaatioita = 0;
        	filen = new File(rootD+"/chest."+wrlds.get(i).getName()+".txt");
                if(filen.exists())
                {
                		try {
          	      bR = new BufferedReader(new FileReader(filen));
          	      bR.readLine(); //info line
          	      last = bR.readLine(); //getting the last line read by listener
          	      
          	      while (bR.readLine()!=null) { 
          		 operaatioita++;
          	      }
          	      bR.close();
                		}catch (Exception e) { 
                			System.out.println("[!] Watchdog failed to split a chest."+wrlds.get(i).getName()+".txt, retrying soon, but you might want to do it manually.");
                		}
                		if(operaatioita >= limitK && last!=null)
                    {
                    File f = new File(rootD+"/chest."+wrlds.get(i).getName()+".txt");
                    int archiveID = giveID("chest."+wrlds.get(i).getName());
                     if (f.renameTo(new File(rootD+"/chest."+wrlds.get(i).getName()+"."+archiveID+".txt"))) {
                     
                     //making new main file and making a ending string into the index file
                    File f2 = new File(rootD+"/util/indexchest."+wrlds.get(i).getName()+".txt");
              
                    try
                    {
                   	 bWa = new BufferedWriter(new FileWriter(rootD+"/chest."+wrlds.get(i).getName()+".txt"));
                     // The chest log gets its own seed line; the placed, broke and animal logs use
                     // their own seed lines too.
                     bWa.write("0.0.0.ACCESS.Hayabusa.24:00/13/03/0000");
                     bWa.close();
                     
                     // Same split as the other logs: the sixth dot-separated field of the second
                     // line goes into the chest index.
                     String[] parts = last.split("\\.");
                   	       bWa = new BufferedWriter(new FileWriter(f2, true));
                           bWa.write(archiveID+"="+parts[5]);
                           bWa.newLine();
                           bWa.close();
                           
                    }catch(Exception e)
                    {
                   	 // A failure while reseeding or writing the index calls `checks()` and stops
                   	 // this quit handler for all remaining worlds.
                   	 System.out.println("[!] Watchdog Failed to create new file 'chest."+wrlds.get(i).getName()+".txt'");
                   	 System.out.println("[!] This is bad. Attempting to fix, or closing down.");
                   	 plugin.checks();
                   	 return;
                    }
                     } else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
                   	
                    	}  
                		
                }
                operaatioita = 0; 
      }
    }
}

/**
 * This reads the last id handed out for this file kind from util/lastID<logName>.txt. It returns 0
 * when the file is missing, empty or not a number. A missing or unreadable file also triggers
 * plugin.checks().
 */
public int getID(String logName)
{
	 //get id number from file lastID<logName>.txt
	 BufferedReader bR = null;
	 // The ID stays 0 when the file exists but its first line is null, that is, the file is empty.
	 int ID = 0;
	 String sCurrentLine = null;
	 try {
		  bR = new BufferedReader(new FileReader(rootD+"/util/lastID"+logName+".txt"));
		  if((sCurrentLine = bR.readLine())!=null) 
		  {
		   // A non-numeric first line makes `parseInt` throw, and the catch leaves `ID` at 0.
		   ID = Integer.parseInt(sCurrentLine);
		  }
		   bR.close();
		  } catch (Exception e) {
           System.out.println("[!] Watchdog couldn't read the lastID"+logName+".txt. Attempting to fix");
           plugin.checks();
           
    }
	return ID;
}

/**
 * Reads the stored counter, writes the next number back in its place, and returns that number.
 */
public int giveID(String logName)
{
	//get id number from file, write +1 nunber to file, return nr + 1
	
	BufferedWriter bW = null;
	int IDold = 0;
	int IDnew = 0;
	
	// A missing or unreadable counter yields 0 here, so the first archive of a log kind gets
	// number 1.
	IDold = getID(logName);
	IDnew = IDold+1;
	
	 try {
		  // Opened without append, so the file holds a single number. Example: 4 is replaced by 5,
		  // and 5 is returned.
		  bW = new BufferedWriter(new FileWriter(rootD+"/util/lastID"+logName+".txt"));
		  bW.write(Integer.toString(IDnew));
		  bW.close();
		  } catch (Exception e) {
		   System.out.println("[!] Watchdog couldn't write the lastID"+logName+".txt. Attempting to fix");
		   plugin.checks();
		}
	// The incremented number is returned even when writing it back failed.
	return IDnew;
}
}
