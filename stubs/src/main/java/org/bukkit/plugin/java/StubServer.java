// Stand-in for a Bukkit server: loads the plugin jar named on the command line, enables it, then
// hands it console commands from standard input until "stop" or the end of input.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public final class StubServer {
	public static void main(String[] args) throws Exception {
		URL[] jar = {new File(args[0]).toURI().toURL()};
		run(new URLClassLoader(jar, StubServer.class.getClassLoader()), new File("plugins"), System.in, System.out);
	}

	public static void run(ClassLoader loader, File plugins, InputStream in, PrintStream out) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.name = (String) description.get("name");
		plugin.configFile = new File(plugins, plugin.name + "/config.yml");
		plugin.onEnable();
		Map<String, Map<String, String>> commands = (Map) description.get("commands");
		CommandSender console = out::println;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		while ((line = reader.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().replaceFirst("^/", "").split(" +");
			Map<String, String> command = commands.get(words[0]);
			// Unlike a Bukkit server, which answers an unknown command with a message, this stub
			// prints nothing for a line whose first word is not a command in plugin.yml.
			if (command != null && !plugin.onCommand(console, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
				out.println(command.get("usage").replace("<command>", words[0]));
		}
		plugin.onDisable();
	}
}
