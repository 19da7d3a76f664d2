package me.Obvilix.SWatchdog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Runs a single command against the plain-text logs under plugins/SWatchdog. A log line is split
 * on "." into parts[0..5]: x, y, z, TYPE[:data], player, and H:M/D/M/Y. The current log for a
 * world is "<kind>.<world>.txt", and archives are numbered "<kind>.<world>.<n>.txt" from 1 up to
 * the value returned by getID.
 */
public class returnThread extends Thread{
    /**
     * Base folder, relative to the server's working directory, under which every log, archive and
     * util file is opened. Paths are built by plain concatenation, for example rootD +
     * "/util/lastIDbroke.world.txt" in getID and rootD + "/broke.world.3.txt" for an archive.
     */
    private static String rootD = "plugins/SWatchdog";
    /**
     * Shared by every instance because it is static. run's loop only enters while it is false, and
     * the last step of the loop body sets it true; the constructor sets it back to false once run
     * returns, so the next instance can run its command.
     */
    private static Boolean stop = false;
    /**
     * Static handle used only for plugin.checks(), which getID and getIndex call when a util file
     * can't be read. It has to be assigned before an instance reaches those failure paths.
     */
    public static SWatchdog plugin;
    
    /**
     * Short aliases for the chat colours, so the many sendMessage lines stay readable; each field
     * holds the ChatColor constant named on its own line.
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
    // The spots an undo, redo or preview has already set, kept over all the files it reads, so
    // that the earliest qualifying entry of a spot wins.
    HashMap<Location,String> restored = new HashMap<Location,String>();
    
    /**
     * Performs the whole command during construction. The constructor calls the three-argument run
     * directly, on the thread that creates the object, and returns only once the command has
     * finished and every message has been sent.
     */
    public returnThread(String cmd, String sender, String[] args)
    {
        run(cmd, sender, args);
        // Cleared after run returns, because run leaves stop true. Without this the next instance
        // would skip its loop entirely and do nothing.
        stop = false;
    }
    
    /**
     * Dispatches on cmd with case-insensitive comparisons. The names are all distinct, so at most
     * one branch runs, and an unknown name runs none and just falls through to setting stop.
     * args[0] is read only by stats; every other command reads its parameters from args[1] on.
     * Number parsing is not guarded here, so a non-numeric argument throws NumberFormatException
     * out of run and out of the constructor, and stop then stays false.
     */
    public void run(String cmd, String sender, String[] args)
    {        
        while(!stop)  {
            // args[0] is the page number. stats acts only on 1 and 2, so any other page prints
            // nothing.
            if (cmd.equalsIgnoreCase("stats")) {
                Player p = Bukkit.getPlayerExact(sender);
                stats(p,Integer.parseInt(args[0]));
            }
            
            // checkIntegrity only reports problems to the console, while repairIntegrity hands
            // each damaged file to fileRepair and rewrites it.
            if (cmd.equalsIgnoreCase("checkIntegrity")) {
                integrityCheck(false);
            }
            if (cmd.equalsIgnoreCase("repairIntegrity")) {
                integrityCheck(true);
            }
                    
            // args[1], args[2] and args[3] are the x, y and z as text. sniffer compares them to
            // the logged fields as strings, so they must be written exactly as logged: "5" finds
            // an entry at x 5 but "05" does not.
            if (cmd.equalsIgnoreCase("sniffP")) {
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = Bukkit.getPlayer(sender).getWorld().getName();
                // The non-"S" variants search only the current log and the archive numbered ID.
                // The "S" variants below search archives 1 to ID as well as the current log.
                ID = getID(("placed."+s));
                // ID is 0 when no archive has been made or the lastID file could not be read, and
                // then only the current log is searched. When ID is positive the archive is read
                // first, so its matches print before those of the current log.
                if ( ID > 0)
                {
                    sniffer(args[1], args[2], args[3], ("placed."+s+"."+ID),p);
                }
                sniffer(args[1], args[2], args[3],"placed."+s,p);
                
            }
            // Same search as sniffP over the broke logs, so sniffer labels each match as broken.
            if (cmd.equalsIgnoreCase("sniffB")) {
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = Bukkit.getPlayer(sender).getWorld().getName();
                ID = getID(("broke."+s));
                if ( ID > 0)
                {
                    sniffer(args[1], args[2], args[3], ("broke."+s+"."+ID),p);
                }
                sniffer(args[1], args[2], args[3],("broke."+s),p);
                
            }
            // Same search over the chest logs. Their names contain neither "brok" nor "plac", so
            // sniffer prints these matches with an empty action word.
            if (cmd.equalsIgnoreCase("sniffC")) {
                
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = Bukkit.getPlayer(sender).getWorld().getName();
                ID = getID(("chest."+s));
                if ( ID > 0)
                {
                    sniffer(args[1], args[2], args[3], ("chest."+s+"."+ID),p);
                }
                
                sniffer(args[1], args[2], args[3], ("chest."+s),p);
            }
            // Reads every archive from 1 up to ID in ascending order, then the current log. With
            // ID 3 the files placed.<world>.1, .2 and .3 are searched first and placed.<world>
            // last, and matches print in that file order.
            if (cmd.equalsIgnoreCase("SsniffP")) {
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = Bukkit.getPlayer(sender).getWorld().getName();
                ID = getID("placed."+s);
                if ( ID > 0)
                {
                    for(int i = 1; i <= ID; i++)
                    {
                        sniffer(args[1], args[2], args[3], ("placed."+s+"."+i),p);
                    }
                }
                
                sniffer(args[1], args[2], args[3],("placed."+s),p);
                
            }
            // Same full search as SsniffP over the broke logs, each match labelled broken.
            if (cmd.equalsIgnoreCase("SsniffB")) {
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = Bukkit.getPlayer(sender).getWorld().getName();
                ID = getID("broke."+s);
                if ( ID > 0)
                {
                    for(int i = 1; i <= ID; i++)
                    {
                        sniffer(args[1], args[2], args[3], ("broke."+s+"."+i),p);
                    }
                }
                
                sniffer(args[1], args[2], args[3],("broke."+s),p);
            }
            // Same full search over the chest logs, again printed without an action word.
            if (cmd.equalsIgnoreCase("SsniffC")) {
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = Bukkit.getPlayer(sender).getWorld().getName();
                ID = getID("chest."+s);
                if ( ID > 0)
                {
                    for(int i = 1; i <= ID; i++)
                    {
                        sniffer(args[1], args[2], args[3], ("chest."+s+"."+i),p);
                    }
                }
                
                sniffer(args[1], args[2], args[3], ("chest."+s),p);
            }
            // args[1] to args[5] are X, Y, Z, radius and height. The box is centred on the given
            // X, Y and Z, not on the sender's position, and rsniffer derives its bounds from them,
            // so radius 2 around X 100 covers X 98 to 102.
            if (cmd.equalsIgnoreCase("rSniffB")) {
                Player p = Bukkit.getPlayerExact(sender);
                int X,Y, Z,r,h;
                String s = null;
                X = Integer.parseInt(args[1]);
                Y = Integer.parseInt(args[2]);
                Z = Integer.parseInt(args[3]);
                r = Integer.parseInt(args[4]);
                h = Integer.parseInt(args[5]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int ID;
                ID = getID("broke."+s);
                if ( ID > 0)
                {
                    rsniffer(X, Y, Z, ("broke."+s+"."+ID),p,r,h);
                }
                
                
                
                rsniffer(X, Y,Z,"broke."+s,p,r,h);
            }
            // Same box search as rSniffB over the placed logs, with the same argument layout.
            if (cmd.equalsIgnoreCase("rSniffP")) {
                Player p = Bukkit.getPlayerExact(sender);
                int X, Y, Z, r, h;
                String s = null;
                X = Integer.parseInt(args[1]);
                Y = Integer.parseInt(args[2]);
                Z = Integer.parseInt(args[3]);
                r = Integer.parseInt(args[4]);
                h = Integer.parseInt(args[5]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int ID;
                ID = getID("placed."+s);
                if ( ID > 0)
                {
                    rsniffer(X, Y, Z, ("placed."+s+"."+ID),p,r,h);
                }
                
                rsniffer(X, Y, Z,("placed."+s),p,r,h);
                
            }
            // Box search over every broke archive from 1 to ID in ascending order, then the
            // current log.
            if (cmd.equalsIgnoreCase("rSsniffB")) {
                Player p = Bukkit.getPlayerExact(sender);
                int X, Y, Z, r, h;
                String s = null;
                X = Integer.parseInt(args[1]);
                Y = Integer.parseInt(args[2]);
                Z = Integer.parseInt(args[3]);
                r = Integer.parseInt(args[4]);
                h = Integer.parseInt(args[5]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int ID;
                ID = getID("broke."+s);
                
                if ( ID > 0)
                {
                    for(int i = 1; i <= ID; i++)
                    {
                        rsniffer(X, Y,Z, ("broke."+s+"."+i),p,r,h);
                    }
                }
                rsniffer(X, Y, Z,("broke."+s),p,r,h);
            }
            // Box search over every placed archive from 1 to ID in ascending order, then the
            // current log.
            if (cmd.equalsIgnoreCase("rSsniffP")) {
                Player p = Bukkit.getPlayerExact(sender);
                int X, Y, Z,r,h;
                String s = null;
                X = Integer.parseInt(args[1]);
                Y = Integer.parseInt(args[2]);
                Z = Integer.parseInt(args[3]);
                r = Integer.parseInt(args[4]);
                h = Integer.parseInt(args[5]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int ID;
                ID = getID("placed."+s);
                
                if ( ID > 0)
                {
                    for(int i = 1; i <= ID; i++)
                    {
                        rsniffer(X, Y, Z, ("placed."+s+"."+i),p,r,h);
                    }
                }
                rsniffer(X, Y, Z,("placed."+s),p,r,h);
            }
            // args[1] is X, args[2] is Z, args[3] the radius and args[4] the logged type to look
            // for, or any. Animal entries are filtered on X and Z only, so every height within the
            // square is reported.
            if (cmd.equalsIgnoreCase("rSniffAni")) {
                Player p = Bukkit.getPlayerExact(sender);
                int X, Z, r;
                String s = null;
                X = Integer.parseInt(args[1]);
                Z = Integer.parseInt(args[2]);
                r = Integer.parseInt(args[3]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int ID;
                ID = getID("animal."+s);
                if ( ID > 0)
                {
                    ranisniffer(X, Z, ("animal."+s+"."+ID),p,r,args[4]);
                }
                
                ranisniffer(X, Z,("animal."+s),p,r,args[4]);
            }
            // Square search over every animal archive from 1 to ID, then the current log, with the
            // same arguments as rSniffAni.
            if (cmd.equalsIgnoreCase("rSsniffAni")) {
                Player p = Bukkit.getPlayerExact(sender);
                int X, Z, r;
                String s = null;
                X = Integer.parseInt(args[1]);
                Z = Integer.parseInt(args[2]);
                r = Integer.parseInt(args[3]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int ID;
                ID = getID("animal."+s);
                if ( ID > 0)
                {
                    for(int i = 1; i <= ID; i++)
                    {
                        ranisniffer(X, Z, ("animal."+s+"."+i),p,r,args[4]);
                    }
                }
                
                ranisniffer(X, Z,("animal."+s),p,r,args[4]);
            }
            // args[1] is the text to search for and args[2] the block filter passed to tsniffer.
            // args[3] to args[7] are hour, minute, day, month and year.
            if (cmd.equalsIgnoreCase("tSniffB")) {
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = null;
                // Packed in the order every date test here expects: time[0] is the hour, time[1]
                // the minute, time[2] the day, time[3] the month and time[4] the year. These are
                // the same fields a log line holds as H:M/D/M/Y.
                int[] time = {Integer.parseInt(args[3]),Integer.parseInt(args[4]),Integer.parseInt(args[5]),Integer.parseInt(args[6]),Integer.parseInt(args[7])};
                s = Bukkit.getPlayer(sender).getWorld().getName();
                ID = getID("broke."+s);
                if ( ID > 0)
                {
                    tsniffer(args[1],args[2], ("broke."+s+"."+ID),time,p);
                }
                
                tsniffer(args[1],args[2], ("broke."+s),time,p);
            }
            // Same time search as tSniffB over the placed logs, so matches are labelled placed.
            if (cmd.equalsIgnoreCase("tSniffP")) {
                Player p = Bukkit.getPlayerExact(sender);
                int ID;
                String s = null;
                int[] time = {Integer.parseInt(args[3]),Integer.parseInt(args[4]),Integer.parseInt(args[5]),Integer.parseInt(args[6]),Integer.parseInt(args[7])};
                s = Bukkit.getPlayer(sender).getWorld().getName();
                ID = getID("placed."+s);
                if ( ID > 0)
                {
                    tsniffer(args[1],args[2], ("placed."+s+"."+ID),time,p);
                }
                
                tsniffer(args[1],args[2],("placed."+s),time,p);
            }
            // args[1] is the player-name text and args[2] to args[6] the start time. The report
            // covers blocks broken at Y 30 or lower by a player whose name contains that text,
            // from the start time on, split into eight stone and ore categories.
            if (cmd.equalsIgnoreCase("xSniff")) {
                Player p = Bukkit.getPlayerExact(sender);
                
                int[] time = {Integer.parseInt(args[2]),Integer.parseInt(args[3]),Integer.parseInt(args[4]),Integer.parseInt(args[5]),Integer.parseInt(args[6])};
                double[] amounts;
                // amounts holds the eight per-category counts in slots 0 to 7 and their sum in
                // slot 8. The slots follow the order stone, gold, diamond, redstone, lapis, dirt,
                // iron, coal that the messages below use.
                amounts = xsniffer(time, p,args[1], p.getWorld().getName());
                double[] perc = new double[8];
                
                // A zero total means every count is zero. Dividing by 1 then gives 0.0 for each
                // share, where 0.0 divided by 0.0 would print NaN.
                if (amounts[8] == 0)
                {
                    amounts[8] = 1;
                }
                
                // Each share is a percentage rounded to two decimals. With 3 diamond of 400
                // blocks, 3/400 is 0.0075, times 10000 is 75, rounding keeps 75, and dividing by
                // 100 prints 0.75.
                perc[0] = ((double)(Math.round(((amounts[0] / amounts[8])*10000))))/100;
                perc[1] = ((double)(Math.round(((amounts[1] / amounts[8])*10000))))/100;
                perc[2] = ((double)(Math.round(((amounts[2] / amounts[8])*10000))))/100;
                perc[3] = ((double)(Math.round(((amounts[3] / amounts[8])*10000))))/100;
                perc[4] = ((double)(Math.round(((amounts[4] / amounts[8])*10000))))/100;
                perc[5] = ((double)(Math.round(((amounts[5] / amounts[8])*10000))))/100;
                perc[6] = ((double)(Math.round(((amounts[6] / amounts[8])*10000))))/100;
                perc[7] = ((double)(Math.round(((amounts[7] / amounts[8])*10000))))/100;
                
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Results:");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Stone: " +CBLUE+perc[0]+GREEN+"% "+GOLD+amounts[0]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Gold: " +CBLUE+perc[1]+GREEN+"% "+GOLD+amounts[1]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Diamond: " +CBLUE+perc[2]+GREEN+"% "+GOLD+amounts[2]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Redstone: " +CBLUE+perc[3]+GREEN+"% "+GOLD+amounts[3]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Lapis: " +CBLUE+perc[4]+GREEN+"% "+GOLD+amounts[4]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Dirt: " +CBLUE+perc[5]+GREEN+"% "+GOLD+amounts[5]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Iron: " +CBLUE+perc[6]+GREEN+"% "+GOLD+amounts[6]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Coal: " +CBLUE+perc[7]+GREEN+"% "+GOLD+amounts[7]+ GREEN + " Blocks");
                
            }
            // Same report as xSniff without a start time. xsnifferNoTime reads the current log and
            // every broke archive, so args[1] is the only parameter.
            if (cmd.equalsIgnoreCase("xSniffNT")) {
                Player p = Bukkit.getPlayerExact(sender);
                double[] amounts;
                amounts = xsnifferNoTime(p,args[1], p.getWorld().getName());
                double[] perc = new double[8];
                if (amounts[8] == 0)
                {
                    amounts[8] = 1;
                }
                perc[0] = ((double)(Math.round(((amounts[0] / amounts[8])*10000))))/100;
                perc[1] = ((double)(Math.round(((amounts[1] / amounts[8])*10000))))/100;
                perc[2] = ((double)(Math.round(((amounts[2] / amounts[8])*10000))))/100;
                perc[3] = ((double)(Math.round(((amounts[3] / amounts[8])*10000))))/100;
                perc[4] = ((double)(Math.round(((amounts[4] / amounts[8])*10000))))/100;
                perc[5] = ((double)(Math.round(((amounts[5] / amounts[8])*10000))))/100;
                perc[6] = ((double)(Math.round(((amounts[6] / amounts[8])*10000))))/100;
                perc[7] = ((double)(Math.round(((amounts[7] / amounts[8])*10000))))/100;
                
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Results:");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Stone: " +CBLUE+perc[0]+GREEN+"% "+GOLD+amounts[0]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Gold: " +CBLUE+perc[1]+GREEN+"% "+GOLD+amounts[1]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Diamond: " +CBLUE+perc[2]+GREEN+"% "+GOLD+amounts[2]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Redstone: " +CBLUE+perc[3]+GREEN+"% "+GOLD+amounts[3]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Lapis: " +CBLUE+perc[4]+GREEN+"% "+GOLD+amounts[4]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Dirt: " +CBLUE+perc[5]+GREEN+"% "+GOLD+amounts[5]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Iron: " +CBLUE+perc[6]+GREEN+"% "+GOLD+amounts[6]+ GREEN + " Blocks");
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + "Coal: " +CBLUE+perc[7]+GREEN+"% "+GOLD+amounts[7]+ GREEN + " Blocks");
            }
            
        ///WORLDEDIT COMMANDS
            if (cmd.equalsIgnoreCase("wUndo")) {
                // Puts back blocks broken at or after a given time within a box around the sender.
                // args[1] is the player filter, args[2] the block filter, args[3] the radius,
                // args[4] the height and args[5] the preview switch. args[6] to args[10] give the
                // time as hour, minute, day, month and year.
                Player p = Bukkit.getPlayerExact(sender);
                int total = 0;
                int IDcomp, ID;
                String s = null;
                // Boolean.parseBoolean is true only for the text true in any letter case. Any
                // other value, null included, makes the command change the world instead of
                // previewing.
                Boolean preview = Boolean.parseBoolean(args[5]);
                int[] time = {Integer.parseInt(args[6]),Integer.parseInt(args[7]),Integer.parseInt(args[8]),Integer.parseInt(args[9]),Integer.parseInt(args[10])};
                int radius = Integer.parseInt(args[3]);
                int heigth = Integer.parseInt(args[4]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                // getIndex looks the start time up in the util index file and returns the first
                // archive number to read. Archives numbered below it are never opened for this
                // command.
                IDcomp = getIndex(("broke."+s), time);
                ID = getID("broke."+s);
                // Archives are read in ascending number, and the current log is read last. The
                // workers share restored and take only the first qualifying entry per location, so
                // the block put back comes from the earliest matching break read. Numbers without
                // a file, such as 0, add nothing, because each worker returns 0 when its file does
                // not exist. When ID is 0 the inner test skips every pass, so only the current log
                // is read.
                for(;IDcomp <= ID;IDcomp++)
                {
                    if ( ID > 0)
                    {
                        if (preview)
                            total += pundoer(("broke."+s+"."+IDcomp),radius,heigth,time,p,false,args[1],args[2]);
                        else
                            total += undoer(("broke."+s+"."+IDcomp),radius,heigth,time,p,false,args[1],args[2]);

                    }
                }
                // The current log comes after every archive, so its entries only fill locations
                // that no archive entry has already set.
                if (preview)
                    total += pundoer(("broke."+s),radius,heigth,time,p,false,args[1],args[2]);
                else
                    total += undoer(("broke."+s),radius,heigth,time,p,false,args[1],args[2]);
                // total is the number of locations set across all files, or in preview the number
                // of locations sent to the player.
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Undo replaced "+total+" blocks.");
                // Hints are given only when nothing changed. A radius of 0 or less is named first.
                // Height 0 is named next, since undoer then gets an empty height range that runs
                // from the sender's Y up to but not including the same Y, and can match nothing.
                if (total < 1)
                {
                    if (radius <= 0)
                        p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving radius larger than 0.");
                    else if(heigth == 0)
                        p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving height other than 0.");
                    
                }

            }
            // Puts back, anywhere in the sender's world, blocks broken by one player at or after
            // the time. args[1] is that player's name, matched whole but ignoring case; args[2] is
            // the block filter, and args[3] to args[7] are the time. There is no preview and no
            // box.
            if (cmd.equalsIgnoreCase("wUndoP")) {
                Player p = Bukkit.getPlayerExact(sender);
                String s = null;
                int total = 0;
                int IDcomp, ID;
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int[] time = {Integer.parseInt(args[3]),Integer.parseInt(args[4]),Integer.parseInt(args[5]),Integer.parseInt(args[6]),Integer.parseInt(args[7])};
                IDcomp = getIndex(("broke."+s), time);
                ID =  getID("broke."+s);
                for(;IDcomp <= ID;IDcomp++)
                {
                    if ( ID > 0)
                    {
                        total += plrundoer("broke."+s+"."+IDcomp,time,p,false,args[1],args[2]);
                    }
                }
                total += plrundoer("broke."+s,time,p,false,args[1],args[2]);
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " PlayerUndo replaced "+total+" blocks.");
            }
            // Removes blocks placed at or after the time within a box around the sender, with the
            // same arguments as wUndo. The cleaners keep their own per-file map instead of
            // restored, and they touch a block only while it still matches the logged material.
            if (cmd.equalsIgnoreCase("wClean")) {
                Player p = Bukkit.getPlayerExact(sender);
                int total = 0;
                String s = null;
                Boolean preview = Boolean.parseBoolean(args[5]);
                int[] time = {Integer.parseInt(args[6]),Integer.parseInt(args[7]),Integer.parseInt(args[8]),Integer.parseInt(args[9]),Integer.parseInt(args[10])};
                int radius = Integer.parseInt(args[3]);
                int heigth = Integer.parseInt(args[4]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int IDcomp, ID;
                IDcomp = getIndex(("placed."+s), time);
                ID = getID("placed."+s);
                for(;IDcomp <= ID;IDcomp++)
                {
                    if ( ID > 0)
                    {
                        if (preview)
                            total += pcleaner(("placed."+s+"."+IDcomp),radius,heigth,time,p,args[1],args[2]);
                        else
                            total += cleaner(("placed."+s+"."+IDcomp),radius,heigth,time,p,args[1],args[2]);
                    }
                }
                if (preview)
                    total += pcleaner(("placed."+s),radius,heigth,time,p,args[1],args[2]);
                else
                    total += cleaner(("placed."+s),radius,heigth,time,p,args[1],args[2]);
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Clean destroyed "+total+" blocks.");
                // Same hints as wUndo. For clean, height 0 still covers the single layer one below
                // the sender's Y, so that hint appears only when nothing there matched.
                if (total < 1)
                {
                    if (radius <= 0)
                        p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving radius larger than 0.");
                    else if(heigth == 0)
                        p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving height other than 0.");    
                }
            }
            // Removes, anywhere in the sender's world, blocks placed at or after the time. args[1]
            // is the player filter, args[2] the block filter, and args[3] to args[7] the time.
            if (cmd.equalsIgnoreCase("wCleanP")) {
                Player p = Bukkit.getPlayerExact(sender);
                int total = 0;
                int[] time = {Integer.parseInt(args[3]),Integer.parseInt(args[4]),Integer.parseInt(args[5]),Integer.parseInt(args[6]),Integer.parseInt(args[7])};
                String s = Bukkit.getPlayer(p.getName()).getWorld().getName();
                int IDcomp, ID;
                IDcomp = getIndex(("placed."+s), time);
                ID = getID("placed."+s);
                for(;IDcomp <= ID;IDcomp++)
                {
                    if ( ID > 0)
                    {
                        total += plrcleaner(("placed."+s+"."+IDcomp),time,p,args[1],args[2]);
                    }
                }
                total += plrcleaner(("placed."+s),time,p,args[1],args[2]);
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " PlayerClean destroyed "+total+" blocks.");
            }
            // Redo feeds the placed logs to the same undoer and pundoer used for undo. Each
            // location in the box is set to the material first placed there at or after the time,
            // and the arguments are laid out as in wUndo.
            if (cmd.equalsIgnoreCase("wRedo")) {
                Player p = Bukkit.getPlayerExact(sender);
                int total = 0;
                String s = null;
                Boolean preview = Boolean.parseBoolean(args[5]);
                int[] time = {Integer.parseInt(args[6]),Integer.parseInt(args[7]),Integer.parseInt(args[8]),Integer.parseInt(args[9]),Integer.parseInt(args[10])};
                int radius = Integer.parseInt(args[3]);
                int heigth = Integer.parseInt(args[4]);
                s = Bukkit.getPlayer(sender).getWorld().getName();
                int IDcomp, ID;
                IDcomp = getIndex(("placed."+s), time);
                ID = getID("placed."+s);
                for(;IDcomp <= ID;IDcomp++)
                {
                    if ( ID > 0)
                    {
                        if (preview)
                            total += pundoer(("placed."+s+"."+IDcomp),radius,heigth,time,p,false,args[1],args[2]);
                        else
                            total += undoer(("placed."+s+"."+IDcomp),radius,heigth,time,p,false,args[1],args[2]);
                    }
                }
                if (preview)
                    total += pundoer(("placed."+s),radius,heigth,time,p,false,args[1],args[2]);
                else
                    total += undoer(("placed."+s),radius,heigth,time,p,false,args[1],args[2]);
                p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Redo replaced "+total+" blocks.");
                if (total < 1)
                {
                    if (radius <= 0)
                        p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving radius larger than 0.");
                    else if(heigth == 0)
                        p.sendMessage(DGREEN + "[SWatchdog]" + GREEN + " Try giving height other than 0.");
                }
            }
            // Ends the loop after this single pass; the constructor clears the flag once run
            // returns.
            stop = true;
        }
    }

    /**
     * Page 1 times reading and writing log entries on this server. Page 2 counts, per loaded
     * world, the broke and placed archive files still on disk. Output goes to p, apart from a
     * console line when a test write fails.
     */
    public void stats(Player p, int page)
    {
        Long time1 = 0L;
        Long time2 = 0L;
        
        // splits in the config is read in thousands of entries per archive, so a value of 10 gives
        // 10000. A missing or non-numeric value throws before anything is printed.
        int splits = Integer.parseInt(SWatchdog.conf.get("splits"))*1000;
        
        if (page == 1)
        {
            p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"================STATS 1/2==================");
            p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"These values will be greatly affected by the amount of load on the server.");
            // Number of the newest broke archive of the player's world. A value of 0 means there
            // is none to time.
            int ID = getID("broke."+p.getWorld().getName());
            if ( ID > 0)
            {
                time1 = Calendar.getInstance().getTimeInMillis();
                // The coordinates -1, -1, -1 are passed as text, so sniffer reads the whole
                // archive but prints only entries logged at exactly that spot. The time measured
                // is therefore almost all reading.
                sniffer("-1", "-1", "-1", ("broke."+p.getWorld().getName()+"."+ID),p);
                time2 = Calendar.getInstance().getTimeInMillis() - time1;
                // Elapsed milliseconds turned into seconds, so 500 ms becomes 0.5.
                double dd = time2;
                dd = dd / 1000;
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"Reading "+CBLUE+splits+GREEN+" entries takes: "+CBLUE+dd+GREEN+" seconds.");
                // For example, with splits=10 (10000 entries) read in 0.5 s, the rate comes to
                // 1/0.5×10000 = 20000 entries per second. A read under one millisecond counts as
                // one millisecond, as the clock can't tell it apart from zero.
                Long l = (long) (1/Math.max(dd, 0.001)*splits);
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"Which is: "+CBLUE+l+GREEN+" entries per second. ");
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"Reading through your current broke archive for your current world takes:");
                time1 = Calendar.getInstance().getTimeInMillis();
                // Reads archive numbers 0 to ID; a number with no file costs only sniffer's
                // existence check. The difference from the single-archive time is then reported as
                // what indexing saves.
                for(int i = 0; i <= ID; i++)
                {
                sniffer("-1", "-1", "-1",("broke."+p.getWorld().getName()+"."+i),p);
                }
                time2 = Calendar.getInstance().getTimeInMillis() - time1;
                double dd2 = time2;
                dd2 = dd2 / 1000;
                p.sendMessage(DGREEN+"[SWatchdog]"+CBLUE+dd2+GREEN+" seconds.");
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"Indexing saves you "+CBLUE+(dd2-dd)+ GREEN + " seconds.");
            }
            else
            {
                p.sendMessage(DGREEN+"[SWatchdog]"+CBLUE+"You do not have archived entries to test for this world.");
            }
            
            // The write test appends 1000 copies of an entry for the block at the player's
            // position to a separate brokeTest file. It opens and closes the writer for each one,
            // so every entry pays the full open, write and close cost. The entries use the log
            // line format, with (Burned) as the player field.
            Location breaks = p.getLocation(); 
            Calendar rightNow = Calendar.getInstance();
            // Kept apart from the real broke log of the world, so the timing writes never mix into
            // real entries.
            File f = new File(rootD+"/brokeTest."+breaks.getBlock().getWorld().getName()+".txt");
            time1 = Calendar.getInstance().getTimeInMillis();
            for (int i = 0; i < 1000; i++)
            {
                try {
                BufferedWriter bW = new BufferedWriter(new FileWriter(f,true));//true, if false remove old file first
                bW.write(breaks.getBlock().getX()+"."+breaks.getBlock().getY()+"."+breaks.getBlock().getZ()+"."+breaks.getBlock().getType()+":"+breaks.getBlock().getData()+".(Burned)."+
                             rightNow.get(Calendar.HOUR_OF_DAY)+":"+rightNow.get(Calendar.MINUTE) + "/" +
                             rightNow.get(Calendar.DATE) + "/" +
                             (rightNow.get(Calendar.MONTH)+1) + "/" +
                             rightNow.get(Calendar.YEAR));
                bW.newLine();
                bW.close();
               } catch (Exception e) {
                 System.out.println("[!] Watchdog skipped an testing entry, this is not fatal.");
               }
            }
            time2 = Calendar.getInstance().getTimeInMillis() - time1;
            // Deleted as soon as the timing is taken, so each run of the test starts from a new
            // file.
            f.delete();
            double dd = time2;
            dd = dd / 1000;
            // dd holds seconds per 1000 writes, and dividing again by 1000 gives seconds per
            // write. A batch taking 250 ms becomes 0.25 and then 0.00025.
            p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"Writing 1 000 entries takes: "+CBLUE+dd+GREEN+" seconds.");
            dd = dd / 1000;
            p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"Writing 1 entries takes: "+CBLUE+dd+GREEN+" seconds.");
            // 0.00025 s per write is under 0.04 and is reported as unnoticeable. A value above
            // 0.04 up to 0.2 is slightly noticeable, and above 0.2 the message asks for a smaller
            // splits value.
            if (dd < 0.04)
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"This is "+DGREEN+"unnoticeable"+GREEN+" with bare eye.");
            if (dd > 0.04 && dd <= 0.2)
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"This is "+YELLOW+"slightly noticeable"+GREEN+" with bare eye.");
            if (dd > 0.2)
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"This is "+RED+"noticeable"+GREEN+" with bare eye. Please reconfig 'splits' to smaller number in config and/or upgrade your server machine, and make sure there are no 'heavy' plugins installed.");
        }
        
        if (page == 2)
        {
            p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+"================STATS 2/2==================");

            
            // Each loaded world is reported in turn, with the counts for broke and placed archives
            // computed separately.
            List<World> wrlds = Bukkit.getWorlds();
            
            for(int i = 0; i < wrlds.size(); i++)
            {
                int id = getID("broke."+wrlds.get(i).getName());
                File f;
                int left = 0; //total broke
                // left counts the archive files numbered 0 to id that still exist, so left/id
                // shows how many of the numbered archives remain. The entry figure is left times
                // splits: with splits 10 and 3 files it prints 30000, an estimate that treats each
                // file as full.
                for(int i2 = 0; i2 <= id; i2++)
                {
                    f = new File(rootD+"/"+"broke."+wrlds.get(i).getName()+"."+i2 + ".txt");
                    if (f.exists())
                        left++;
                }
                
                // Same count for the placed archives of this world.
                int id2 = getID("placed."+wrlds.get(i).getName());
                int left2 = 0; //total placed
                for(int i2 = 0; i2 <= id2; i2++)
                {
                    f = new File(rootD+"/"+"placed."+wrlds.get(i).getName()+"."+i2 + ".txt");
                    if (f.exists())
                        left2++;
                }
                p.sendMessage(DGREEN+"[SWatchdog]"+DCBLUE+wrlds.get(i).getName()+GREEN+" has ");
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+CBLUE+left+GREEN+"/"+CBLUE+id+GREEN+" broken records ("+CBLUE+(left*splits)+GREEN+" entries) and ");
                p.sendMessage(DGREEN+"[SWatchdog]"+GREEN+CBLUE+left2+GREEN+"/"+CBLUE+id2+GREEN+" placed records ("+CBLUE+(left2*splits)+GREEN+" entries) in archive.");
            }
        }
        
    }
    
    /**
     * Prints every entry in one log whose x, y and z fields are exactly x, y and z. Returns true if
     * the file exists, even when nothing matched.
     */
    public boolean sniffer(String x, String y, String z, String logName, Player sender)
    {
        // The action word is taken from the log name. Broke logs give broken, placed logs give
        // placed, and other kinds, such as chest, keep the empty text.
        String action = "";
        if (logName.contains("brok")) 
            action = "broken";
        if (logName.contains("plac"))
            action = "placed";
        
        // Every call in this class ignores the result, so a missing file just prints nothing.
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            BufferedReader bR = null;
            try {

                bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                String sCurrentLine;
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    // A line with fewer than three fields throws here, and that failure ends the
                    // read through the catch block.
                    String[] parts = sCurrentLine.split("\\.");
                    // The comparison is on the raw text of each field, so the values must match
                    // the log's own digits and sign, for example "-7" for z minus seven.
                    if(parts[0].equals(x) && parts[1].equals(y) && parts[2].equals(z))
                    {
                        // parts[3] is shown whole, including any :data suffix, and parts[5] is the
                        // H:M/D/M/Y stamp.
                        sender.sendMessage(DGREEN+"[SWatchdog]"+GREEN+ "Block: X: "+ CBLUE +parts[0]+ GREEN +" Y: "+ CBLUE + parts[1] + GREEN +" Z: "+ CBLUE + parts[2]+ DCBLUE + " " + parts[3] + GREEN +" "+action+": "+ DCBLUE + parts[4] + GREEN+ " on "+YELLOW+parts[5]);
                    }
                }
                bR.close();
            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                // bR is closed here too, so a bad line doesn't leave the file open; any failure to
                // close is ignored.
                try { bR.close(); } catch (Exception e2) {}
                    }
            return true;
        } 
        
        else
        {
            return false;
        }
        
        

        
    }
    /**
     * Counts the blocks at Y 30 or lower broken by a player whose name contains pname, ignoring
     * case. It reads the current broke log of world and every broke archive from 1 to ID. It
     * returns the same nine-slot layout that xsniffer does, so run can print both alike.
     */
    public double[] xsnifferNoTime(Player sender, String pname, String world)
    {
        
        // Slots 0 to 7 hold one category each and slot 8 their sum. Other materials are read but
        // counted nowhere.
        double[] amounts = new double[9];
        
        int ID = getID("broke."+world);
        String logName = ("broke."+world);
        // Pass 0 reads the current log under the name set above, and passes 1 to ID read the
        // numbered archives. A file that does not exist is skipped.
        for(int i = 0; i <= ID; i++)
        {            
            if (i > 0)            
                logName = ("broke."+world+"."+ i);
            
                       
            File f = new File((rootD + "/"+logName + ".txt"));
            if (f.exists()) {
                try {

                    BufferedReader bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                    String sCurrentLine;

                    while ((sCurrentLine = bR.readLine()) != null) {
                            String[] parts = sCurrentLine.split("\\.");
                            // parts[1] is the logged Y. A line whose Y is not a number throws, and
                            // the catch below abandons the rest of that file.
                            if (Integer.parseInt(parts[1]) <= 30 && parts[4].toLowerCase().contains(pname.toLowerCase()))
                            {
                                // Only the material name before any :data part is compared,
                                // ignoring case. Both the plain and the glowing redstone ore go to
                                // slot 3.
                                if (parts[3].split(":")[0].equalsIgnoreCase("stone"))
                                    amounts[0] += 1;
                                else if (parts[3].split(":")[0].equalsIgnoreCase("dirt"))
                                    amounts[5] += 1;
                                else if (parts[3].split(":")[0].equalsIgnoreCase("coal_ore"))
                                    amounts[7] += 1;
                                else if (parts[3].split(":")[0].equalsIgnoreCase("iron_ore"))
                                    amounts[6] += 1;
                                else if (parts[3].split(":")[0].equalsIgnoreCase("redstone_ore") || parts[3].split(":")[0].equalsIgnoreCase("glowing_redstone_ore"))
                                    amounts[3] += 1;
                                else if (parts[3].split(":")[0].equalsIgnoreCase("lapis_ore"))
                                    amounts[4] += 1;
                                else if (parts[3].split(":")[0].equalsIgnoreCase("gold_ore"))
                                    amounts[1] += 1;
                                else if (parts[3].split(":")[0].equalsIgnoreCase("diamond_ore"))
                                    amounts[2] += 1;



                            }

                    }
                    bR.close();

                }
                catch(Exception e) {
                    System.out.println("[!] Watchdog failed to read the file");
                        }
                }
        

           }
        // The total is the sum of the eight categories only, so the percentages in run add up to
        // about 100.
        amounts[8]=(amounts[0]+amounts[1]+amounts[2]+amounts[3]+amounts[4]+amounts[5]+amounts[6]+amounts[7]);
        return amounts;
    }
    
    /**
     * Same tally as xsnifferNoTime, limited to entries stamped at or after time. Reading starts
     * from the archive that getIndex picks for that time.
     */
    public double[] xsniffer(int[] time, Player sender, String pname, String world)
    {
        
        double[] amounts = new double[9];
        int i = 0;
        int ID;
       
        
        ID = getID(("broke."+world));
       
        // The index lookup uses the sender's world while the file names use world. run passes the
        // sender's own world, so both name the same logs.
        String s = Bukkit.getPlayer(sender.getName()).getWorld().getName();
        i = getIndex(("broke."+s), time);
        String logName;
        // Archives from the indexed one up to ID, then the current log in the last pass.
        for(; i <= ID + 1;i++)
        {            
            // With index 2 and ID 4, the passes read archives 2, 3 and 4, and the pass with i at 5
            // reads the current log. An index of 0 names a file that is looked for and skipped
            // when it does not exist.
            logName = (i > ID) ? ("broke."+world) : ("broke."+world+"."+ i);
            
            
            


            
            
            File f = new File((rootD + "/"+logName + ".txt"));
            if (f.exists()) {
                try {

                    BufferedReader bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                    String sCurrentLine;

                    while ((sCurrentLine = bR.readLine()) != null) {
                            String[] parts = sCurrentLine.split("\\.");
                            if (Integer.parseInt(parts[1]) <= 30 && parts[4].toLowerCase().contains(pname.toLowerCase()))
                            {
                                // timE holds H:M, day, month and year in that order; hm splits the
                                // first part into hour and minute.
                                String[] timE = parts[5].split("/");
                                String[] hm = timE[0].split(":");
                                boolean doit = false;
                                // The nested test accepts entries stamped at or after time,
                                // comparing year, month and day, then hour and minute. With time
                                // {14, 30, 7, 5, 2013}, an entry at 15:10/7/5/2013 passes on its
                                // hour, 14:20/7/5/2013 fails on its minute, and 9:00/1/6/2013
                                // passes because its month 6 is past 5 before the day is looked
                                // at. A later year or month sets doit early, and nothing resets
                                // it.
                                if(Integer.parseInt(timE[3]) >= time[4])
                                {
                                    if (Integer.parseInt(timE[3]) > time[4])
                                        doit = true;
                                    if(Integer.parseInt(timE[2]) >= time[3])
                                    {
                                        if(Integer.parseInt(timE[2]) > time[3])
                                            doit = true;
                                        if(Integer.parseInt(timE[1]) >= time[2])
                                        {
                                            if(Integer.parseInt(timE[1]) > time[2])
                                                doit = true;
                                            if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                                doit = true;
                                        }
                                    }
                                }
                                
                                
                                //^^ DETERMINE DATE ^^
                                
                                if(doit)
                                {
                                    // Same category mapping as in xsnifferNoTime, applied only to
                                    // entries that passed the date test.
                                    if (parts[3].split(":")[0].equalsIgnoreCase("stone"))
                                        amounts[0] += 1;
                                    else if (parts[3].split(":")[0].equalsIgnoreCase("dirt"))
                                        amounts[5] += 1;
                                    else if (parts[3].split(":")[0].equalsIgnoreCase("coal_ore"))
                                        amounts[7] += 1;
                                    else if (parts[3].split(":")[0].equalsIgnoreCase("iron_ore"))
                                        amounts[6] += 1;
                                    else if (parts[3].split(":")[0].equalsIgnoreCase("redstone_ore") || parts[3].split(":")[0].equalsIgnoreCase("glowing_redstone_ore"))
                                        amounts[3] += 1;
                                    else if (parts[3].split(":")[0].equalsIgnoreCase("lapis_ore"))
                                        amounts[4] += 1;
                                    else if (parts[3].split(":")[0].equalsIgnoreCase("gold_ore"))
                                        amounts[1] += 1;
                                    else if (parts[3].split(":")[0].equalsIgnoreCase("diamond_ore"))
                                        amounts[2] += 1;
                                }

                            }

                    }
                    bR.close();

                }
                catch(Exception e) {
                    System.out.println("[!] Watchdog failed to read the file");
                        }
                }
        
           }
        amounts[8]=(amounts[0]+amounts[1]+amounts[2]+amounts[3]+amounts[4]+amounts[5]+amounts[6]+amounts[7]);
        return amounts;
    }
    
    /**
     * Prints the entries of one log stamped at or after time, using the same date test as
     * xsniffer. With block null, an entry matches when its type or its player field contains s.
     * Otherwise its type must contain block and its player field must contain s. Both matches
     * ignore case and accept any substring.
     */
    public void tsniffer(String s, String block, String logName, int[] time, Player sender)
    {
        
        
        // Every log name without brok is labelled placed, including chest and animal logs.
        String action = "placed";
        if (logName.contains("brok")) 
            action = "broken";
           
        
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            try {
                BufferedReader bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                String sCurrentLine;

                while ((sCurrentLine = bR.readLine()) != null) {
                    String[] parts = sCurrentLine.split("\\.");
                    
                    // Each line is split into its date parts before any filter, so a line with
                    // fewer than six fields throws and ends this file through the catch.
                    String[] timE = parts[5].split("/");
                    String[] hm = timE[0].split(":");
                    boolean doit = false;
                    if(Integer.parseInt(timE[3]) >= time[4])
                    {
                        if (Integer.parseInt(timE[3]) > time[4])
                            doit = true;
                        if(Integer.parseInt(timE[2]) >= time[3])
                        {
                            if(Integer.parseInt(timE[2]) > time[3])
                                doit = true;
                            if(Integer.parseInt(timE[1]) >= time[2])
                            {
                                if(Integer.parseInt(timE[1]) > time[2])
                                    doit = true;
                                if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                    doit = true;
                            }
                        }
                    }
                   
                                
                   //^^ THAT WAS TO KNOW WHETHER TO DO ^^
                    
                    if (doit)
                    {
                    // block is the text run passes as args[2]. A null value selects the looser
                    // search across both the type and the player field.
                    if (block == null)
                    {
                        if (parts[3].toLowerCase().contains(s.toLowerCase()) || parts[4].toLowerCase().contains(s.toLowerCase()))
                        {
                            sender.sendMessage(DGREEN+"[SWatchdog]"+GREEN+ "Block: X: "+ CBLUE +parts[0]+ GREEN +" Y: "+ CBLUE + parts[1] + GREEN +" Z: "+ CBLUE + parts[2]+DCBLUE + " "+ parts[3] + GREEN +" "+action+": "+ DCBLUE + parts[4] + GREEN+ " on "+YELLOW+parts[5]);
                        }
                    }
                    else
                    {
                        if (parts[3].toLowerCase().contains(block.toLowerCase()) && parts[4].toLowerCase().contains(s.toLowerCase()))
                          sender.sendMessage(DGREEN+"[SWatchdog]"+GREEN+ "Block: X: "+ CBLUE +parts[0]+ GREEN +" Y: "+ CBLUE + parts[1] + GREEN +" Z: "+ CBLUE + parts[2]+DCBLUE + " "+ parts[3] + GREEN +" "+action+": "+ DCBLUE + parts[4] + GREEN+ " on "+YELLOW+parts[5]);
                    }
                    }
                }
                bR.close();

            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                    }
            } 
        
        

        
    }

    /**
     * Prints the entries of one log inside a box centred on X, Y, Z. X and Z run from the centre
     * minus radius to the centre plus radius. For a height of 0 or more, Y runs from one below the
     * centre to the centre plus height, so Y 64 with height 5 covers 63 to 69. A negative height
     * moves the bottom down instead, so height -3 covers 60 to 64.
     */
    public void rsniffer(int X, int Y, int Z, String logName,Player sender, int radius, int height)    
    {
        String action = "placed";
        int fakeHeight = 0;
        if (height < 0)
        {
            fakeHeight = height;
            height = 0;
        }
        if (logName.contains("brok")) 
            action = "broken";
           
        
        int minX = X-radius;
        int minY = Y - 1 + fakeHeight;
        int minZ = Z-radius;
        
        int maxX = X+radius;
        int maxY = Y + height;
        int maxZ = Z+radius;
             
        
        
        
        File f = new File(rootD + "/"+logName + ".txt");
        if (f.exists()) {
            try {
                BufferedReader bR = new BufferedReader(new FileReader(rootD + "/"+logName + ".txt"));
                String sCurrentLine;
                while ((sCurrentLine = bR.readLine()) != null) {
                    String[] parts = sCurrentLine.split("\\.");
                    // Fields are parsed as they are compared. A line whose coordinates are not
                    // numbers throws, and the catch stops reading that file.
                    if(minX <= Integer.parseInt(parts[0]) && maxX >= Integer.parseInt(parts[0]))
                    {
                        if(minY <= Integer.parseInt(parts[1]) && maxY >= Integer.parseInt(parts[1]))
                        {
                            if(minZ <= Integer.parseInt(parts[2]) && maxZ >= Integer.parseInt(parts[2]))
                            {
                                
                                sender.sendMessage(DGREEN+"[SWatchdog]"+GREEN+ "Block: X: "+ CBLUE +parts[0]+ GREEN +" Y: "+ CBLUE + parts[1] + GREEN +" Z: "+ CBLUE + parts[2]+DCBLUE + " "+ parts[3] + GREEN +" "+action+": "+ DCBLUE + parts[4] + GREEN+ " on "+YELLOW+parts[5]);
                            }
                        }
                    }
                    
                }
                bR.close();

            } catch (Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
            }

        }
    }

    /**
     * Prints animal entries within the square from X minus radius to X plus radius and from Z
     * minus radius to Z plus radius, at any height. type must equal the whole type field, ignoring
     * case, unless it is exactly any; that special value is tested with case.
     */
    public void ranisniffer(int X, int Z, String logName,Player sender, int radius, String type)    
    {
        int minX = X-radius;
        int minZ = Z-radius;
        
        int maxX = X+radius;
        int maxZ = Z+radius;
             
        
        
        
        File f = new File(rootD + "/"+logName + ".txt");
        if (f.exists()) {
            try {
                BufferedReader bR = new BufferedReader(new FileReader(rootD + "/"+logName + ".txt"));
                String sCurrentLine;
                while ((sCurrentLine = bR.readLine()) != null) {
                    String[] parts = sCurrentLine.split("\\.");
                    // The type test runs before any number is parsed, so lines of other types are
                    // passed over without their coordinates being read.
                    if(type.equalsIgnoreCase(parts[3]) || type.equals("any"))
                    {
                        if(minX <= Integer.parseInt(parts[0]) && maxX >= Integer.parseInt(parts[0]))
                        {

                            if(minZ <= Integer.parseInt(parts[2]) && maxZ >= Integer.parseInt(parts[2]))
                            {

                                sender.sendMessage(DGREEN+"[SWatchdog]"+GREEN+ "Block: X: "+ CBLUE +parts[0]+ GREEN +" Y: "+ CBLUE + parts[1] + GREEN +" Z: "+ CBLUE + parts[2]+DCBLUE + " "+ parts[3] + GREEN +" was slain by "+ DCBLUE + parts[4] + GREEN+ " on "+YELLOW+parts[5]);
                            }
                        }
                    }
                    
                }
                bR.close();

            } catch (Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
            }

        }
    }
    
    /**
     * Sets each qualifying location in the box around p to the material of its logged entry and
     * returns how many it set. An entry qualifies when it lies inside the box, is not FIRE unless
     * Fire is true, is stamped at or after time, and passes the block and player filters; a null
     * blck or plr lets any value through. Locations already in restored are left alone, so across
     * the files of one command only the first qualifying entry per location is applied.
     */
    public int undoer(String logName, int radius, int heigth, int[] time, Player p, boolean Fire, String plr, String blck)//if player is null, do anyone
    {
        int amount = 0;
        int fakeHeight = 0;
        // A negative height lowers the bottom of the range instead of raising the top. With the
        // sender at Y 64, height 5 covers 64 to 68 and height -3 covers 61 to 63.
        if (heigth < 0)
        {
            fakeHeight = heigth;
            heigth = 0;
        }
        // loc starts as the sender's own location, so the changes happen in the sender's world. It
        // is then reused as a cursor, one position per entry.
        Location loc = p.getLocation();
        
        String sCurrentLine = null;
        int boundX1 = 0;
        int boundX2 = 0;
        int boundY1 = 0;
        int boundY2 = 0;
        int boundZ1 = 0;
        int boundZ2 = 0;
        
        boundX1 = p.getLocation().getBlockX()-radius;
        boundX2 = p.getLocation().getBlockX()+radius;
        
        boundY1 = p.getLocation().getBlockY()+fakeHeight;
        boundY2 = p.getLocation().getBlockY()+heigth;
        
        boundZ1 = p.getLocation().getBlockZ()-radius;
        boundZ2 = p.getLocation().getBlockZ()+radius;
        
        
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            BufferedReader bR = null;
            try {
                
                bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                // isdone is restored itself, not a copy, so what this file marks still counts when
                // the next file is read.
                HashMap<Location,String> isdone = restored;
                
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    boolean doit = false;
                    String[] parts = sCurrentLine.split("\\.");
                    int X = Integer.parseInt(parts[0]); //x
                    int Y = Integer.parseInt(parts[1]); //y
                    int Z = Integer.parseInt(parts[2]); //z
                    String[] mt = parts[3].split(":");
                    // getMaterial matches the exact enum name, such as STONE, which is how
                    // getType() is written into the logs.
                    Material mat = Material.getMaterial(mt[0]);
                    
                    
                    
                    
                    // FIRE entries are skipped before the box test. Every call in run passes
                    // false, so entries logged as FIRE are never restored by these commands.
                    if (mt[0].equalsIgnoreCase("FIRE") && !Fire) //if burnt stuff
                        continue;
                    
                    if (boundX1 <= X && boundX2 >= X)
                    {
                        if (boundZ1 <= Z && boundZ2 >= Z)
                        {
                            // The top bound is strict, unlike those for X and Z, so height counts
                            // layers from the sender's Y: height 1 covers that Y alone, and height
                            // 0 covers none.
                            if (boundY1 <= Y && boundY2 > Y)
                            {
                                //DETERMINE DATE
                                
                                String[] timE = parts[5].split("/");
                                String[] hm = timE[0].split(":");
                               
                                
                                if(Integer.parseInt(timE[3]) >= time[4])
                                {
                                    if (Integer.parseInt(timE[3]) > time[4])
                                        doit = true;
                                    if(Integer.parseInt(timE[2]) >= time[3])
                                    {
                                        if(Integer.parseInt(timE[2]) > time[3])
                                            doit = true;
                                        if(Integer.parseInt(timE[1]) >= time[2])
                                        {
                                            if(Integer.parseInt(timE[1]) > time[2])
                                                doit = true;
                                            if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                                doit = true;
                                        }
                                    }
                                }
                                
                                
                                //^^ DETERMINE DATE ^^
                                
                                
                                if (doit)
                                {
                                    // Only X, Y and Z are replaced. World, yaw and pitch stay
                                    // those of the sender, so keys in restored compare
                                    // consistently within one call.
                                    loc.setX(X);
                                    loc.setY(Y);
                                    loc.setZ(Z);
                                    
                                    // The isdone map records each location already written, so
                                    // that only the first qualifying line for a coordinate is
                                    // applied, in this file and the later ones the command reads.
                                    // It keeps a copy, as loc moves on.
                                    if (isdone.get(loc) == null)
                                    {
                                        Block block = loc.getBlock();
                                        
                                        // The filters come after the isdone check and before the
                                        // location is marked, so an entry that fails them leaves
                                        // the location free for a later entry. blck is compared
                                        // with the type name before any :data part and plr with
                                        // the whole player field, both ignoring case.
                                        if (blck != null && !parts[3].split(":")[0].equalsIgnoreCase(blck))
                                            continue;
                                        
                                        if (plr != null && !parts[4].equalsIgnoreCase(plr))
                                            continue;
                                            
                                        block.setType(mat);
                                        // A :data suffix is applied as the block's data byte.
                                        // Byte.valueOf accepts only -128 to 127; anything else
                                        // throws into the catch below and ends this file's pass.
                                        if (mt.length == 2)
                                        {
                                            block.setData(Byte.valueOf(mt[1]));
                                        }
                                        
                                        isdone.put(loc.clone(), "Yes");
                                        amount++;
                                    }
                                }
                            }
                        }
                       
                    }
                    doit = false;
                }
                bR.close();
                // Replacing the local reference leaves restored untouched, so its marks carry on
                // to the next file of the command.
                isdone = new HashMap<Location,String>();
                isdone.clear();
                
                return amount;

            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                System.out.println("Culprit: " + sCurrentLine);
                // Closed first, so that a repair can rewrite the file.
                try { bR.close(); } catch (Exception e2) {}
                // A line without any dot is the kind integrityCheck counts as damaged, so it is
                // passed to repair or reported as an integrity problem; any other failure comes
                // from a line with a bad field. In both cases the blocks set before the failure
                // stay set, and their count is returned.
                if(!sCurrentLine.contains("."))
                    if(SWatchdog.conf.get("autoRepair").equalsIgnoreCase("true"))
                    {
                        // integrityCheck(true) rewrites each damaged current log of every loaded
                        // world. The user is asked to run the command again because this pass
                        // stopped early.
                        integrityCheck(true);
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There was an integrity problem, which was passed for auto-repair. Run the comman again. ");
                    }
                    else
                    {
                        System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There seems to be a problem with fileintegrity. ");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" Use /wutil repairintegrity and try again. ");
                    }
                else // an entry with a bad field: the rest of this file was not reached
                    p.sendMessage(DGREEN+"[SWatchdog]"+RED+" A damaged entry in "+logName+" stopped its pass early, so fewer blocks were changed: "+sCurrentLine);
            }
        }
        
        // Reached when the file does not exist, which gives 0, or after a failure, which gives the
        // count set so far.
        return amount;
        
        
    }
    
    /**
     * Turns to air the qualifying placed blocks inside the box around p and returns how many it
     * cleared. A block is cleared only while its current type equals the logged material, or while
     * it is GRASS where DIRT was logged, so a block since replaced by something else is kept.
     * Entry, date and filter rules match undoer, but the height range sits one layer lower and
     * includes its top.
     */
    public int cleaner(String logName, int radius, int heigth, int[] time, Player p, String plr, String blck)//if player is null, do anyone
    {
        int amount = 0;
        int fakeHeight = 0;
        if (heigth < 0)
        {
            fakeHeight = heigth;
            heigth = 0;
        }
        Location loc = p.getLocation();
        
        String sCurrentLine = null;
        int boundX1 = 0;
        int boundX2 = 0;
        int boundY1 = 0;
        int boundY2 = 0;
        int boundZ1 = 0;
        int boundZ2 = 0;
        
        boundX1 = p.getLocation().getBlockX()-radius;
        boundX2 = p.getLocation().getBlockX()+radius;
        
        // With the sender at Y 64, height 5 covers 63 to 68, height 0 covers 63 only, and height
        // -3 covers 60 to 63. The range starts one layer below the sender's Y.
        boundY1 = p.getLocation().getBlockY()+fakeHeight-1;
        boundY2 = p.getLocation().getBlockY()+heigth-1;
        
        boundZ1 = p.getLocation().getBlockZ()-radius;
        boundZ2 = p.getLocation().getBlockZ()+radius;
        
        
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            BufferedReader bR = null;
            try {
                
                bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                // A fresh map is made for each file. A location cleared here is air afterwards, so
                // the material check keeps a later file from counting it again.
                HashMap<Location,String> isdone = new HashMap<Location,String>();
                
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    boolean doit = false;
                    String[] parts = sCurrentLine.split("\\.");
                    int X = Integer.parseInt(parts[0]); //x
                    int Y = Integer.parseInt(parts[1]); //y
                    int Z = Integer.parseInt(parts[2]); //z
                    if (boundX1 <= X && boundX2 >= X)
                    {
                        if (boundZ1 <= Z && boundZ2 >= Z)
                        {
                            if (boundY1 <= Y && boundY2 >= Y)
                            {
                                //DETERMINE DATE
                                
                                String[] timE = parts[5].split("/");
                                String[] hm = timE[0].split(":");
                               
                                
                                if(Integer.parseInt(timE[3]) >= time[4])
                                {
                                    if (Integer.parseInt(timE[3]) > time[4])
                                        doit = true;
                                    if(Integer.parseInt(timE[2]) >= time[3])
                                    {
                                        if(Integer.parseInt(timE[2]) > time[3])
                                            doit = true;
                                        if(Integer.parseInt(timE[1]) >= time[2])
                                        {
                                            if(Integer.parseInt(timE[1]) > time[2])
                                                doit = true;
                                            if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                                doit = true;
                                        }
                                    }
                                }
                                
                                
                                //^^ DETERMINE DATE ^^
                                if (doit)
                                {
                                    loc.setX(X);
                                    loc.setY(Y);
                                    loc.setZ(Z);
                                    
                                    if (isdone.get(loc) == null)
                                    {
                                        Block block = loc.getBlock();
                                        // The current block is compared with the logged material
                                        // before the filters. A location whose block no longer
                                        // matches is never marked, so a later entry for it can
                                        // still match.
                                        if (block.getType() == Material.getMaterial(parts[3].split(":")[0]) || (block.getType() == Material.GRASS && parts[3].split(":")[0].equals("DIRT")))//make blocks be destroyed if they are correct
                                        {
                                            
                                            // Failing a filter skips the entry without marking the
                                            // location.
                                            if (blck != null && !parts[3].split(":")[0].equalsIgnoreCase(blck))
                                                continue;
                                            
                                            if (plr != null && !parts[4].equalsIgnoreCase(plr))
                                                continue;
                                            block.setType(Material.AIR);
                                            
                                            isdone.put(loc.clone(), "Yes");//make them not repeat.
                                            amount++;
                                        }
                                    }
                                }
                            }
                        }
                       
                    }
                }
                bR.close();
                isdone = new HashMap<Location,String>();
                return amount;

            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                System.out.println("Culprit: " + sCurrentLine);
                // Closed first, so that a repair can rewrite the file.
                try { bR.close(); } catch (Exception e2) {}
                if(!sCurrentLine.contains("."))
                    if(SWatchdog.conf.get("autoRepair").equalsIgnoreCase("true"))
                    {
                        integrityCheck(true);
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There was an integrity problem, which was passed for auto-repair. Run the comman again. ");
                    }
                    else
                    {
                        System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There seems to be a problem with fileintegrity. ");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" Use /wutil repairintegrity and try again. ");
                    }
                else // an entry with a bad field: the rest of this file was not reached
                    p.sendMessage(DGREEN+"[SWatchdog]"+RED+" A damaged entry in "+logName+" stopped its pass early, so fewer blocks were changed: "+sCurrentLine);
            }
        }
        
        return amount;
        
        
    }
        /**
         * Puts back, anywhere in the sender's world, the blocks from entries whose player field
         * equals plr, ignoring case, and that are stamped at or after time. There is no box, and a
         * null plr matches no entry, since equalsIgnoreCase returns false for null. It shares
         * restored with the other undo workers, so the first qualifying entry per location wins
         * across files.
         */
        public int plrundoer(String logName, int[] time, Player p, boolean Fire, String plr, String blck)
    {
        int amount = 0;
        Location loc = p.getLocation();
        
        String sCurrentLine = null;
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            BufferedReader bR = null;
            try {
                
                bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                HashMap<Location,String> isdone = restored;
                
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    boolean doit = false;
                    String[] parts = sCurrentLine.split("\\.");
                    String[] mt = parts[3].split(":");
                    Material mat = Material.getMaterial(mt[0]);
                    // The FIRE check runs before the date is parsed, as in undoer; every caller
                    // passes false.
                    if (mt[0].equalsIgnoreCase("FIRE") && !Fire) //if burnt stuff
                        continue;
                    
                    
                    //DETERMINE DATE
                    
                    String[] timE = parts[5].split("/");
                    String[] hm = timE[0].split(":");


                    if(Integer.parseInt(timE[3]) >= time[4])
                    {
                        if (Integer.parseInt(timE[3]) > time[4])
                            doit = true;
                        if(Integer.parseInt(timE[2]) >= time[3])
                        {
                            if(Integer.parseInt(timE[2]) > time[3])
                                doit = true;
                            if(Integer.parseInt(timE[1]) >= time[2])
                            {
                                if(Integer.parseInt(timE[1]) > time[2])
                                    doit = true;
                                if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                    doit = true;
                            }
                        }
                    }


                    //^^ DETERMINE DATE ^^
                    if (!doit)
                        continue;
                    
                                    // Coordinates are parsed only after the date test passes, so
                                    // lines outside the time are never parsed for numeric fields.
                                    int X = Integer.parseInt(parts[0]);
                                    int Y = Integer.parseInt(parts[1]);
                                    int Z = Integer.parseInt(parts[2]);
                                    loc.setX(X);
                                    loc.setY(Y);
                                    loc.setZ(Z);
                                    if (isdone.get(loc) == null)
                                    {
                                        Block block = loc.getBlock();
                                        if (parts[4].equalsIgnoreCase(plr))
                                        {

                                            // blck limits the type as in undoer, and a failing
                                            // entry leaves the location unmarked.
                                            if (blck != null && !parts[3].split(":")[0].equalsIgnoreCase(blck))
                                                continue;

                                            block.setType(mat);
                                            if (mt.length == 2)
                                            {
                                                block.setData(Byte.valueOf(mt[1]));
                                            }
                                            isdone.put(loc.clone(), "Yes");
                                            amount++;
                                        }
                                    }
                    
                    doit = false;
                }
                bR.close();
                isdone = new HashMap<Location,String>();
                isdone.clear();
                
                return amount;

            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                System.out.println("Culprit: " + sCurrentLine);
                // Closed first, so that a repair can rewrite the file.
                try { bR.close(); } catch (Exception e2) {}
                if(!sCurrentLine.contains("."))
                    if(SWatchdog.conf.get("autoRepair").equalsIgnoreCase("true"))
                    {
                        integrityCheck(true);
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There was an integrity problem, which was passed for auto-repair. Run the comman again. ");
                    }
                    else
                    {
                        System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There seems to be a problem with fileintegrity. ");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" Use /wutil repairintegrity and try again. ");
                    }
                else // an entry with a bad field: the rest of this file was not reached
                    p.sendMessage(DGREEN+"[SWatchdog]"+RED+" A damaged entry in "+logName+" stopped its pass early, so fewer blocks were changed: "+sCurrentLine);
            }
        }
        
        return amount;
        
        
    }
        
    /**
     * Clears, anywhere in the sender's world, placed blocks stamped at or after time. It uses the
     * same current-block check as cleaner, and a null plr or blck accepts every value. A fresh map
     * per file keeps one location from being counted twice within that file.
     */
    public int plrcleaner(String logName, int[] time, Player p, String plr, String blck)//if player is null, do anyone
    {
        int amount = 0;
        Location loc = p.getLocation();
        
        String sCurrentLine = null;
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            BufferedReader bR = null;
            try {
                
                bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                HashMap<Location,String> isdone = new HashMap<Location,String>();
                
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    boolean doit = false;
                    String[] parts = sCurrentLine.split("\\.");
                    
                    
                    
                    
                    //DETERMINE DATE
                    
                    String[] timE = parts[5].split("/");
                    String[] hm = timE[0].split(":");


                    if(Integer.parseInt(timE[3]) >= time[4])
                    {
                        if (Integer.parseInt(timE[3]) > time[4])
                            doit = true;
                        if(Integer.parseInt(timE[2]) >= time[3])
                        {
                            if(Integer.parseInt(timE[2]) > time[3])
                                doit = true;
                            if(Integer.parseInt(timE[1]) >= time[2])
                            {
                                if(Integer.parseInt(timE[1]) > time[2])
                                    doit = true;
                                if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                    doit = true;
                            }
                        }
                    }

                
                    //^^ DETERMINE DATE ^^
                    if (doit)
                    {
                        int X = Integer.parseInt(parts[0]);
                        int Y = Integer.parseInt(parts[1]);
                        int Z = Integer.parseInt(parts[2]);
                        loc.setX(X);
                        loc.setY(Y);
                        loc.setZ(Z);
                        if (isdone.get(loc) == null)
                        {
                            Block block = loc.getBlock();
                            // Same check as cleaner: the world's block must still be the logged
                            // material, or GRASS where DIRT was logged.
                            if (block.getType() == Material.getMaterial(parts[3].split(":")[0]) || (block.getType() == Material.GRASS && parts[3].split(":")[0].equals("DIRT")))//make blocks be destroyed if they are correct
                            {

                                if (blck != null && !parts[3].split(":")[0].equalsIgnoreCase(blck))
                                    continue;

                                // Failing either filter skips the entry before the location is
                                // marked, so another entry for it may still clear it.
                                if (plr != null && !parts[4].equalsIgnoreCase(plr))
                                    continue;
                                block.setType(Material.AIR);

                                isdone.put(loc.clone(), "Yes");//make them not repeat.
                                amount++;
                            }
                        }
                    }
                }
                bR.close();
                isdone = new HashMap<Location,String>();
                return amount;

            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                System.out.println("Culprit: " + sCurrentLine);
                // Closed first, so that a repair can rewrite the file.
                try { bR.close(); } catch (Exception e2) {}
                if(!sCurrentLine.contains("."))
                    if(SWatchdog.conf.get("autoRepair").equalsIgnoreCase("true"))
                    {
                        integrityCheck(true);
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There was an integrity problem, which was passed for auto-repair. Run the comman again. ");
                    }
                    else
                    {
                        System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There seems to be a problem with fileintegrity. ");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" Use /wutil repairintegrity and try again. ");
                    }
                else // an entry with a bad field: the rest of this file was not reached
                    p.sendMessage(DGREEN+"[SWatchdog]"+RED+" A damaged entry in "+logName+" stopped its pass early, so fewer blocks were changed: "+sCurrentLine);
            }
        }
        
        return amount;
        
        
    }
    /**
     * This is the preview form of undoer. sendBlockChange changes only what this player sees, so
     * the world itself is left unchanged. The data byte is read from mt[1] when the entry carries
     * a ":data" suffix, as undoer does, and is 0 otherwise.
     */
    public int pundoer(String logName, int radius, int heigth, int[] time, Player p, boolean Fire, String plr, String blck)//if player is null, do anyone
    {
        int amount = 0;
        int fakeHeight = 0;
        if (heigth < 0)
        {
            fakeHeight = heigth;
            heigth = 0;
        }
        Location loc = p.getLocation();
        
        String sCurrentLine = null;
        int boundX1 = 0;
        int boundX2 = 0;
        int boundY1 = 0;
        int boundY2 = 0;
        int boundZ1 = 0;
        int boundZ2 = 0;
        
        boundX1 = p.getLocation().getBlockX()-radius;
        boundX2 = p.getLocation().getBlockX()+radius;
        
        boundY1 = p.getLocation().getBlockY()+fakeHeight;
        boundY2 = p.getLocation().getBlockY()+heigth;
        
        boundZ1 = p.getLocation().getBlockZ()-radius;
        boundZ2 = p.getLocation().getBlockZ()+radius;
        
        
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            BufferedReader bR = null;
            try {
                
                bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                // Sharing restored with undoer means the preview shows, for each location, the
                // same first entry a real undo would apply.
                HashMap<Location,String> isdone = restored;
                
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    boolean doit = false;
                    String[] parts = sCurrentLine.split("\\.");
                    int X = Integer.parseInt(parts[0]); //x
                    int Y = Integer.parseInt(parts[1]); //y
                    int Z = Integer.parseInt(parts[2]); //z
                    String[] mt = parts[3].split(":");
                    Material mat = Material.getMaterial(mt[0]);
                    
                    
                    
                    
                    if (mt[0].equalsIgnoreCase("FIRE") && !Fire) //if burnt stuff
                        continue;
                    
                    if (boundX1 <= X && boundX2 >= X)
                    {
                        if (boundZ1 <= Z && boundZ2 >= Z)
                        {
                            // Same strict top bound as undoer, so height 0 previews nothing.
                            if (boundY1 <= Y && boundY2 > Y)
                            {
                                //DETERMINE DATE
                                
                                String[] timE = parts[5].split("/");
                                String[] hm = timE[0].split(":");


                                if(Integer.parseInt(timE[3]) >= time[4])
                                {
                                    if (Integer.parseInt(timE[3]) > time[4])
                                        doit = true;
                                    if(Integer.parseInt(timE[2]) >= time[3])
                                    {
                                        if(Integer.parseInt(timE[2]) > time[3])
                                            doit = true;
                                        if(Integer.parseInt(timE[1]) >= time[2])
                                        {
                                            if(Integer.parseInt(timE[1]) > time[2])
                                                doit = true;
                                            if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                                doit = true;
                                        }
                                    }
                                }


                                //^^ DETERMINE DATE ^^
                                
                                
                                if (doit)
                                {
                                    loc.setX(X);
                                    loc.setY(Y);
                                    loc.setZ(Z);
                                    
                                    if (isdone.get(loc) == null)
                                    {
                                        if (blck != null && !parts[3].split(":")[0].equalsIgnoreCase(blck))
                                            continue;
                                        
                                        if (plr != null && !parts[4].equalsIgnoreCase(plr))
                                            continue;
                                            
                                        // Every location sent is counted, and wUndo and wRedo
                                        // report that count as blocks replaced, although the world
                                        // stays as it was.
                                        p.sendBlockChange(loc, mat, mt.length == 2 ? Byte.valueOf(mt[1]) : (byte) 0);
                                        isdone.put(loc.clone(), "Yes");
                                        amount++;
                                    }
                                }
                            }
                        }
                       
                    }
                    doit = false;
                }
                bR.close();
                isdone = new HashMap<Location,String>();
                isdone.clear();
                
                return amount;

            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                System.out.println("Culprit: " + sCurrentLine);
                // Closed first, so that a repair can rewrite the file.
                try { bR.close(); } catch (Exception e2) {}
                
                if(!sCurrentLine.contains("."))
                    if(SWatchdog.conf.get("autoRepair").equalsIgnoreCase("true"))
                    {
                        integrityCheck(true);
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There was an integrity problem, which was passed for auto-repair. Run the comman again. ");
                    }
                    else
                    {
                        System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There seems to be a problem with fileintegrity. ");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" Use /wutil repairintegrity and try again. ");
                    }
                else // an entry with a bad field: the rest of this file was not reached
                    p.sendMessage(DGREEN+"[SWatchdog]"+RED+" A damaged entry in "+logName+" stopped its pass early, so fewer blocks were changed: "+sCurrentLine);
            }
        }
        
        return amount;
        
        
    }
    
    /**
     * Preview form of cleaner, with the same box, date, filter and current-block rules. Each match
     * is only sent to p as air.
     */
    public int pcleaner(String logName, int radius, int heigth, int[] time, Player p, String plr, String blck)//if player is null, do anyone
    {
        int amount = 0;
        int fakeHeight = 0;
        if (heigth < 0)
        {
            fakeHeight = heigth;
            heigth = 0;
        }
        Location loc = p.getLocation();
        
        String sCurrentLine = null;
        int boundX1 = 0;
        int boundX2 = 0;
        int boundY1 = 0;
        int boundY2 = 0;
        int boundZ1 = 0;
        int boundZ2 = 0;
        
        boundX1 = p.getLocation().getBlockX()-radius;
        boundX2 = p.getLocation().getBlockX()+radius;
        
        boundY1 = p.getLocation().getBlockY()+fakeHeight-1;
        boundY2 = p.getLocation().getBlockY()+heigth-1;
        
        boundZ1 = p.getLocation().getBlockZ()-radius;
        boundZ2 = p.getLocation().getBlockZ()+radius;
        
        
        File f = new File((rootD + "/"+logName + ".txt"));
        if (f.exists()) {
            BufferedReader bR = null;
            try {
                
                bR = new BufferedReader(new FileReader((rootD + "/"+logName + ".txt")));
                HashMap<Location,String> isdone = new HashMap<Location,String>();
                
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    boolean doit = false;
                    String[] parts = sCurrentLine.split("\\.");
                    int X = Integer.parseInt(parts[0]); //x
                    int Y = Integer.parseInt(parts[1]); //y
                    int Z = Integer.parseInt(parts[2]); //z
                    if (boundX1 <= X && boundX2 >= X)
                    {
                        if (boundZ1 <= Z && boundZ2 >= Z)
                        {
                            if (boundY1 <= Y && boundY2 >= Y)
                            {
                                //DETERMINE DATE
                                
                                String[] timE = parts[5].split("/");
                                String[] hm = timE[0].split(":");


                                if(Integer.parseInt(timE[3]) >= time[4])
                                {
                                    if (Integer.parseInt(timE[3]) > time[4])
                                        doit = true;
                                    if(Integer.parseInt(timE[2]) >= time[3])
                                    {
                                        if(Integer.parseInt(timE[2]) > time[3])
                                            doit = true;
                                        if(Integer.parseInt(timE[1]) >= time[2])
                                        {
                                            if(Integer.parseInt(timE[1]) > time[2])
                                                doit = true;
                                            if((Integer.parseInt(hm[0]) >= time[0] && Integer.parseInt(hm[1]) >= time[1]) || Integer.parseInt(hm[0]) > time[0])
                                                doit = true;
                                        }
                                    }
                                }
                                
                                //^^ DETERMINE DATE ^^
                                if (doit)
                                {
                                    loc.setX(X);
                                    loc.setY(Y);
                                    loc.setZ(Z);
                                    
                                    if (isdone.get(loc) == null)
                                    {
                                        Block block = loc.getBlock();
                                        // The check reads the world, not what p was sent, so
                                        // repeating the preview matches the same blocks and gives
                                        // the same count.
                                        if (block.getType() == Material.getMaterial(parts[3].split(":")[0]) || (block.getType() == Material.GRASS && parts[3].split(":")[0].equals("DIRT")))//make blocks be destroyed if they are correct
                                        {
                                            
                                            if (blck != null && !parts[3].split(":")[0].equalsIgnoreCase(blck))
                                                continue;
                                            
                                            if (plr != null && !parts[4].equalsIgnoreCase(plr))
                                                continue;
                                            
                                            
                                            p.sendBlockChange(loc, Material.AIR, (byte) 0);
                                            
                                            isdone.put(loc.clone(), "Yes");
                                            amount++;
                                        }
                                    }
                                }
                            }
                        }
                       
                    }
                }
                bR.close();
                isdone = new HashMap<Location,String>();
                
                
                return amount;

            }catch(Exception e) {
                System.out.println("[!] Watchdog failed to read the file");
                System.out.println("Culprit: " + sCurrentLine);
                // Closed first, so that a repair can rewrite the file.
                try { bR.close(); } catch (Exception e2) {}
                if(!sCurrentLine.contains("."))
                    if(SWatchdog.conf.get("autoRepair").equalsIgnoreCase("true"))
                    {
                        integrityCheck(true);
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There was an integrity problem, which was passed for auto-repair. Run the comman again. ");
                    }
                    else
                    {
                        System.out.println("The problem seems to be file integrirty. Please run '/wutil repairintegrity'");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" There seems to be a problem with fileintegrity. ");
                        p.sendMessage(DGREEN+"[SWatchdog]"+RED+" Use /wutil repairintegrity and try again. ");
                    }
                else // an entry with a bad field: the rest of this file was not reached
                    p.sendMessage(DGREEN+"[SWatchdog]"+RED+" A damaged entry in "+logName+" stopped its pass early, so fewer blocks were changed: "+sCurrentLine);
            }
        }
        
        return amount;
        
        
    }
    
    /**
     * Returns the newest archive number for logName, read from the first line of
     * util/lastID<logName>.txt; an empty file gives 0. If the file can't be opened or read, or its
     * first line is not a whole number, it prints a message, calls plugin.checks() and returns 0.
     * A logName of exactly broke or placed instead returns -1 at once.
     */
    public int getID(String logName)
    {
        int ID = 0;
        String sCurrentLine = null;
        try {
                BufferedReader bR = new BufferedReader(new FileReader(rootD + "/util/lastID"+logName + ".txt"));
                if ((sCurrentLine = bR.readLine()) != null)
                {
                    
                    ID =  Integer.parseInt(sCurrentLine);
                }
            bR.close();  
        }catch(Exception e) {
            if(logName.equalsIgnoreCase("broke") || logName.equalsIgnoreCase("placed"))
                return -1;
            System.out.println("[!] Watchdog couldn't read the lastID"+logName+".txt. Attempting to fix");
            plugin.checks();
        }
        
        return ID;
        
    }
    
    public int getIndex(String logName, int[] time)
    {
        int index = 0;
        // Zero-padding each part keeps numeric order equal to time order: 14:30 on 7/5/2013
        // becomes 201305071430. Values of that size pass the int range, so they are compared as
        // doubles, which hold them exactly.
        String Tim = time[4]+String.format("%02d", time[3])+String.format("%02d", time[2])+String.format("%02d", time[0])+String.format("%02d", time[1]);
        String sCurrentLine = null;
        try {
                BufferedReader bR = new BufferedReader(new FileReader(rootD + "/util/index"+logName + ".txt"));
                while ((sCurrentLine = bR.readLine()) != null)
                {
                    //TIME IN INDEX
                    int[] itime = new int[5];
                    itime[0] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[0].split(":")[0]);
                    itime[1] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[0].split(":")[1]);
                    itime[2] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[1]);
                    itime[3] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[2]);
                    itime[4] = Integer.parseInt(sCurrentLine.split("=")[1].split("/")[3]);
                    
                    String iTim = itime[4]+String.format("%02d", itime[3])+String.format("%02d", itime[2])+String.format("%02d", itime[0])+String.format("%02d", itime[1]);
                    if (Double.parseDouble(Tim) >= Double.parseDouble(iTim))
                    index = Integer.parseInt(sCurrentLine.split("=")[0]) -1;
                }
                bR.close();  
            return index;
        }catch(Exception e) {
            // On a read or parse failure it prints a message, calls plugin.checks() and returns
            // the index reached so far, which is 0 if no line qualified.
            System.out.println("[!] Watchdog couldn't read the index"+logName+".txt. Attempting to fix");
            plugin.checks();
        }
        return index;
    }
    
    /**
     * For each loaded world, scans the current broke, placed, chest and animal logs for lines with
     * no dot, and the matching util index files for lines with no equals sign. With a false
     * argument it prints a count and the file name; with true it hands each file that has such
     * lines to fileRepair. Numbered archives are not opened. A failure on one file is caught, and
     * the next file is still checked.
     */
    public void integrityCheck(boolean fixit)
    {
        try
        {
            String wname = null;
            File wf;
            List<World> wrlds = Bukkit.getWorlds();
            for(int i = 0; i < wrlds.size(); i++)
            {
                wname = rootD +"/"+"broke."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    // With debug set to true in the config, each examined file is named on the
                    // console before it is read.
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        // Seeded with a non-null value so the loop runs at least once. The loop
                        // ends when readLine returns null at the end of the file.
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            // An empty line has no dot and counts as one error, as does any other
                            // line without a coordinate separator.
                            if (upper != null && !upper.contains("."))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,".");
                        }
                    }catch(Exception e)
                        {
                             System.out.println("[!] A integrity check was skipped due to unknown error. Nothing serious, just ignore it. file: "+wname);
                        }
                }
                
                wname = rootD +"/"+"placed."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            if (upper != null && !upper.contains("."))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,".");
                        }
                    }catch(Exception e)
                        {
                        }
                }
                
                wname = rootD +"/"+"chest."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            if (upper != null && !upper.contains("."))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,".");
                        }
                    }catch(Exception e)
                        {
                        }
                }
                
                wname = rootD +"/"+"animal."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            if (upper != null && !upper.contains("."))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,".");
                        }
                    }catch(Exception e)
                        {
                        }
                }
                
                wname = rootD +"/util/lastID"+"placed."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                wf.exists();
                
                wname = rootD +"/util/lastID"+"broke."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                wf.exists();
                
                wname = rootD +"/util/index"+"broke."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            // Index lines are checked for = rather than a dot, because getIndex
                            // splits them on it.
                            if (upper != null && !upper.contains("="))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,"=");
                        }
                    }catch(Exception e)
                        {
                        }
                }
                
                wname = rootD +"/util/index"+"placed."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            if (upper != null && !upper.contains("="))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,"=");
                        }
                    }catch(Exception e)
                        {
                        }
                }
                
                wname = rootD +"/util/index"+"chest."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            if (upper != null && !upper.contains("="))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,"=");
                        }
                    }catch(Exception e)
                        {
                        }
                }
                
                wname = rootD +"/util/index"+"animal."+wrlds.get(i).getName()+".txt";
                wf = new File(wname);
                if (wf.exists())
                {
                    if (SWatchdog.conf.get("debug").equalsIgnoreCase("true"))
                        System.out.println("[!] SWatchdog is examining "+wname);
                    try
                    {
                        BufferedReader bR = new BufferedReader(new FileReader(wf));
                        String upper = "a";
                        int errors = 0;
                        while(upper != null)
                        {
                            upper = bR.readLine();
                            if (upper != null && !upper.contains("="))
                                errors++;
                        }
                        bR.close();
                        if (errors > 0)
                        {
                            if(!fixit)
                            {
                                System.out.println("[!] SWatchdog detected "+errors+" problems with file integrity, repair needed. (Remove empty lines)");
                                System.out.println("[!] OR set autoRepair to true and reload plugins. This requires some resources when plugins load");
                                System.out.println("[!] Culprit is file: "+wname);
                            }
                            else
                                fileRepair(wname,"=");
                        }
                    }catch(Exception e)
                        {
                        }
                }
            }
            System.out.println("[!] SWatchdog finished integrity checks.");
            
        }
        catch(Exception e) {System.out.println("[!] Integrity checks for SWatchdog database failed. This is not dangerous, but problems might rise later on.");}
    }
    
    /**
     * Keeps only the lines of fname that contain sample. It first writes them to fname.temp.txt
     * and then copies them back over the original. Lines are joined with newlines but there is no
     * trailing newline, because didit adds a separator only before the second and later lines. An
     * empty file, or a temp file that no line passed into, gives an empty result.
     */
    public void fileRepair(String fname, String sample)
    {
        File forg, fnew;
        
        forg = new File(fname);
        // The temp file sits beside the original, for example broke.world.txt.temp.txt. It is not
        // deleted afterwards, and the next repair of the same file overwrites it.
        fnew = new File(fname+".temp.txt");
        
        
        try
        {
            BufferedReader bR = new BufferedReader(new FileReader(forg));
            BufferedWriter bW = new BufferedWriter(new FileWriter(fnew));
            boolean didit = false;
            String curS = "";
            // The first kept line is written without a newline before it. didit then makes each
            // later kept line start with one.
            curS = bR.readLine();
            if(curS != null && curS.contains(sample))
            {
                bW.write(curS);
                didit = true;
            }
            while((curS = bR.readLine()) != null)
            {
                if(curS.contains(sample))
                {
                    if(didit)
                        bW.newLine();
                    else
                        didit = true;
                    
                    bW.write(curS);
                }
            }
            bR.close();
            // Closing the writer flushes the filtered copy before it is read back.
            bW.close();
            
            bR = new BufferedReader(new FileReader(fnew));
            // FileWriter without append empties the original here, before the filtered lines are
            // copied back.
            bW = new BufferedWriter(new FileWriter(forg));
            didit = false;
            curS = "";
            curS = bR.readLine();
            // The same filter runs again. Every line of the temp copy already passes, so the copy
            // is written back unchanged.
            if(curS != null && curS.contains(sample))
            {
                bW.write(curS);
                didit = true;
            }
            while((curS = bR.readLine()) != null)
            {
                if(curS.contains(sample))
                {
                    if(didit)
                        bW.newLine();
                    else
                        didit = true;
                    
                    bW.write(curS);
                }
            }
            
            bR.close();
            bW.close();
            
            System.out.println("[!] SWatchdog succesfully repaired the file: "+fname);
        }
        catch(Exception e)
        {
            // If the failure comes after the original was opened for writing, that file may be
            // left empty or partly written, while the temp file still holds the filtered lines.
            System.out.println("[!] There was an error while repairing the file: "+fname);
        }
        
        
        
    }
    
    
}
