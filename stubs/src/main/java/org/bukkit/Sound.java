// Stand-in for the Bukkit server: the sound the shipped config names.
package org.bukkit;

public enum Sound
{
	NOTE_PLING
}
