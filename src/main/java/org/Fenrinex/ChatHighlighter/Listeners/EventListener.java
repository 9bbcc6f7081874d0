/*
 * Highlights chat messages that mention online players by part of their name, and reads every
 * setting through FileManager. For each online player, StringUtil.getMatch pulls out the name
 * fragment written in the message, starting from a window of the configured minimum length.
 * Matched players other than the sender become receivers. In announce mode the rewritten text
 * replaces the public message and all online players hear the sound. Otherwise, each receiver
 * holding chat.highlight gets a private copy with the sender prefix.
 */
package org.Fenrinex.ChatHighlighter.Listeners;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.Fenrinex.ChatHighlighter.ChatHighlighter;
import org.Fenrinex.ChatHighlighter.Util.FileManager;
import org.Fenrinex.ChatHighlighter.Util.StringUtil;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventListener implements Listener
{
	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Static, so every instance uses the plugin from the last constructed listener.
	 */
	public static ChatHighlighter plugin;

	public EventListener(ChatHighlighter instance)
	{
		plugin = instance;
	}

	public String color (String colorize)
	{
		return ChatColor.translateAlternateColorCodes('&', colorize);
	}


	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e)
	{
		Player sender = e.getPlayer();
		ArrayList<Player> receivers = new ArrayList<Player>();
		String message = ChatColor.stripColor(e.getMessage());

		int minimum = FileManager.getInt("options.minimum");
		boolean usedn = FileManager.getBoolean("options.sender-displayname");

		String Sender = "";
		if (usedn)
			Sender = color(FileManager.getString("options.format.sender").replace("@sender", sender.getDisplayName()));
		else
			Sender = color(FileManager.getString("options.format.sender").replace("@sender", sender.getName()));


		// Holds one fragment per online player, in iteration order, and the fragment is empty when
		// getMatch found nothing. The loop below checks each player against the fragments of
		// itself and of every player before it.
		ArrayList<String> newNames = new ArrayList<String>();
		for (Player player : plugin.getServer().getOnlinePlayers())
		{
			newNames.add(StringUtil.getMatch(player.getName(), message, minimum));

			for (int i = 0; i < newNames.size(); i++)
				if (newNames.get(i).trim().length() > 0)
					if (player.getName().toLowerCase().contains(newNames.get(i).toLowerCase()))
						if (!receivers.contains(player))
							if (player != sender)
								receivers.add(player);
		}

		if (receivers.size() > 0)
		{
			String newMessage = ChatColor.stripColor(e.getMessage());
			// Fragments keep the case used in the message, so this case-sensitive replace finds
			// them. Fragments inside the sender's name stay plain, and a fragment that several players
			// yield is replaced once.
			for (int i = 0; i < newNames.size(); i++)
				if (newNames.get(i).trim().length() > 0 && newNames.indexOf(newNames.get(i)) == i)
					if (!sender.getName().toLowerCase().contains(newNames.get(i).toLowerCase()))
					{
						String Receiver = color(FileManager.getString("options.format.receiver"));
						Receiver = Receiver.replace("@receiver", newNames.get(i));
						newMessage = newMessage.replace(newNames.get(i), Receiver);
					}

			boolean announce = FileManager.getBoolean("options.announce");

			boolean playsound = FileManager.getBoolean("options.sound.play");
			// Looked up only when the sound plays: "note pling" becomes NOTE_PLING; a name with no
			// such constant makes valueOf throw.
			Sound sound = playsound ? Sound.valueOf(FileManager.getString("options.sound.sound").toUpperCase().replace(" ", "_")) : null;

			if (announce)
			{
				e.setMessage(newMessage);

				if (playsound)
					for (Player player : plugin.getServer().getOnlinePlayers())
						player.playSound(player.getLocation(), sound, 10, 1);

				return;
			}

			// Private copies bypass the chat format, so the sender prefix is added here.
			newMessage = Sender + newMessage;

			for (Player player : receivers)
				if (player.hasPermission("chat.highlight"))
				{
					player.sendMessage(newMessage);

					if (playsound)
						player.playSound(player.getLocation(), sound, 10, 1);

					// Taking the player out of the public recipients stops them from seeing the
					// same line twice, once plain and once highlighted.
					e.getRecipients().remove(player);
				}
		}
	}
}
