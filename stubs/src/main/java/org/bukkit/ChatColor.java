// Stand-in for the Bukkit server: the chat colour and format codes the plugin maps.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor
{
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	/**
	 * Bukkit also has RESET for code r, which this stub leaves out.
	 */
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
				.matcher(text).replaceAll(match -> "\u00A7" + match.group(1).toLowerCase());
	}

	public static String stripColor(String text)
	{
		return text.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
