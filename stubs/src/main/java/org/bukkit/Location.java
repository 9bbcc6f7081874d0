// Stand-in for the Bukkit server: where a player stands.
package org.bukkit;

public class Location
{
}
