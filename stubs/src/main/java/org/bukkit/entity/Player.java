// Stand-in for Bukkit's Player: holds the nodes it joined with, prints what it is told and where it goes.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final List<String> nodes;
	private Location location;
	private Location bed;

	public Player(String name, Location location, List<String> nodes) {
		this.name = name;
		this.location = location;
		this.nodes = nodes;
	}

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	public boolean hasPermission(String node) { return nodes.contains(node); }
	public Location getLocation() { return location.clone(); }
	public Location getBedSpawnLocation() { return bed; }
	public void setBedSpawnLocation(Location bed) { this.bed = bed; }

	public void teleport(Location to) {
		location = to.clone();
		System.out.println(name + " -> " + to);
	}
}
