// Stand-in for Bukkit's CommandSender; as itself it is the server console, which has every permission.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {

    private final String name;
    protected final PrintStream out;

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
