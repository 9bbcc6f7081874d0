// Stand-in for the Bukkit server: its online players and plugin manager, and a console that loads plugin jars
// and takes one command a line: join NAME, op NAME, chat NAME MESSAGE, stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	// Each plugin's data folder is pluginsFolder/NAME.
	public File pluginsFolder = new File("plugins");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	// Reads plugin.yml from the plugin's class loader, creates its main class and enables it.
	public JavaPlugin load(ClassLoader loader) throws Exception
	{
		Map<String, Object> description;
		try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), "UTF-8"))
		{
			description = new Yaml().load(reader);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, name));
		System.out.println("[" + name + "] Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
		plugins.add(plugin);
		return plugin;
	}

	// Fires the chat event, then sends the line, as the handlers left it, to each remaining recipient.
	public void chat(Player player, String message)
	{
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<>(players.values()));
		pluginManager.callEvent(event);
		for (Player recipient : event.getRecipients())
			recipient.sendMessage("<" + player.getDisplayName() + "> " + event.getMessage());
	}

	// Runs one console command; false once the server stops.
	public boolean command(String line)
	{
		String[] words = line.trim().split(" +", 3);
		Player player = players.get(words.length > 1 ? words[1] : "");
		if (line.trim().equals("stop"))
		{
			plugins.forEach(JavaPlugin::onDisable);
			return false;
		}
		if (words[0].equals("join") && words.length == 2)
			players.putIfAbsent(words[1], new Player(words[1]));
		else if (!(words[0].equals("op") && words.length == 2 || words[0].equals("chat") && words.length == 3))
			System.out.println("Unknown command: " + line);
		else if (player == null)
			System.out.println(words[1] + " is not online");
		else if (words[0].equals("op"))
			player.op = true;
		else
			chat(player, words[2]);
		return true;
	}

	public static void main(String[] jars) throws Exception
	{
		Server server = new Server();
		for (String jar : jars)
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do
			line = in.readLine();
		while (server.command(line == null ? "stop" : line));
	}
}
