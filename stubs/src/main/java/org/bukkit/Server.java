// Stand-in for a Bukkit server: loads the plugin that plugin.yml names, then takes console lines.
package org.bukkit;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final JavaPlugin plugin;

	public Server() throws ReflectiveOperationException {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
		plugin.init(this, description.getString("name"));
		plugin.onEnable();
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate PluginManager object.
	 */
	public Server getPluginManager() { return this; }
	/**
	 * The plugin argument is ignored here, while Bukkit rejects a plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	// Console lines: "join NAME NODE...", "NAME WORLD X Y Z YAW PITCH", "NAME sleep", "NAME /COMMAND ARGS...", "/COMMAND ARGS...".
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) { System.out.println(message); }
			public boolean hasPermission(String name) { return true; }
		};
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split(" +");
			Player player = server.players.get(words[0]);
			int at = player == null ? 0 : 1;
			if (words[0].equals("join")) {
				player = new Player(words[1], new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0), Arrays.asList(words).subList(2, words.length));
				server.players.put(words[1], player);
				for (Listener listener : server.listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
							method.invoke(listener, new PlayerJoinEvent(player));
						}
					}
				}
			} else if (words[at].startsWith("/")) {
				String name = words[at].substring(1);
				server.plugin.onCommand(player == null ? console : player, () -> name, name, Arrays.copyOfRange(words, at + 1, words.length));
			} else if (words[1].equals("sleep")) {
				player.setBedSpawnLocation(player.getLocation());
			} else {
				player.teleport(new Location(Bukkit.getWorld(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
						Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6])));
			}
		}
	}
}
