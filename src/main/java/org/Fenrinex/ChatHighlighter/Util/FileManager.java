/*
 * Keeps a single YAML configuration in static state and reads typed values from it by node path.
 * The constructor must run first, because every method reads the static plugin for its data folder
 * or the static config. Each getter catches any exception and returns null, 0 or an empty list
 * instead.
 */
package org.Fenrinex.ChatHighlighter.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.Fenrinex.ChatHighlighter.ChatHighlighter;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager
{
	public final Logger logger = Logger.getLogger("Minecraft");

	public static ChatHighlighter plugin;

	public FileManager(ChatHighlighter instance, String file)
	{
		plugin = instance;
		saveFile(file);
		loadFile(file);
	}

	public static YamlConfiguration config;

	public static void saveFile(String file)
	{
		try
		{
			config.save(new File(plugin.getDataFolder(), file));
		}	catch (Exception e) { }
	}

	/**
	 * Replaces the whole shared config, so every later getter reads the newly loaded file.
	 */
	public static void loadFile(String file)
	{
		config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), file));
	}

	public static Set<String> getKeys(Boolean deep)
	{
		try
		{
			return config.getKeys(deep);
		}	catch (Exception ex) { }
		return null;
	}

	public static Boolean getBoolean(String node)
	{
		try
		{
			return config.getBoolean(node);
		}	catch (Exception ex) { }
		return null;
	}

	public static int getInt(String node)
	{
		try
		{
			return config.getInt(node);
		}	catch (Exception ex) { }
		return 0;
	}

	public static String getString(String node)
	{
		try
		{
			return config.getString(node);
		}	catch (Exception ex) { }
		return null;
	}

	public static List<String> getStringList(String node)
	{
		try
		{
			return config.getStringList(node);
		}	catch (Exception ex) { }
		return new ArrayList<String>();
	}

	/**
	 * Writes the node and saves at once; the save goes to fileName even if config was loaded from
	 * a different file.
	 */
	public static void set(String node, Object object, String fileName)
	{
		config.set(node, object);
		saveFile(fileName);
	}
}
