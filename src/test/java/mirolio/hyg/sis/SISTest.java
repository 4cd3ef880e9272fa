package mirolio.hyg.sis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Each test runs console lines on the stand-in server, which loads the plugin from target/classes
 * through its plugin.yml.
 */
public class SISTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// target/classes must already hold the built plugin and its plugin.yml, so the main
		// classes have to be compiled before the tests run.
		server = new StandInServer(new File("target/classes"), folder.getRoot(), new PrintStream(output, true));
	}

	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString();
	}

	private File inventories() {
		return new File(folder.getRoot(), "plugins/SIS/inventories");
	}

	@Test
	public void enableWritesConfigAndHelpListsHeldPermissions() {
		// This reads the buffer directly, not through run, so the enable messages are still in it.
		assertTrue(output.toString().contains("[console] Sign Inventory Saver by Tidewell"));
		assertTrue(new File(folder.getRoot(), "plugins/SIS/config.yml").exists());
		// Help grows with permissions: a player with none gets 3 lines, the console gets 15, and
		// granting sis.command.view brings the player to 5.
		assertEquals(3, run("Steve /sis help").split("\n").length);
		assertEquals(15, run("sis help").split("\n").length);
		assertEquals(5, run("Steve perm sis.command.view", "Steve /sis view").split("\n").length);
	}

	@Test
	public void reloadNeedsPermissionAndRefreshesTitle() throws Exception {
		assertEquals("[Steve] You do not have permission to do that!\n", run("Steve /sis reload"));
		// The new title is not read until reload, so the first Saver sign is ignored and the one
		// after reload saves.
		Files.write(new File(folder.getRoot(), "plugins/SIS/config.yml").toPath(), Collections.singleton("Title: Saver"));
		assertTrue(run("Steve perm sis.limit.1", "Steve sign Saver|1|save").contains("not cancelled"));
		assertTrue(run("sis reload").contains("Config reloaded!"));
		assertTrue(run("Steve sign Saver|1|save").contains("Inventory 1 saved!"));
	}

	@Test
	public void signsSaveAndLoadWithinTheLimit() {
		run("Steve perm sis.limit.2", "Steve give diamond 3", "Steve give stone 5");
		assertTrue(run("Steve sign [SIS]|2|save").contains("[Steve] Inventory 2 saved!\n[server] sign click cancelled"));
		assertTrue(run("Steve sign [SIS]|1|load").contains("You have not saved anything in slot 1!"));
		run("Steve give apple 1", "Steve sign [SIS]|2|load");
		// Loading slot 2 replaced the whole inventory, so the apple given after the save is gone.
		assertTrue(run("Steve inv").startsWith("[Steve inventory] 0:DIAMONDx3 1:STONEx5\n"));
		// Slot 3 is above the sis.limit.2 grant, so the player is refused, yet the click is still
		// cancelled.
		assertTrue(run("Steve sign [SIS]|3|save").contains("that!\n[server] sign click cancelled"));
		// A non-numeric, zero or negative slot, or another title, gives no message and no cancel.
		for (String sign : new String[] {"[SIS]|abc|save", "[SIS]|0|save", "[SIS]|-1|save", "Other|1|save"}) {
			assertEquals("[server] sign click not cancelled\n", run("Steve sign " + sign));
		}
		// A limit set false is not granted, even though sis.limit.2 is still held.
		assertTrue(run("Steve perm -sis.limit.5", "Steve sign [SIS]|5|save").contains("that!"));
		assertTrue(run("Steve perm *", "Steve sign [SIS]|50|save").contains("Inventory 50 saved!"));
	}

	@Test
	public void loadSignWithoutFileDoesNothing() {
		run("Alex perm sis.limit.1");
		// A load from a slot that was never saved is ignored both times and writes no file.
		assertEquals("[server] sign click not cancelled\n", run("Alex sign [SIS]|1|load"));
		assertEquals("[server] sign click not cancelled\n", run("Alex sign [SIS]|1|load"));
		assertFalse(inventories().exists());
	}

	@Test
	public void commandsViewModifySaveLoadAndClearSlots() {
		run("Steve perm sis.limit.1", "Steve give diamond 3", "Steve sign [SIS]|1|save", "Admin perm *");
		run("Admin /sis view steve 1");
		assertTrue(run("Admin click apple 1").contains("window click cancelled"));
		assertEquals("", run("Admin close"));
		// Unlike view, modify lets the click through, and closing the window writes it back to
		// slot 1.
		run("Admin /sis modify Steve 1", "Admin click apple 2");
		assertTrue(run("Admin close").contains("[Admin] Inventory 1 saved!"));
		assertTrue(run("Admin /sis load Steve 1", "Admin inv").contains("Loaded!\n[Admin inventory] 0:DIAMONDx3 1:APPLEx2\n"));
		run("Admin give stone 1", "Admin /sis save Steve 2", "Admin /sis view Steve 1");
		assertTrue(run("Admin inv").endsWith("[Admin window] 0:DIAMONDx3 1:APPLEx2\n"));
		// The second slot went into the same player file, so there is still exactly one file.
		assertEquals(1, inventories().list().length);
		assertTrue(run("Admin /sis clear Steve 2").contains("Inventory Cleared!"));
		assertTrue(run("Admin /sis clear Steve 3").contains("Cannot find that inventory!"));
		assertTrue(run("Admin /sis load Steve 2", "Admin inv").contains("[Admin inventory]\n"));
	}

	@Test
	public void commandsRefuseConsoleAndPlayersWithoutPermission() {
		assertEquals("[console] You must be in-game to use this command!\n", run("sis view Steve 1"));
		assertTrue(run("Bob /sis save Steve 1").startsWith("[Bob] You do not have permission to do that!\n[Bob] ~"));
	}

	@Test
	public void stopClosesViewersWindowsAndSlotsSurviveRestart() throws Exception {
		run("Steve perm sis.limit.1", "Steve give stone 4", "Steve sign [SIS]|1|save", "Admin perm *", "Eve perm *");
		run("Admin /sis view Steve 1", "Eve /sis view Steve 1");
		// Stopping disables the plugin, which must close both open view windows.
		server.stop();
		assertTrue(run("Admin inv", "Eve inv").matches("(?s).*Admin window] none.*Eve window] none\n"));
		// The second start reuses the same folder, so the slot is read back from disk; permissions
		// are not kept and are granted again.
		start();
		assertTrue(run("Steve perm sis.limit.1", "Steve sign [SIS]|1|load", "Steve inv").contains("0:STONEx4"));
	}

	@Test
	public void unknownNameGivesUsage() {
		assertTrue(run("Admin perm *", "Admin /sis view no-such-name! 1").contains("[Admin] /sis <view|"));
	}
}
