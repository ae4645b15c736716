// Stand-in for Bukkit's Player: a player of an offline-mode server, with the permissions that it joined with.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

    private final Collection<String> permissions;
    private Inventory openInventory;

    public Player(String name, PrintStream out, Collection<String> permissions) {
        super(name, out);
        this.permissions = permissions;
    }

    public String getDisplayName() {
        return getName();
    }

    /** Derived from the name, as an offline-mode server does. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the permissions named at join count; Bukkit also grants plugin.yml defaults.
        return permissions.contains(permission);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        out.println(getName() + " opens " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        out.println(getName() + " closes the inventory");
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
