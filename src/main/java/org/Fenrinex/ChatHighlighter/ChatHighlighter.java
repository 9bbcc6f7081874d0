/*
 * Enables the plugin: it copies the default config.yml when absent, so FileManager then finds a
 * file, and registers both chat listeners in this order.
 */
package org.Fenrinex.ChatHighlighter;

import org.Fenrinex.ChatHighlighter.Listeners.EventListener;
import org.Fenrinex.ChatHighlighter.Util.FileManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatHighlighter extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		saveDefaultConfig();
		new FileManager(this, "config.yml");
		getServer().getPluginManager().registerEvents(new EventListener(this), this);
		getServer().getPluginManager().registerEvents(new ChatListener(this), this);
	}
}
