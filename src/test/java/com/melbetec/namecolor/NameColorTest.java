/*
 * Each test starts a fresh org.bukkit.Server in a JUnit temporary folder and enables the plug-in
 * that plugin.yml names on the test class path. It then feeds the server console lines and asserts
 * on the UTF-8 text that server, players and plug-in all print into one buffer. run stops the
 * server afterwards, which calls onDisable, and returns all the output; tests that must act
 * between lines use start directly. The plug-in's files live under plugins/NameColor in that
 * folder, so write seeds them before start and data finds what the plug-in left.
 */
package com.melbetec.namecolor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives NameColor, from the class path, on the stand-in server as its console would. */
public class NameColorTest {

    /**
     * Alex holds the command, use and red-colour permissions and no others; the blue slot's
     * BLOCKED lore and the refused blue click depend on this.
     */
    private static final String ALEX = "join Alex namecolor.command namecolor.use namecolor.color.red";
    /**
     * The chat prefix the plug-in puts before each message, written in the section-sign colour
     * codes that are printed.
     */
    private static final String PREFIX = "\u00a78[\u00a7cDarkAge\u00a78]\u00a7r ";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The server, the console and every player print here, so one buffer holds all output in
     * order. JUnit makes a new test instance for each test, so each test starts with an empty
     * buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    private Server start() throws Exception {
        console = new PrintStream(out, true, "UTF-8");
        Server server = new Server(folder.getRoot(), console);
        // The test's own class loader supplies plugin.yml and the main class, so no jar is needed.
        server.load(getClass().getClassLoader());
        return server;
    }

    private String run(String... lines) throws Exception {
        Server server = start();
        for (String line : lines) {
            server.line(line);
        }
        // Stopping runs each plug-in's onDisable before the output is read, so whatever it prints
        // is included.
        server.stop();
        return out.toString("UTF-8");
    }

    /**
     * The data folder is plugins/NAME under the server folder, with NAME taken from plugin.yml, so
     * these paths need that name to be NameColor.
     */
    private File data(String name) {
        return new File(folder.getRoot(), "plugins/NameColor/" + name);
    }

    private void write(String name, String text) throws Exception {
        // write is called before start, and at that point no data folder exists yet, so it is made
        // here.
        data(name).getParentFile().mkdirs();
        Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void enableWritesItsFiles() throws Exception {
        // An empty run only enables and disables the plug-in.
        run();
        for (String name : new String[] {"config.yml", "settings.yml", "lang-en.yml", "storage.yml"}) {
            assertTrue(name, data(name).isFile());
        }
    }

    @Test
    public void consoleIsNotAPlayer() throws Exception {
        // A line that is not join, cmd or click runs as the console sender, which is not a Player.
        assertTrue(run("namecolor").contains("[CONSOLE] " + PREFIX + "\u00a7cYou must be a player to use that command"));
    }

    @Test
    public void commandNeedsItsPermission() throws Exception {
        // Steve joins with no permissions at all.
        String out = run("join Steve", "cmd Steve namecolor");
        assertTrue(out.contains("[Steve] " + PREFIX + "\u00a7cYou do not have permission to do that!"));
        // No "opens" line means no inventory was opened for Steve.
        assertFalse(out.contains("opens"));
    }

    @Test
    public void menuFillsNamesLoreAndEnchantments() throws Exception {
        String out = run(ALEX, "cmd Alex namecolor");
        // Slot 0 is red, which Alex may use but has not chosen (IN-ACTIVE), and slot 1 is blue,
        // which he may not use (BLOCKED).
        assertTrue(out.contains("Alex opens \u00a78Name colours (9 slots)\n  slot 0: WOOL x1 data 14 name \u00a7cRed lore "
                + "[\u00a77Permission: \u00a7aALLOWED, \u00a77Status: \u00a7cIN-ACTIVE] enchantments {LUCK=1}\n"
                + "  slot 1: WOOL x1 data 11 name \u00a79Blue lore [\u00a77Permission: \u00a7cBLOCKED, "));
        // ARROW_DAMAGE=77 is above that enchantment's maximum of 5, and ItemMeta.addEnchant only
        // stores it when asked to ignore the level limit.
        assertTrue(out.contains("slot 7: PAPER x1 data 0 name \u00a7fReset lore [\u00a77Status: \u00a7aACTIVE] enchantments {ARROW_DAMAGE=77}\n"));
    }

    @Test
    public void joinStoresNoColourForANewPlayer() throws Exception {
        // The server is never stopped here, so the colour checked in storage.yml must have been
        // written during the join itself, not by onDisable.
        start().line("join Steve");
        assertTrue(new String(Files.readAllBytes(data("storage.yml").toPath()), StandardCharsets.UTF_8).contains("  currentColor: '&r'"));
    }

    @Test
    public void clickOnAColourSetsIt() throws Exception {
        // Slot 9 is one past the last slot of the 9-slot menu. If that click closed the menu, the
        // click on slot 0 would only print that Alex has no inventory open, and the tail would not
        // match. Picking red dispatches /nick as the console, and no loaded plug-in owns nick, so
        // the server only prints it.
        assertTrue(run(ALEX, "cmd Alex namecolor", "click Alex 9", "click Alex 0").endsWith("CONSOLE runs /nick Alex &cAlex\n"
                + "[Alex] " + PREFIX + "\u00a7aYou changed your name color to Red\u00a77!\nAlex closes the inventory\n"));
    }

    @Test
    public void colourWithoutANameInTheLangFileIsShownByItsCode() throws Exception {
        // Config key slot 1 fills menu slot 0, and the expected name cl is the code &c&l with its
        // ampersands dropped.
        write("config.yml", "slot:\n  1:\n    color: '&c&l'\n");
        assertTrue(run(ALEX, "cmd Alex namecolor", "click Alex 0").contains("name color to cl\u00a77!\nAlex closes"));
    }

    @Test
    public void sameColourAgainIsRefused() throws Exception {
        // Red is picked, the menu is reopened, and red is picked again; the second pick must be
        // refused and close the menu.
        String out = run(ALEX, "cmd Alex namecolor", "click Alex 0", "cmd Alex namecolor", "click Alex 0");
        assertTrue(out.contains("[Alex] " + PREFIX + "\u00a7cThat name color is already active! choose another one\nAlex closes"));
        // indexOf equals lastIndexOf when /nick appears once or not at all, so a second dispatch
        // fails the test.
        assertTrue(out.indexOf("/nick") == out.lastIndexOf("/nick"));
    }

    @Test
    public void colourWithoutItsPermissionIsRefused() throws Exception {
        String out = run(ALEX, "cmd Alex namecolor", "click Alex 1");
        // The refusal must be the last line printed, so the menu stays open after it.
        assertTrue(out.endsWith("[Alex] " + PREFIX + "\u00a7cYou do not have permission to choose that color!\n"));
        assertFalse(out.contains("/nick"));
    }

    @Test
    public void closeSlotCloses() throws Exception {
        String out = run(ALEX, "cmd Alex namecolor", "click Alex 8");
        // The close item's line ends the menu listing and is followed directly by the close, so
        // slot 8 closes the menu without any message.
        assertTrue(out.endsWith("BARRIER x1 data 0 name \u00a7cClose\nAlex closes the inventory\n"));
    }

    @Test
    public void colourStaysAfterARestart() throws Exception {
        // The two runs share only the temporary folder, so red can be known as active in the
        // second run only through the files left under plugins/NameColor.
        run(ALEX, "cmd Alex namecolor", "click Alex 0");
        assertTrue(run(ALEX, "cmd Alex namecolor", "click Alex 0").endsWith("already active! choose another one\nAlex closes the inventory\n"));
    }

    @Test
    public void languageSettingPicksTheLangFile() throws Exception {
        // With language de, the plug-in must write lang-de.yml and must not write lang-en.yml.
        write("settings.yml", "language: de\n");
        run();
        assertTrue(data("lang-de.yml").isFile());
        assertFalse(data("lang-en.yml").exists());
    }

    @Test
    public void clickIsKnownByTheTitleWithThePlayersName() throws Exception {
        // In single-quoted YAML, '' is one apostrophe, so the title reads &8{player}'s colours and
        // is filled in for each player.
        write("config.yml", "name: '&8{player}''s colours'\n");
        // The server is kept running and out is read directly, because one more event is fired
        // after the clicks.
        Server server = start();
        server.line(ALEX);
        server.line("cmd Alex namecolor");
        server.line("click Alex 0");
        assertTrue(out.toString("UTF-8").contains("Alex opens \u00a78Alex's colours"));
        assertTrue(out.toString("UTF-8").contains("CONSOLE runs /nick Alex &cAlex\n"));
        // This inventory has the title the menu has under the default config, not the title built
        // for Alex under this one. The click on it must stay uncancelled, so the plug-in has to
        // recognise its menu by the player's own title.
        InventoryClickEvent other = new InventoryClickEvent(Bukkit.createInventory(null, 9, "\u00a78Name colours"),
                new Player("Alex", console, Collections.singleton("namecolor.use")), 0);
        server.getPluginManager().callEvent(other);
        assertFalse(other.isCancelled());
    }
}
