// Stand-in for the Bukkit API's JavaPlugin: a plugin's name, logger and plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	String name;
	File configFile;
	private FileConfiguration config;

	public Logger getLogger() {
		return Logger.getLogger(this.name);
	}

	/**
	 * Unlike Bukkit, which also takes defaults from a config.yml inside the plugin jar, this stub
	 * reads only the file on disk.
	 */
	public FileConfiguration getConfig() {
		try {
			if (this.config == null) {
				this.config = new FileConfiguration();
				if (this.configFile.exists())
					this.config.load(this.configFile);
			}
			return this.config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			this.getConfig().save(this.configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
