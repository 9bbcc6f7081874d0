package org.Fenrinex.ChatHighlighter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.Fenrinex.ChatHighlighter.Util.FileManager;
import org.Fenrinex.ChatHighlighter.Util.StringUtil;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatHighlighterTest
{
	static final PrintStream console = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Server server = new Server();
	@TempDir
	File plugins;
	ChatHighlighter plugin;

	@BeforeEach
	void load() throws Exception
	{
		// The configuration an earlier test left in memory would be written into this test's folder.
		FileManager.config = null;
		server.pluginsFolder = plugins;
		System.setOut(new PrintStream(out, true, UTF_8));
		// Loading prints the enabling line into the capture; only the first test reads it, since
		// run() resets the buffer.
		plugin = (ChatHighlighter) server.load(getClass().getClassLoader());
	}

	@AfterEach
	void restore()
	{
		System.setOut(console);
	}

	String run(String... lines)
	{
		out.reset();
		for (String line : lines)
			server.command(line);
		return out.toString(UTF_8);
	}

	YamlConfiguration savedConfig()
	{
		// Reads the file on disk, not the plugin's in-memory copy, so the check proves what was
		// written.
		return YamlConfiguration.loadConfiguration(new File(plugins, "ChatHighlighter/config.yml"));
	}

	@Test
	void startEnablesThePluginAndWritesItsConfig()
	{
		assertEquals("[ChatHighlighter] Enabling ChatHighlighter v1.0\n", out.toString(UTF_8));
		assertEquals("note pling", savedConfig().getString("options.sound.sound"));
	}

	@Test
	void namedReceiverGetsOnlyThePrivateHighlightAndTheSound()
	{
		// The named op gets the private copy and the sound and is dropped from the public
		// recipients; the sender and the unnamed player see the plain line.
		assertEquals("[Bob] §7Alice§f: hi §ebob§f\n[Bob] sound NOTE_PLING\n[Alice] <Alice> hi bob\n[Carl] <Alice> hi bob\n",
				run("join Alice", "join Bob", "op Bob", "join Carl", "chat Alice hi bob"));
	}

	@Test
	void announceHighlightsThePublicLineAndPlaysTheSoundToAll()
	{
		FileManager.set("options.announce", true, "config.yml");
		// With announce on, no permission is needed: every player hears the sound and the public
		// line itself carries the highlight.
		assertEquals("[Alice] sound NOTE_PLING\n[Bob] sound NOTE_PLING\n[Alice] <Alice> hi §ebob§f\n[Bob] <Alice> hi §ebob§f\n",
				run("join Alice", "join Bob", "chat Alice hi bob"));
	}

	@Test
	void setIsWrittenToTheFileAtOnce()
	{
		FileManager.set("options.minimum", 5, "config.yml");
		assertEquals(5, savedConfig().getInt("options.minimum"));
	}

	@Test
	void senderWithUseSendsThePrivateCopyWithoutTypedCodes()
	{
		// An op sender's typed codes are gone from the private copy but stay raw in the public
		// line.
		assertEquals("[Bob] §bAlice: §f§ebob§f hi\n[Alice] <Alice> &Abob &chi\n[Carl] <Alice> &Abob &chi\n",
				run("join Alice", "op Alice", "join Bob", "join Carl", "chat Alice &Abob &chi"));
	}

	@Test
	void sendToAllHighlightsThePublicLine()
	{
		// Changes only the in-memory config, and the next chat already follows it.
		plugin.getConfig().set("message-format.send-to-all", true);
		assertEquals("[Alice] <Alice> §fhi §ebob§f\n[Bob] <Alice> §fhi §ebob§f\n", run("join Alice", "op Alice", "join Bob", "chat Alice hi bob"));
	}

	@Test
	void partialNameHighlightsAWordInsideAName()
	{
		run("join Alice", "op Alice", "join Steven");
		// The lookbehind split keeps each newline, so element 0 is exactly the first printed line.
		assertEquals("[Steven] §bAlice: §fhi §estev§f\n", run("chat Alice hi stev").split("(?<=\n)")[0]);
		plugin.getConfig().set("message-format.partial-name", false);
		// With partial names off, stev no longer matches, so the player stays a public recipient.
		assertEquals("[Alice] <Alice> hi stev\n[Steven] <Alice> hi stev\n", run("chat Alice hi stev"));
	}

	@Test
	void matchesExtendARunOfTheNameAndKeepTheMessagesCase()
	{
		// The match keeps the message's case, not the name's.
		assertEquals("STEV", StringUtil.getMatch("Steve", "hi STEV", 3));
		// Only three letters match, fewer than the 4 passed, so the result is empty, not null.
		assertEquals("", StringUtil.getMatch("Steve", "hi ste", 4));
		run("join Steven");
		// The result is the matched text of the message, not the online player's full name.
		assertEquals("Steve", new ChatListener(plugin).matchPlayer("hi, Steve!", 3));
		assertNull(new ChatListener(plugin).matchPlayer("hi, Bob!", 3));
	}

	@Test
	void withoutPermissionsNothingIsHighlighted()
	{
		assertEquals("[Alice] <Alice> hi bob\n[Bob] <Alice> hi bob\n", run("join Alice", "join Bob", "chat Alice hi bob"));
	}

	@Test
	void senderIsNoReceiverAndARunOfItsNameStaysPlain()
	{
		String output = run("join Alice", "op Alice", "join Bob", "op Bob", "chat Alice alice and bob");
		// The sender's own name in the message stays plain while the other op's name is
		// highlighted.
		assertTrue(output.startsWith("[Bob] §7Alice§f: alice and §ebob§f\n[Bob] sound NOTE_PLING\n"), output);
		assertTrue(output.endsWith("[Alice] <Alice> alice and bob\n"), output);
	}

	@Test
	void unknownSoundFailsTheHandlerOnlyWhenItPlays()
	{
		FileManager.set("options.sound.sound", "no such", "config.yml");
		String output = run("join Alice", "join Bob", "op Bob", "chat Alice hi bob");
		// The failing handler is reported and skipped, so the player it would have dropped still
		// gets the public line.
		assertTrue(output.contains("EventListener: java.lang.IllegalArgumentException"), output);
		assertTrue(output.endsWith("[Alice] <Alice> hi bob\n[Bob] <Alice> hi bob\n"), output);
		FileManager.set("options.sound.play", false, "config.yml");
		// With play off, the bad sound name no longer fails the handler: the receiver gets the
		// private copy without a sound and leaves the public recipients.
		assertEquals("[Bob] §7Alice§f: hi §ebob§f\n[Alice] <Alice> hi bob\n", run("chat Alice hi bob"));
	}

	@Test
	void gettersOnAMissingNodeGiveNullZeroOrEmpty()
	{
		assertNull(FileManager.getString("none"));
		assertEquals(0, FileManager.getInt("none"));
		assertTrue(FileManager.getStringList("none").isEmpty());
	}
}
