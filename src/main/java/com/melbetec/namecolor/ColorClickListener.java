/*
 * Handles clicks in the color menu. It recognises the menu by rebuilding its title from the
 * config's name with the clicker's name filled in, blocks every click there, and maps the clicked
 * raw slot to a configured slot entry. That entry either closes the menu, is refused for a missing
 * permission, reports that the color is already active, or sets the new color through the plugin
 * and closes the menu.
 */
package com.melbetec.namecolor;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class ColorClickListener implements Listener {

    Main plugin;

    public ColorClickListener(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onColorClick(InventoryClickEvent e) {
        Inventory inv = e.getInventory();

        if (!(e.getWhoClicked() instanceof Player)) {
            return;
        }
        Player p = (Player)e.getWhoClicked();

        if(!inv.getName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("name").replace("{player}", p.getName())))) { return; }

        // Cancelling before any other check keeps items from being taken out of the menu, even
        // when the click is then refused.
        e.setCancelled(true);
        if(!p.hasPermission("namecolor.use")) {
            p.sendMessage(plugin.cm.getMessage("noPermission"));
            p.closeInventory();
            return;
        }

        for(String num : plugin.getConfig().getConfigurationSection("slot").getKeys(false)) {
            if(!isInt(num)) {
                plugin.getLogger().warning("[WARNING] One of your inventory slots in the config isnt a number! ("+num+")");
                continue;
            }
            // Config slot keys start at 1 while raw slots start at 0, so key '10' matches a click
            // on raw slot 9; clicks on slots with no key match nothing and leave the menu open.
            if(e.getRawSlot() != Integer.parseInt(num)-1) { continue; }

            String color = plugin.getConfig().getString("slot."+num+".color");

            if(color.equalsIgnoreCase("close") || color.equalsIgnoreCase("exit")) {
                p.closeInventory();
                return;
            }

            String perm = plugin.getConfig().getString("slot."+num+".permission");

            if(perm!=null) {
                if(!p.hasPermission(plugin.getConfig().getString("slot."+num+".permission"))) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.cm.getRawMessage("noPermission").replace("{prefix}", plugin.cm.getRawMessage("prefix"))));
                    return; }
            }

            // Compared case-insensitively with the stored value, which setNameColor keeps with its
            // '&', so a slot color of '&a' matches while 'a' does not.
            if(color.equalsIgnoreCase(plugin.getActiveColor(p))) {
                p.sendMessage(plugin.cm.getMessage("colorAlreadySelected").replace("{color}", ChatColor.translateAlternateColorCodes('&', color+plugin.cm.getColorNiceName(color))));
                if(plugin.sm.getSettingsConfig().getBoolean("closeOnSameColor")) {
                    p.closeInventory();
                    return;
                } else { return; }
            }

            plugin.setNameColor(p, color);
            if(plugin.sm.getSettingsConfig().getBoolean("sendColorChange")) {
                p.sendMessage(plugin.cm.getInventoryMessage(color, p));
            }
            p.closeInventory();
            return;
        }
    }

    private boolean isInt(String num) {
        try {
            Integer.parseInt(num);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
