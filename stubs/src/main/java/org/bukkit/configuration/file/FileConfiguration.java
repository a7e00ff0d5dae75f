// Stand-in for the Bukkit API's FileConfiguration: YAML values by dotted path, with defaults,
// read and written by snakeyaml. options() returns the configuration itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private String header = "";
	private boolean copyDefaults;

	public FileConfiguration options() {
		return this;
	}

	public void header(String header) {
		this.header = header;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void addDefault(String path, Object value) {
		this.defaults.put(path, value);
	}

	public boolean getBoolean(String path) {
		Object value = this.values;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		// Unlike Bukkit, which falls back to the default when the stored value is not a boolean,
		// this stub then returns false; only a missing value takes the default.
		return Boolean.TRUE.equals(value == null ? this.defaults.get(path) : value);
	}

	public void load(File file) throws IOException {
		Map<String, Object> values = new Yaml().load(new String(Files.readAllBytes(file.toPath())));
		if (values != null)
			this.values = values;
	}

	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		if (this.copyDefaults)
			for (Map.Entry<String, Object> entry : this.defaults.entrySet()) {
				Map<String, Object> section = this.values;
				String[] keys = entry.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++) {
					if (!(section.get(keys[i]) instanceof Map))
						section.put(keys[i], new LinkedHashMap<String, Object>());
					section = (Map<String, Object>) section.get(keys[i]);
				}
				if (!section.containsKey(keys[keys.length - 1]))
					section.put(keys[keys.length - 1], entry.getValue());
			}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("# " + this.header.replace("\n", "\n# ") + "\n" + new Yaml(options).dump(this.values)).getBytes());
	}
}
