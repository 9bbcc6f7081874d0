// Stand-in for the Bukkit server: a YAML file read and written by SnakeYAML, with dotted paths into nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<>();

	// A missing or unreadable file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8))
		{
			// Malformed YAML throws here, unlike Bukkit, which logs it and returns an empty
			// configuration.
			Map<String, Object> loaded = new Yaml().load(reader);
			if (loaded != null)
				config.root = loaded;
		}
		catch (IOException e)
		{
		}
		return config;
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(root, writer);
		}
	}

	public Set<String> getKeys(boolean deep)
	{
		Set<String> keys = new LinkedHashSet<>();
		addKeys(keys, "", root, deep);
		return keys;
	}

	private static void addKeys(Set<String> keys, String prefix, Map<?, ?> section, boolean deep)
	{
		for (Map.Entry<?, ?> entry : section.entrySet())
		{
			keys.add(prefix + entry.getKey());
			if (deep && entry.getValue() instanceof Map<?, ?> child)
				addKeys(keys, prefix + entry.getKey() + ".", child, true);
		}
	}

	/**
	 * An empty path gives null here, whereas Bukkit returns the section itself.
	 */
	private Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		return value;
	}

	public boolean getBoolean(String path)
	{
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path)
	{
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path)
	{
		List<String> strings = new ArrayList<>();
		if (get(path) instanceof List<?> list)
			for (Object value : list)
				strings.add(String.valueOf(value));
		return strings;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}
}
