/*
 * Finds the part of a name that is typed in a message, keeping the message's letter case.
 */
package org.Fenrinex.ChatHighlighter.Util;

public final class StringUtil
{
	/**
	 * Example: with name Steve, message "hi stevie" and minimum 3, the window ste is found and in
	 * becomes stevie. Matching stops at the i, giving stev. If no window is found, the result is
	 * an empty string.
	 */
	public static String getMatch(String match, String in, int minimum)
	{
		String newString = "";
		for (int i = minimum, j = 0; i < match.length()+1; i++, j++)
			if (j < match.length()-(minimum-1))
				if (in.toLowerCase().contains(match.toLowerCase().substring(j, i)))
				{
					in = in.substring(in.toLowerCase().indexOf(match.toLowerCase().substring(j, i)));

					for (int k = 0; k < in.length(); k++)
						if (j+k+1 <= match.length())
						{
							if (match.toLowerCase().charAt(j+k) == in.toLowerCase().charAt(k))
								newString = newString+in.charAt(k);
							else
								return newString;
						}
					return newString;
				}
		return newString;
	}
}
