/*
 * Runs as a background thread that rotates the per-world log files once they hold enough entries.
 * Each pass sleeps, then handles one world, the one named by conf key wrlds<i>, and checks its
 * broke, placed, chest and animal files in turn. A file over the limit is renamed to an archive
 * whose number comes from giveID. The live file is then recreated with a placeholder first line,
 * and an archiveID=time line is appended to util/index<log>.txt. The watcher listeners keep
 * appending to these same live files.
 */
package me.Obvilix.SWatchdog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;

public class SplitterThread extends Thread{

    	/**
    	 * Sleep length in milliseconds. It is static, so every instance shares it, and it keeps
    	 * the last value parsed from splitsTime.
    	 */
    	private static long interval = 60000;
    	private static String rootD = "plugins/SWatchdog";
    	private static Boolean stop = false;
    	/**
    	 * Index of the world handled on the next pass. Each pass moves it on by one.
    	 */
    	private static int i = 0;
    	public static SWatchdog plugin;
    	
    	public void run() {
    		while (!stop) {
    			try {
    				// splitsTime is in minutes and re-read every pass, so a config change takes
    				// effect without restarting the thread; a non-numeric value keeps the last
    				// interval.
    				try { interval = Long.parseLong(SWatchdog.conf.get("splitsTime")) * 60000; } catch (NumberFormatException e) {}
    				sleep(interval);
    			} catch (InterruptedException e) {
    				// Interrupting the thread ends the loop, and the pass after the sleep is
    				// skipped.
    				break;
    			} catch (Exception e) {
    				// Any other failure around the sleep is reported, and the pass then runs at
    				// once. For example, a negative interval makes sleep throw
    				// IllegalArgumentException.
    				System.out.println("[!] SWatchdog woke up for splitting");
    			}
    			HashMap<String, String> conf = SWatchdog.conf;
    			int operaatioita = 0;
    			int limitK = 100;
    			// The limit is counted in lines, and splits is given in thousands. For example,
    			// splits=100 gives a limit of 100000.
    			limitK = Integer.parseInt(conf.get("splits"));
    			limitK *= 1000;
    			String last = "";
    			try {
    				File fileh = new File(rootD +"/broke." + conf.get("wrlds"+i) + ".txt");
    				if (fileh.exists()) {
    					try {
    						BufferedReader bR = new BufferedReader(new FileReader(fileh));
    						// The first line, the placeholder, is skipped. last takes the second
    						// line, which is the oldest entry, and only the lines after it are
    						// counted. So a file of 100002 lines counts 100000.
    						bR.readLine();
    						last = bR.readLine();
    						while (bR.readLine() != null) {
    							operaatioita++;
    						}
    						bR.close();
    					} catch (Exception e) {
    						System.out.println("[!] Watchdog failed to split a broke." + conf.get("wrlds"+i) + ".txt, the file might contain empty lines, remove those.");
    					}
    					// last is null when the file has fewer than two lines, so a file holding
    					// only the placeholder is never rotated.
    					if (operaatioita >= limitK && last!= null) {
    						File f = new File(rootD + "/broke." + conf.get("wrlds"+i) +".txt" );
    						// If the counter file held 3, this returns 4 and the archive becomes
    						// broke.<world>.4.txt.
    						int archiveID = giveID("broke."+conf.get("wrlds"+i));
    						// The file is renamed rather than copied. If the rename fails, the
    						// rest of this block is skipped.
    						if (f.renameTo(new File(rootD + "/broke." + conf.get("wrlds"+i) +"." + archiveID +".txt" ))) {
    						File f2 = new File(rootD + "/util/indexbroke." + conf.get("wrlds"+i) +".txt" );
    						try {
    							// The new file is written without append and holds only the fixed
    							// placeholder. This keeps the skip-first-line read aligned for the
    							// next rotation.
    							BufferedWriter bWa = new BufferedWriter(new FileWriter(rootD+"/broke." + conf.get("wrlds"+i) + ".txt"));
    							bWa.write("0.0.0.BEDROCK.Nobody.24:00/13/03/0000");
    							bWa.close();
    							// parts[5] is the time field of the oldest entry, because x, y, z,
    							// TYPE:data and the player name come first and the time contains
    							// no dot. For example, archive 4 is indexed as 4=<that entry's
    							// time>.
    							String[] parts = last.split("\\.");
    							bWa = new BufferedWriter(new FileWriter(f2, true));
    							bWa.write(archiveID + "="+ parts[5]);
    							bWa.newLine();
    							bWa.close();
    						} catch (Exception e) {
    							System.out.println("[!] Watchdog Failed to create new file 'broke." + conf.get("wrlds"+i) + ".txt'");
    							System.out.println("[!] This is bad. Attempting to fix, or closing down.");
    							plugin.checks();
    						}
    						} else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
    					}
    				}
    			} catch (Exception e) {
    			}
    			try {
    				//Reset amount of operations
    				operaatioita = 0;
    				// Follows the same steps as the broke section, but for placed.<world>.txt and
    				// util/indexplaced.
    				File fileh = new File(rootD +"/placed." + conf.get("wrlds"+i) + ".txt");
    				if (fileh.exists()) {
    					try {
    						BufferedReader bR = new BufferedReader(new FileReader(fileh));
    						bR.readLine();
    						last = bR.readLine();
    						while (bR.readLine() != null) {
    							operaatioita++;
    						}
    						bR.close();
    					} catch (Exception e) {
    						System.out.println("[!] Watchdog failed to split a placed." + conf.get("wrlds"+i) + ".txt, the file might contain empty lines, remove those.");
    					}
    					if (operaatioita >= limitK && last!= null) {
    						File f = new File(rootD + "/placed." + conf.get("wrlds"+i) +".txt" );
    						int archiveID = giveID("placed."+conf.get("wrlds"+i));
    						if (f.renameTo(new File(rootD + "/placed." + conf.get("wrlds"+i) +"." + archiveID +".txt" ))) {
    						File f2 = new File(rootD + "/util/indexplaced." + conf.get("wrlds"+i) +".txt" );
    						try {
    							BufferedWriter bWa = new BufferedWriter(new FileWriter(rootD+"/placed." + conf.get("wrlds"+i) + ".txt"));
    							bWa.write("0.0.0.BEDROCK.Nobody.24:00/13/03/0000");
    							bWa.close();
    							String[] parts = last.split("\\.");
    							bWa = new BufferedWriter(new FileWriter(f2, true));
    							bWa.write(archiveID + "="+ parts[5]);
    							bWa.newLine();
    							bWa.close();
    						} catch (Exception e) {
    							System.out.println("[!] Watchdog Failed to create new file 'placed." + conf.get("wrlds"+i) + ".txt'");
    							System.out.println("[!] This is bad. Attempting to fix, or closing down.");
    							plugin.checks();
    						}
    						} else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
    					}
    				}
    			} catch (Exception e) {
    			}
    			try {
    				//Reset amount of operations
    				operaatioita = 0;
    				//Check for chest Log.
    				File filen = new File(rootD +"/chest." + conf.get("wrlds"+i) + ".txt");
    				if (filen.exists()) {
    					try {
    						BufferedReader bR = new BufferedReader(new FileReader(filen));
    						bR.readLine();
    						last = bR.readLine();
    						while (bR.readLine() != null) {
    							operaatioita++;
    						}
    						bR.close();
    					} catch (Exception e) {
    						System.out.println("[!] Watchdog failed to split a chest." + conf.get("wrlds"+i) + ".txt, retrying soon, but you might want to do it manually.");
    					}
    					if (operaatioita >= limitK && last!= null) {
    						File f = new File(rootD +"/chest." + conf.get("wrlds"+i) +".txt" );
    						int archiveID = giveID("chest."+conf.get("wrlds"+i));
    						if (f.renameTo(new File(rootD +"/chest." + conf.get("wrlds"+i) +"." + archiveID +".txt" ))) {
    						File f2 = new File(rootD +"/util/indexchest." + conf.get("wrlds"+i) +".txt" );
    						try {
    							BufferedWriter bWa = new BufferedWriter(new FileWriter(rootD+"/chest." + conf.get("wrlds"+i) + ".txt"));
    							bWa.write("0.0.0.ACCESS.Nobody.24:00/13/03/0000");
    							bWa.close();
    							String[] parts = last.split("\\.");
    							bWa = new BufferedWriter(new FileWriter(f2, true));
    							bWa.write(archiveID + "="+ parts[5]);
    							bWa.newLine();
    							bWa.close();
    						} catch (Exception e) {
    							System.out.println("[!] Watchdog Failed to create new file 'chest." + conf.get("wrlds"+i) + ".txt'");
    							System.out.println("[!] This is bad. Attempting to fix, or closing down.");
    							plugin.checks();
    							// Unlike in the broke and placed sections, a failed recreate here
    							// leaves the while loop, so the thread stops running passes.
    							break;
    						}
    						} else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
    					}
    				}
    			} catch (Exception e) {
    			}
    			try {
    				//Reset amount of operations
    				operaatioita = 0;
    				//Check for animal Log.
    				File filen = new File(rootD +"/animal." + conf.get("wrlds"+i) + ".txt");
    				if (filen.exists()) {
    					try {
    						BufferedReader bR = new BufferedReader(new FileReader(filen));
    						bR.readLine();
    						last = bR.readLine();
    						while (bR.readLine() != null) {
    							operaatioita++;
    						}
    						bR.close();
    					} catch (Exception e) {
    						System.out.println("[!] Watchdog failed to split a animal." + conf.get("wrlds"+i) + ".txt, retrying soon, but you might want to do it manually.");
    					}
    					if (operaatioita >= limitK && last!= null) {
    						File f = new File(rootD +"/animal." + conf.get("wrlds"+i) +".txt" );
    						int archiveID = giveID("animal."+conf.get("wrlds"+i));
    						if (f.renameTo(new File(rootD +"/animal." + conf.get("wrlds"+i) +"." + archiveID +".txt" ))) {
    						File f2 = new File(rootD +"/util/indexanimal." + conf.get("wrlds"+i) +".txt" );
    						try {
    							BufferedWriter bWa = new BufferedWriter(new FileWriter(rootD+"/animal." + conf.get("wrlds"+i) + ".txt"));
    							bWa.write("0.0.0.CHICKEN.Nobody.24:00/13/03/0000");
    							bWa.close();
    							String[] parts = last.split("\\.");
    							bWa = new BufferedWriter(new FileWriter(f2, true));
    							bWa.write(archiveID + "="+ parts[5]);
    							bWa.newLine();
    							bWa.close();
    						} catch (Exception e) {
    							System.out.println("[!] Watchdog Failed to create new file 'animal." + conf.get("wrlds"+i) + ".txt'");
    							System.out.println("[!] This is bad. Attempting to fix, or closing down.");
    							plugin.checks();
    							break;
    						}
    						} else System.out.println("[!] Watchdog couldn't archive "+f.getName()+", so it keeps its entries for now.");
    					}
    				}
    			} catch (Exception e) {
    			}
    			// i runs from 0 up to wrldsTotal inclusive. So wrldsTotal=2 visits worlds 0, 1 and
    			// 2, each once every three passes.
    			i++;
    			if (i > Integer.parseInt(conf.get("wrldsTotal"))) {
    				i = 0;
    			}
    			operaatioita = 0;
			}
    	}
	    
	    /**
	     * Reads the last issued archive number from util/lastID<logName>.txt; no separator is
	     * added, so the name is like lastIDbroke.world.txt. An empty file gives 0. A missing or
	     * unreadable file also gives 0, after plugin.checks() has run.
	     */
	    public int getID(String logName){
	    	int ID = 0;
	    	String sCurrentLine = null;
	    	try {
	        	BufferedReader bR = new BufferedReader(new FileReader(rootD+"/util/lastID" + logName + ".txt"));
	        	if((sCurrentLine = bR.readLine()) != null) {
	        		ID = Integer.parseInt(sCurrentLine);
	        	}
	        	bR.close();
			} catch (Exception e) {
				System.out.println("[!] Watchdog couldn't read the lastID" + logName +".txt. Attempting to fix");
				plugin.checks();
			}
			return ID;
		}
		/**
		 * Issues the next number by adding one to getID's value and writing it back, so a log's
		 * first archive gets 1. If the write fails, the new number is still returned.
		 */
		public int giveID(String logName){
			BufferedWriter bW = null;
			int IDold = 0;
			int IDnew = 0;
			IDold = getID(logName);
			IDnew  = IDold + 1;
			try {
				bW = new BufferedWriter(new FileWriter(rootD+"/util/lastID" + logName + ".txt"));
	            bW.write(Integer.toString(IDnew));
	            bW.close();
			} catch (Exception e) {
				System.out.println("[!] Watchdog couldn't write the lastID" + logName +".txt. Attempting to fix");
				plugin.checks();
			}
			return IDnew;
		}
}
