// Stand-in for Bukkit's static entry point: the stand-in server has a world of every name.
package org.bukkit;

public final class Bukkit {
	public static World getWorld(String name) { return () -> name; }
}
