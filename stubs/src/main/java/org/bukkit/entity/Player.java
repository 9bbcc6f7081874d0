// Stand-in for the Bukkit server: an online player, whose messages and sounds are printed to the console.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public class Player
{
	private final String name;
	public boolean op;

	public Player(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return name;
	}

	// Nodes that plugin.yml doesn't declare are granted to operators alone.
	public boolean hasPermission(String node)
	{
		return op;
	}

	public void sendMessage(String message)
	{
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation()
	{
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
		System.out.println("[" + name + "] sound " + sound);
	}
}
