/*
 * Loads storage.yml from the plug-in's data folder on the first getStorageConfig call and caches
 * it with its file. saveStorageConfig writes that cached copy back. initStorage does both in that
 * order, so a missing file is written out.
 */
package com.melbetec.namecolor;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class StorageMethods {

    Main plugin;

    public StorageMethods(Main instance) {
        plugin = instance;
    }

    private FileConfiguration storageConfig = null;
    private File storageConfigFile = null;

    public void initStorage() {
        getStorageConfig();
        saveStorageConfig();
    }

    public FileConfiguration getStorageConfig() {
        if (storageConfig == null) {
            storageConfigFile = new File(plugin.getDataFolder(), "storage.yml");
            storageConfig = YamlConfiguration.loadConfiguration(storageConfigFile);
        }
        return storageConfig;
    }

    public void saveStorageConfig() {
        // Nothing has been loaded before the first getStorageConfig call, so a save made earlier
        // does nothing.
        if (storageConfig == null || storageConfigFile == null) {
            return;
        }
        try {
            storageConfig.save(storageConfigFile);
        } catch (IOException ex) {
            // A failed write is only logged, under the JavaPlugin class's logger name, so callers
            // cannot tell it failed.
            Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Could not save config to " + storageConfigFile, ex);
        }
    }

}
