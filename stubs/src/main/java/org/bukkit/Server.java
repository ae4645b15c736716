// Stand-in for a Bukkit/Spigot Minecraft server: loads plug-ins, fires their events and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    final CommandSender console;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        console = new CommandSender("CONSOLE", out);
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                server.line(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    /** Makes the plug-in that the loader's plugin.yml names, and enables it. */
    public void load(ClassLoader loader) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(this, loader, new File(folder, "plugins"));
        plugins.add(plugin);
        // Only onEnable is called here; Bukkit calls a plug-in's onLoad first.
        plugin.onEnable();
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /** One console line: join NAME [PERMISSION ...], cmd NAME COMMAND [ARGS ...], click NAME SLOT, or a console command. */
    public void line(String line) {
        line = line.trim();
        String[] words = line.split(" +");
        if (words[0].equals("join")) {
            Player player = new Player(words[1], out, Arrays.asList(words).subList(2, words.length));
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("cmd")) {
            command(players.get(words[1]), line.split(" +", 3)[2]);
        } else if (words[0].equals("click")) {
            Player player = players.get(words[1]);
            if (player.getOpenInventory() == null) {
                out.println(player.getName() + " has no inventory open");
                return;
            }
            InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), player, Integer.parseInt(words[2]));
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                // An uncancelled click is only reported here, and no item moves, unlike on a
                // Bukkit server.
                out.println(player.getName() + " takes slot " + words[2] + " out of " + player.getOpenInventory().getName());
            }
        } else {
            command(console, line);
        }
    }

    /** Runs the plug-in command that owns the line; any other line is only shown. */
    void command(CommandSender sender, String line) {
        String[] words = line.split(" +");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        // A line that no plug-in command owns is only printed here; Bukkit looks it up among the
        // server's own commands and tells the sender when it is unknown.
        out.println(sender.getName() + " runs /" + line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
