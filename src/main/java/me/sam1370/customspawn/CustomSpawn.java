/*
 * Bukkit plugin that keeps one spawn point in a YAML data file and sends players there when they
 * join or run /spawn. /setspawn records the sender's location, and /lastbed sends a player to
 * their bed spawn. The data file is read once when the instance is built, and saveCoords and
 * loadCoords share it. Permission names and chat messages come from the plugin config, with '&'
 * colour codes translated.
 */
package me.sam1370.customspawn;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomSpawn extends JavaPlugin implements Listener {

	/**
	 * Runs for each joining player once onEnable has registered this listener; if no spawn is
	 * stored or its world is not loaded, the player stays where they joined.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// The spawndata section exists only after a player has run /setspawn; its world must be loaded.
		if (data.get("spawndata") != null && Bukkit.getWorld(data.getString("spawndata.World")) != null) {
			p.teleport(loadCoords(data, "spawndata", p));
		}
	}

	/**
	 * The path is relative to the server's working directory. If the file does not exist, the
	 * loaded configuration is empty, so spawndata reads as null until /setspawn saves it.
	 */
	File file = new File("plugins//CustomSpawn//data.yml");
	YamlConfiguration data = YamlConfiguration.loadConfiguration(file);

	public void onEnable() {
		// Copies the defaults bundled with the plugin into config.yml and writes it, so the
		// permission and message keys read below are present.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * Each branch checks the permission named in the config before anything else. Returning false
	 * for console senders or missing permission makes Bukkit also show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		// Null when the command comes from the console
		Player player = sender instanceof Player ? (Player) sender : null;

		if (cmd.getName().equalsIgnoreCase("setspawn")) {

		if (sender.hasPermission(getConfig().getString("setSpawnPermission"))) {

			// Console Set Spawn
			String localConsoleSetSpawn = this.getConfig().getString("consoleSetSpawn");
			String localConsoleSetSpawnTranslated = ChatColor.translateAlternateColorCodes('&',
					localConsoleSetSpawn);

			// Console senders have no location to record, so they are turned away here.
			if (!(sender instanceof Player)) {
				sender.sendMessage(localConsoleSetSpawnTranslated);
				return false;
			}

			// Always writes under spawndata, replacing any earlier spawn.
			saveCoords(file, data, player, "spawndata", "Spawn");

			// On Spawn Set
			String localOnSpawnSet = this.getConfig().getString("onSpawnSet");
			String localOnSpawnSetTranslated = ChatColor.translateAlternateColorCodes('&', localOnSpawnSet);
			player.sendMessage(localOnSpawnSetTranslated);
			return true;

		} else {
		
			// On Set Spawn No Permission
			String localOnSetSpawnNoPermission = this.getConfig().getString("onSetSpawnNoPermission");
			String localOnSetSpawnNoPermissionTranslated = ChatColor.translateAlternateColorCodes('&',
					localOnSetSpawnNoPermission);
			sender.sendMessage(localOnSetSpawnNoPermissionTranslated);
			return false;
		}
		}

		if (cmd.getName().equalsIgnoreCase("spawn")) {

		if (sender.hasPermission(getConfig().getString("spawnPermission"))) {

			// Console Spawn
			String localConsoleSpawn = this.getConfig().getString("consoleSpawn");
			String localConsoleSpawnTranslated = ChatColor.translateAlternateColorCodes('&', localConsoleSpawn);

			if (!(sender instanceof Player)) {
				sender.sendMessage(localConsoleSpawnTranslated);
				return false;
			}

			// On Spawn Teleport
			if (data.get("spawndata") != null && Bukkit.getWorld(data.getString("spawndata.World")) != null) {
				String localOnSpawnTeleport = this.getConfig().getString("onSpawnTeleport");
				String localOnSpawnTeleportTranslated = ChatColor.translateAlternateColorCodes('&', localOnSpawnTeleport);
				player.teleport(loadCoords(data, "spawndata", player));
				player.sendMessage(localOnSpawnTeleportTranslated);

			} else {

				// On Spawn Not Set
				String localOnSpawnNotSet = this.getConfig().getString("onSpawnNotSet");
				String localOnSpawnNotSetTranslated = ChatColor.translateAlternateColorCodes('&', localOnSpawnNotSet);
				player.sendMessage(localOnSpawnNotSetTranslated);
			}
			return true;

		} else {
		
			// On Spawn No Permission
			String localOnSpawnNoPermission = this.getConfig().getString("onSpawnNoPermission");
			String localOnSpawnNoPermissionTranslated = ChatColor.translateAlternateColorCodes('&',
					localOnSpawnNoPermission);
			sender.sendMessage(localOnSpawnNoPermissionTranslated);
			return false;
		}
		}

		if (cmd.getName().equalsIgnoreCase("lastbed")) {

		if (sender.hasPermission(getConfig().getString("lastBedPermission"))) {
			
			// On Bed Teleport
			String localOnBedTp = this.getConfig().getString("onBedTp");
			String localOnBedTpTranslated = ChatColor.translateAlternateColorCodes('&', localOnBedTp);

			// A console sender has a null player and so gets the not-slept message instead of a
			// teleport.
			if (player != null && player.getBedSpawnLocation() != null) {
				player.teleport(player.getBedSpawnLocation());
				player.sendMessage(localOnBedTpTranslated);

			} else {
			
				// On Bed Not Slept
				String localOnBedNotSlept = this.getConfig().getString("onBedNotSlept");
				String localOnBedNotSleptTranslated = ChatColor.translateAlternateColorCodes('&', localOnBedNotSlept);
				sender.sendMessage(localOnBedNotSleptTranslated);
			}
			return true;

		} else {
		
			// On Last Bed No Permission
			String localOnLastBedNoPermission = this.getConfig().getString("onLastBedNoPermission");
			String localOnLastBedNoPermissionTranslated = ChatColor.translateAlternateColorCodes('&', localOnLastBedNoPermission);
			sender.sendMessage(localOnLastBedNoPermissionTranslated);
			return false;	
		}
		}

		// Reached only for command names not matched above.
		return false;
	}

	/**
	 * Writes seven keys under path, then saves the file and reads it back. I/O and parse errors
	 * are only printed, so the command still reports success.
	 */
	public void saveCoords(File file, YamlConfiguration data, Player p, String path, String name) {
		String World;
		double X;
		double Y;
		double Z;
		float Yaw;
		float Pitch;

		X = p.getLocation().getX();
		Y = p.getLocation().getY();
		Z = p.getLocation().getZ();
		Yaw = p.getLocation().getYaw();
		Pitch = p.getLocation().getPitch();
		World = p.getLocation().getWorld().getName();

		data.set(path + ".X", X);
		data.set(path + ".Y", Y);
		data.set(path + ".Z", Z);
		data.set(path + ".Yaw", Yaw);
		data.set(path + ".Pitch", Pitch);
		data.set(path + ".World", World);
		data.set(path + ".Name", name);

		try {
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			data.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from the player's current location and overwrites position, angles and world. For
	 * example, stored X 100.5, Y 64, Z -20 yields a location at those coordinates. A missing
	 * numeric key reads as 0.0.
	 */
	public Location loadCoords(YamlConfiguration data, String path, Player p) {
		String World;
		float Yaw;
		float Pitch;

		Location loc = p.getLocation();
		loc.setX(data.getDouble(path + ".X"));
		loc.setY(data.getDouble(path + ".Y"));
		loc.setZ(data.getDouble(path + ".Z"));
		// Yaw and pitch are saved as floats but read back as doubles, so they are cast back to
		// float.
		Yaw = (float) data.getDouble(path + ".Yaw");
		loc.setYaw(Yaw);
		Pitch = (float) data.getDouble(path + ".Pitch");
		loc.setPitch(Pitch);
		World = data.getString(path + ".World");
		// The world is looked up by name among loaded worlds; callers check first that one matches.
		loc.setWorld(Bukkit.getWorld(World));
		return loc;
	}
}
