/*
 * Highlights online players' names when they appear in chat. On each async chat event,
 * onPlayerChat reads format settings from the plugin config and strips &-codes the sender typed.
 * It then scans the message's alphanumeric words against every online player, taking an exact name
 * match or, when partial-name is enabled, a fragment found by matchPlayer. A match wraps the word
 * in the highlight and default colours, then either rewrites the broadcast message or removes that
 * player from the recipients and messages them directly. The constructor sets the static plugin
 * reference and fills colorCodes, so it must run before any event or matchPlayer call.
 */
package org.Fenrinex.ChatHighlighter;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	// Server logger
	public final Logger logger = Logger.getLogger("Minecraft");

	// Set up a connection to the main class
	public static ChatHighlighter plugin;

	/**
	 * Only the keys are read, by onPlayerChat, as literal strings to strip from incoming messages.
	 */
	public static HashMap<String, ChatColor> colorCodes = new HashMap<String, ChatColor>();

	/**
	 * Every construction re-puts the same 21 keys, so a second instance leaves the map unchanged
	 * but replaces the static plugin reference.
	 */
	public ChatListener(ChatHighlighter instance) {
		plugin = instance;
		colorCodes.put("&0", ChatColor.BLACK);
		colorCodes.put("&1", ChatColor.DARK_BLUE);
		colorCodes.put("&2", ChatColor.DARK_GREEN);
		colorCodes.put("&3", ChatColor.DARK_AQUA);
		colorCodes.put("&4", ChatColor.DARK_RED);
		colorCodes.put("&5", ChatColor.DARK_PURPLE);
		colorCodes.put("&6", ChatColor.GOLD);
		colorCodes.put("&7", ChatColor.GRAY);
		colorCodes.put("&8", ChatColor.DARK_GRAY);
		colorCodes.put("&9", ChatColor.BLUE);
		colorCodes.put("&A", ChatColor.GREEN);
		colorCodes.put("&B", ChatColor.AQUA);
		colorCodes.put("&C", ChatColor.RED);
		colorCodes.put("&D", ChatColor.LIGHT_PURPLE);
		colorCodes.put("&E", ChatColor.YELLOW);
		colorCodes.put("&F", ChatColor.WHITE);
		colorCodes.put("&L", ChatColor.BOLD);
		colorCodes.put("&M", ChatColor.STRIKETHROUGH);
		colorCodes.put("&N", ChatColor.UNDERLINE);
		colorCodes.put("&O", ChatColor.ITALIC);
		colorCodes.put("&K", ChatColor.MAGIC);
	}

	public static String replaceColor(String text) {
		// Turns '&' codes into Bukkit colour codes, e.g. "&6Hi" becomes gold "Hi".
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/**
	 * Returns the first word of msg of at least `length` characters found, ignoring case, inside
	 * some online player's name, or null; e.g. "hey steve!" with length 3 and "Steven" online
	 * yields "steve".
	 */
	public String matchPlayer(String msg, int length) {
		// Splits message into string array, replacing non-alphanumeric
		// characters with spaces
		String[] splitMessage = msg.replaceAll("[^A-Za-z0-9]", " ").split(" ");
		String returnedName = null;
		for (Player player : plugin.getServer().getOnlinePlayers()) {
			for (String partialName : splitMessage) {
				if (player.getName().toLowerCase().contains(partialName.toLowerCase())) {
					if (partialName.length() >= length) {
						returnedName = partialName;
						break;
					}
				}
			}
			// The inner break only leaves the word loop; this stops the player loop too.
			if (returnedName != null) {
				break;
			}
		}
		return returnedName;
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// Variables loaded from the plugin's config.yml
		Player sender = event.getPlayer();
		// The message is edited locally and only reaches players through setMessage or sendMessage
		// below.
		String message = event.getMessage();
		String chat_indicator = plugin.getConfig().getString("message-format.chat-indicator");
		String highlight_color = plugin.getConfig().getString("message-format.highlight-color");
		String default_text_color = plugin.getConfig().getString("message-format.default-text-color");
		String sender_name_color = plugin.getConfig().getString("message-format.sender-name-color");
		Boolean send_to_all = plugin.getConfig().getBoolean("message-format.send-to-all");
		Boolean partial_name = plugin.getConfig().getBoolean("message-format.partial-name");
		int partial_name_length = plugin.getConfig().getInt("message-format.partial-name-length");

		// Strip color codes typed by the sender
		for (String s : colorCodes.keySet()) {
			// String.replace is case-sensitive, so each key is removed in upper and in lower case.
			message = message.replace(s, "").replace(s.toLowerCase(), "");
		}
		// Check sender's permission node
		if (sender.hasPermission("chathighlighter.use")) {
			// Check the message against every online player
			for (Player p : plugin.getServer().getOnlinePlayers()) {

				// Splits message into string array, replacing non-alphanumeric
				// characters with spaces
				String[] splitMessage = message.replaceAll("[^A-Za-z0-9]", " ").replaceAll("\"", "").split(" ");

				// Quotes were already turned into spaces, and repeated separators yield empty
				// words, which never equal a name.
				for (String word : splitMessage) {

					// The replacement uses the word as typed, and String.replace swaps every
					// occurrence, including inside longer words.
					if (word.equalsIgnoreCase(p.getName())) {
						// Start every message with default_text_color as a
						// reset
						if (!message.startsWith(replaceColor(chat_indicator + default_text_color))) {
							// The startsWith check keeps a second matched player from adding the
							// prefix again.
							message = replaceColor(chat_indicator + default_text_color) + message;
						}
						// Replace the word with the player's name in question
						// with highlight_color + word + default_text_color
						message = replaceColor(message.replace(word, highlight_color + word + default_text_color));

						if (send_to_all) {
							if (p != sender) {
								// The broadcast text drops the translated chat indicator; a sender
								// mentioning themselves changes nothing.
								event.setMessage(message.replace(replaceColor(chat_indicator), ""));
							}
						} else {
							if (p != sender) {
								// The mentioned player leaves the normal broadcast and gets a
								// private copy prefixed by the display name, with the plain name
								// recoloured.
								event.getRecipients().remove(p);
								p.sendMessage(sender.getDisplayName().replace(sender.getName(), replaceColor(sender_name_color) + sender.getName()) + message);
							}
						}
						// Only the first matching word per player is handled; later players are
						// checked against the already coloured message.
						break;
					} else if (partial_name) {
						try {
							// When matchPlayer finds nothing it returns null, contains throws, and
							// the empty catch below skips the word.
							if (p.getName().toLowerCase().contains(matchPlayer(message.toLowerCase(), partial_name_length))) {
								// Called again on the original-case message so the replaced
								// fragment matches the message's own casing.
								String partialString = matchPlayer(message, partial_name_length);

								if (!message.startsWith(replaceColor(chat_indicator + default_text_color))) {
									message = replaceColor(chat_indicator + default_text_color) + message;
								}
								message = replaceColor(message.replace(partialString, highlight_color + partialString + default_text_color));

								if (send_to_all) {
									if (p != sender) {
										event.setMessage(message.replace(replaceColor(chat_indicator), ""));
									}
								} else {
									if (p != sender) {
										event.getRecipients().remove(p);
										p.sendMessage(sender.getDisplayName().replace(sender.getName(), replaceColor(sender_name_color) + sender.getName()) + message);
									}
								}
								// Stops scanning this player's words once a fragment has been
								// highlighted.
								break;
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}

		if (sender.hasPermission("ChatHighlighter.admin")) {

		}
	}
}
