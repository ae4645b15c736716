/*
 * On each join, gives a player with no stored color the reset code '&r' and saves the storage file
 * at once, so later menu lookups find a value for that player.
 */
package com.melbetec.namecolor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    Main plugin;

    public PlayerJoinListener(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        FileConfiguration s = plugin.stm.getStorageConfig();

        String uuid = e.getPlayer().getUniqueId().toString();

        if(!s.contains(uuid+".currentColor")) {
            s.set(uuid+".currentColor", "&r");
            plugin.stm.saveStorageConfig();
        }
    }
}
