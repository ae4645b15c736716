/*
 * Runs the namecolor command. Senders without the namecolor.command permission get a refusal,
 * players get the color menu, and anyone else gets the not-a-player message; true is always
 * returned, so Bukkit never shows a usage text.
 */
package com.melbetec.namecolor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NameColorCommand implements CommandExecutor{

    Main plugin;

    public NameColorCommand(Main instance) {
        plugin = instance;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!sender.hasPermission("namecolor.command")) {
            sender.sendMessage(plugin.cm.getMessage("noPermissionCommand"));
            return true;
        }
        if(sender instanceof Player) {
            plugin.openInventory((Player) sender);
            return true;
        }
        sender.sendMessage(plugin.cm.getMessage("notPlayer"));
        return true;
    }
}
