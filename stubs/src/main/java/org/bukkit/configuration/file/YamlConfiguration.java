// Stand-in for Bukkit's YamlConfiguration: hands the YAML work on to org.bspfsystems:yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration {
	private final FileConfiguration yaml;

	private YamlConfiguration(FileConfiguration yaml) { this.yaml = yaml; }

	public static YamlConfiguration loadConfiguration(Reader reader) {
		return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(reader));
	}

	public static YamlConfiguration loadConfiguration(File file) {
		return file.exists() ? new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file))
				: loadConfiguration(new StringReader(""));
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try {
			yaml.load(file);
		} catch (org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		yaml.save(file);
	}

	public Object get(String path) { return yaml.get(path); }
	public void set(String path, Object value) { yaml.set(path, value); }
	public String getString(String path) { return yaml.getString(path); }
	public double getDouble(String path) { return yaml.getDouble(path); }
	public void setDefaults(YamlConfiguration defaults) { yaml.setDefaults(defaults.yaml); }
	/**
	 * Returns the configuration itself rather than an options object, as Bukkit does, so
	 * copyDefaults is a method of this class.
	 */
	public YamlConfiguration options() { return this; }
	public void copyDefaults(boolean value) { yaml.getOptions().setCopyDefaults(value); }
}
