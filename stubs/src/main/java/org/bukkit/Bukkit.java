// Stand-in for Bukkit's static entry point: hands each call to the running stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    static Server server;

    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * Always true, unlike Bukkit, which gives false for an unknown command.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        server.command(sender, commandLine);
        return true;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }
}
