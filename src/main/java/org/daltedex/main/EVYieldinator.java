/*
 * Bukkit plugin that answers the yield command with the EV yields of a named creature. On enable
 * it reads two bundled resources character by character: yield.dat becomes a map from lowercase
 * name to raw yield text, and pixelmon.dat becomes a list of lowercase names; config defaults are
 * then written. onCommand reads the pixelonly flag into pixelmonOnly, resolves the argument
 * through fetchName, checks it against the map (and the list when the flag is set) and formats the
 * stored text with interpretData.
 */
package org.daltedex.main;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class EVYieldinator extends JavaPlugin {
	
	private Map<String, String> data;
	private ArrayList<String> pixelmon;
	private String[] keywords = {"Exp", "HP", "Attack", "Defense", "SpAtk", "SpDef", "Speed", "Total"};
	private boolean pixelmonOnly = false;
	
	public void onEnable() {
		getLogger().info("EVYieldinator initializing...");
		this.data = new HashMap<String, String>();
		this.pixelmon = new ArrayList<String>();
		
		try {
			InputStream input = this.getClass().getClassLoader().getResourceAsStream("yield.dat");
			
			if (input == null)
				this.getLogger().info("Internal Error [1]");
			
			String line = "";
			int i;
			
			// Each line: the third field is the name, the fourth holds the yield data
			while ((i = input.read()) != -1) {
				char c = (char) i;
				if (c == '\n') {
					if (!line.equals("")){
						// The limit of 4 keeps any further colons inside the fourth field, which
						// interpretData later splits again.
						String[] pieces = line.split(":", 4);
						data.put(pieces[2].toLowerCase(), pieces[3].trim());
					}
					line = "";
					continue;
				}
				line += c;
			}
			
			input.close();
			input = this.getClass().getClassLoader().getResourceAsStream("pixelmon.dat");
			
			if (input == null)
				this.getLogger().info("Internal Error [2]");
			
			// Each line: the last field is the name
			while ((i = input.read()) != -1) {
				char c = (char) i;
				if (c == '\n') {
					if (!line.equals("")){
						// No limit here, so only the text after the last colon is kept as the
						// name.
						String[] pieces = line.split(":");
						pixelmon.add(pieces[pieces.length - 1].trim().toLowerCase());
					}
					line = "";
					continue;
				}
				line += c;
			}

			input.close();
			this.getLogger().info("EVYieldinator has been loaded!");
		} catch(Exception e) {
			this.getLogger().info("oh nooo, something went wrong!");
			e.printStackTrace();
		}
		this.initializeConfig();
	}
	
	public void initializeConfig() {
		FileConfiguration config = this.getConfig();
		config.options().header("EVYieldinator - Perfect for Pixelmon\nAuthor: example author");
		config.addDefault("evyieldinator.enabled", true);
		config.addDefault("evyieldinator.pixelonly", true);
		// copyDefaults makes saveConfig write any missing default keys into the config file.
		config.options().copyDefaults(true);
		this.saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("yield")) {
			
			if (!this.getConfig().getBoolean("evyieldinator.enabled"))
				return false;
			
			if (args.length < 1) {
				sender.sendMessage("Not enough arguments!");
				return false;
			}
			
			// This must run before fetchName, which reads the field to decide whether exact map
			// keys are accepted.
			this.pixelmonOnly = this.getConfig().getBoolean("evyieldinator.pixelonly");
			
			String monIdentifier = pixelmonOnly ? "pixelmon" : "pokemon";
			
			// fetchName returns an empty string when nothing matches; capitalizeFully only changes
			// case, so the lowercase lookups below still hit the stored keys.
			String pokemon = WordUtils.capitalizeFully(this.fetchName(args[0].toLowerCase()));
			
			// With pixelonly off any map key is accepted; with it on the name must also appear in
			// the pixelmon list.
			if (this.data.get(pokemon.toLowerCase()) == null || (pixelmonOnly && !this.isPixelmon(pokemon))) {
				sender.sendMessage("No " + monIdentifier + " exists by that name.");
				return false;
			}
			
			String ev = this.interpretData(this.data.get(pokemon.toLowerCase()));
			
			sender.sendMessage(pokemon + " has " + ev + ".");
			return true;
		}
		return false;
	}
	
	// Exact match wins, in data too when pixelonly is off; otherwise the first name starting with the given prefix
	public String fetchName(String pokemon) {
		// Only this check consults the map; prefix matching below searches the pixelmon list
		// alone.
		if (!this.pixelmonOnly && this.data.containsKey(pokemon))
			return pokemon;
		String fullName = "";
		for (int i = 0; i < pixelmon.size(); i++) {
			String instance = this.pixelmon.get(i);
			if (instance.equalsIgnoreCase(pokemon))
				return instance;
			
			// The startsWith test is case-sensitive, so it relies on the lowercasing in onCommand
			// and onEnable; the first prefix match in file order wins.
			if (instance.startsWith(pokemon) && fullName.equals(""))
				fullName = instance;
		}
		return fullName;
	}
	
	/**
	 * Case-insensitive linear scan over the whole list.
	 */
	public boolean isPixelmon(String pokemon) {
		for (int i = 0; i < pixelmon.size(); i++)
			if (this.pixelmon.get(i).equalsIgnoreCase(pokemon))
				return true;
		return false;
	}
	
	public String interpretData(String yieldLine) {
		String[] pieces = yieldLine.split(":");
		
		// The first character of the last field leads the text, e.g. "64:0:2:0:0:0:0:2" gives "2
		// total EV yields: Attack(2)".
		String yieldDataStart = pieces[pieces.length - 1].charAt(0) + " total EV yields: ";
		String yieldDataEnd = "";
		// The first and last fields are skipped and field i is labelled keywords[i], so "Exp" is
		// never printed; zero values are omitted and the rest are joined with commas.
		for (int i = 1; i < pieces.length - 1; i++) {
			int num = Integer.parseInt(pieces[i]);
			if (num > 0) {
				if (!yieldDataEnd.equals("")) 
					yieldDataEnd += ", ";
				yieldDataEnd += this.keywords[i] + "(" + num + ")";
			}
		}
		return yieldDataStart + yieldDataEnd;
	}
	
	public void onDisable() {
		
	}
}
