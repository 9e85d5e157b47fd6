// Stand-in for Bukkit's JavaPlugin: its config is plugins/NAME/config.yml, with the bundled config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File file;
	private YamlConfiguration config;

	public void init(Server server, String name) {
		this.server = server;
		file = new File("plugins/" + name + "/config.yml");
		// Loaded eagerly here, whereas Bukkit loads the config on the first getConfig call.
		config = YamlConfiguration.loadConfiguration(file);
		config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))));
	}

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public YamlConfiguration getConfig() { return config; }

	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			// Bukkit logs this failure through the plugin logger instead.
			e.printStackTrace();
		}
	}
}
