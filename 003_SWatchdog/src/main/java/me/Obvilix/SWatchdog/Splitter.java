/*
 * Rotates each world's block logs when players join or leave, so no single log grows without
 * bound. On join it checks every loaded world's broke.<world>.txt, and on quit every
 * placed.<world>.txt. A file with at least splits×1000 lines is renamed to <log>.<id>.txt, a new
 * log is started with a seed line, and util/index<log>.txt is overwritten with the previous ID and
 * the stamp of the archived file's last line. giveID reads the counter through getID, adds one and
 * writes it back, so each archive of one log gets the next number.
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

public class Splitter implements Listener
{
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
	 * A relative path, so the log directory is found from the server process's working directory;
	 * every file name below is built on it.
	 */
	public String rootD = "plugins/SWatchdog";
	
	/**
	 * plugin stays null until this is called, and every failure path calls checks() on it.
	 */
	public void setPlugin(SWatchdog instance)
	{
		plugin = instance;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent play)
	{
		Player p = play.getPlayer();
		String welcome = SWatchdog.conf.get("welcome");
		int limitK = 100;
		// The splits setting counts thousands of lines: splits=5 gives a threshold of 5000.
		limitK = Integer.parseInt(SWatchdog.conf.get("splits"));
		limitK *= 1000;
		// The comparison ignores case, so "TRUE" also turns the greeting on.
		if (welcome.equalsIgnoreCase("true"))
		{
			p.sendMessage(DGREEN + "[SWatchdog] " + DCBLUE + "Keeper" + GREEN + "'s  watchdog is enabled on this server. Obey the rules. ;)");
		}
		// Line count for the current world's file; it is reset at the end of each loop pass, so
		// each world is counted on its own.
		int operaatioita = 0;
		String filen = "";
		List<World> wrlds = Bukkit.getWorlds();
		for (int i = 0; i < wrlds.size(); i++)
		{
			filen = "broke." + wrlds.get(i).getName() + ".txt";
			String last = "";
			try
			{
				BufferedReader bR = new BufferedReader(new FileReader(rootD + "/" + filen));
				String line;
				// Counts every line, the seed line included, and keeps the last one so its
				// timestamp can be read.
				while ((line = bR.readLine()) != null)
				{
					last = line;
					operaatioita++;
				}
				bR.close();
			}
			catch (Exception e)
			{
				// If the file can't be opened, the count stays 0 and this world is skipped until
				// the next join.
				System.out.println("[!] Watchdog failed to split a broke." + wrlds.get(i).getName() + ".txt, retrying soon, but you might want to do it manually.");
			}
			// Archive the log under a new ID once it has reached the configured size and start a fresh one
			if (operaatioita >= limitK)
			{
				String[] parts;
				File f = new File(rootD + "/broke." + wrlds.get(i).getName() + ".txt");
				// Example: a lastIDbroke.<world>.txt holding 3 makes archiveID 4, so the file
				// becomes broke.<world>.4.txt.
				int archiveID = giveID("broke." + wrlds.get(i).getName());
				if (f.renameTo(new File(rootD + "/broke." + wrlds.get(i).getName() + "." + archiveID + ".txt"))) {
				File f2 = new File(rootD + "/util/indexbroke." + wrlds.get(i).getName() + ".txt");
				try
				{
					BufferedWriter bWa = null;
					bWa = new BufferedWriter(new FileWriter(rootD + "/broke." + wrlds.get(i).getName() + ".txt"));
					// The seed line uses the same six dot-separated fields as a real entry, so the
					// new file's lines can be read the same way.
					bWa.write("0.0.0.BEDROCK.Keeper.24:00/13/03/0000");
					bWa.close();
					// A literal dot must be escaped in the regex; field 5 is the
					// hour:minute/day/month/year stamp in the entry format written by
					// WatcherEnderman.
					parts = last.split("\\.");
					bWa = new BufferedWriter(new FileWriter(f2));
					int in = archiveID - 1;
					// The index file holds only one line, e.g. 3=<stamp> after archive 4 has been
					// made.
					bWa.write(in + "=" + parts[5]);
					bWa.close();
				}
				catch (Exception e)
				{
					System.out.println("[!] Watchdog Failed to create new file 'broke." + wrlds.get(i).getName() + ".txt'");
					System.out.println("[!] This is bad. Attempting to fix, or closing down.");
					plugin.checks();
				}
				} else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
			}
			operaatioita = 0;
		}
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent play)
	{
		// Same rotation as onPlayerJoin, applied to the placed logs instead of the broke logs.
		int limitK = 100;
		limitK = Integer.parseInt(SWatchdog.conf.get("splits"));
		limitK *= 1000;
		int operaatioita = 0;
		String filen = "";
		String last = "";
		List<World> wrlds = Bukkit.getWorlds();
		for (int i = 0; i < wrlds.size(); i++)
		{
			filen = "placed." + wrlds.get(i).getName() + ".txt";
			try
			{
				BufferedReader bR = new BufferedReader(new FileReader(rootD + "/" + filen));
				String line;
				while ((line = bR.readLine()) != null)
				{
					last = line;
					operaatioita++;
				}
				bR.close();
			}
			catch (Exception e)
			{
				System.out.println("[!] Watchdog failed to split a placed." + wrlds.get(i).getName() + ".txt, retrying soon, but you might want to do it manually.");
			}
			// Archive the log under a new ID once it has reached the configured size and start a fresh one
			if (operaatioita >= limitK)
			{
				String[] parts;
				File f = new File(rootD + "/placed." + wrlds.get(i).getName() + ".txt");
				int archiveID = giveID("placed." + wrlds.get(i).getName());
				if (f.renameTo(new File(rootD + "/placed." + wrlds.get(i).getName() + "." + archiveID + ".txt"))) {
				File f2 = new File(rootD + "/util/indexplaced." + wrlds.get(i).getName() + ".txt");
				try
				{
					BufferedWriter bWa = new BufferedWriter(new FileWriter(rootD + "/placed." + wrlds.get(i).getName() + ".txt"));
					bWa.write("0.0.0.BEDROCK.Keeper.24:00/13/03/0000");
					bWa.close();
					parts = last.split("\\.");
					bWa = new BufferedWriter(new FileWriter(f2));
					int in = archiveID - 1;
					bWa.write(in + "=" + parts[5]);
					bWa.close();
				}
				catch (Exception e)
				{
					System.out.println("[!] Watchdog Failed to create new file 'placed." + wrlds.get(i).getName() + ".txt'");
					System.out.println("[!] This is bad. Attempting to fix, or closing down.");
					plugin.checks();
				}
				} else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
			}
			operaatioita = 0;
		}
	}
	/**
	 * Reads the first line of util/lastID<logName>.txt as the last issued ID. An empty file gives
	 * 0, and an unreadable or non-numeric one gives 0 after plugin.checks() is called.
	 */
	public int getID(String logName)
	{
		int ID = 0;
		String sCurrentLine = null;
		try
		{
			BufferedReader bR = new BufferedReader(new FileReader(rootD + "/util/lastID" + logName + ".txt"));
			if ((sCurrentLine = bR.readLine()) != null)
			{
				ID = Integer.parseInt(sCurrentLine);
			}
			bR.close();
		}
		catch (Exception e)
		{
			System.out.println("[!] Watchdog couldn't read the lastID" + logName + ".txt. Attempting to fix");
			plugin.checks();
		}
		return ID;
	}
	/**
	 * Issues the next ID by storing getID()+1 in the same file and returning it; a stored 0 or a
	 * missing file gives 1.
	 */
	public int giveID(String logName)
	{
		BufferedWriter bW = null;
		int IDold = 0;
		int IDnew = 0;
		IDold = getID(logName);
		IDnew = IDold + 1;
		try
		{
			bW = new BufferedWriter(new FileWriter(rootD + "/util/lastID" + logName + ".txt"));
			bW.write(Integer.toString(IDnew));
			bW.close();
		}
		catch (Exception e)
		{
			System.out.println("[!] Watchdog couldn't write the lastID" + logName + ".txt. Attempting to fix");
			plugin.checks();
		}
		return IDnew;
	}
}
