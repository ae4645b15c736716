/*
 * Keeps settings.yml in the plugin's data folder, holding the language choice and three on/off
 * switches read by the menu and click handling. It mirrors the language helper: getSettingsConfig
 * loads lazily, initSettings registers defaults and writes missing keys, and saveSettingsConfig
 * writes only once something is loaded.
 */
package com.melbetec.namecolor;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SettingsMethods {

    Main plugin;

    public SettingsMethods(Main instance) {
        plugin = instance;
    }

    private FileConfiguration settingsConfig = null;
    private File settingsConfigFile = null;

    public void initSettings() {
        FileConfiguration s = getSettingsConfig();

        s.addDefault("language", "en");
        s.addDefault("sendColorChange", true);  //Should we send the player msg in chat after they choose a color?
        s.addDefault("closeOnSameColor", true);  //should we close the inv if they click same color?
        // Enables the enchantment highlight that openInventory puts on the slot of the active
        // color.
        s.addDefault("enchantSelectedColor", true);

        s.options().copyDefaults(true);
        saveSettingsConfig();
    }

    public void reloadSettingsConfig() {
        if (settingsConfigFile == null) {
            settingsConfigFile = new File(plugin.getDataFolder(), "settings.yml");
        }
        settingsConfig = YamlConfiguration.loadConfiguration(settingsConfigFile);

        // Look for defaults in the jar
        Reader defConfigStream = null;
        try {
            // The bundled settings.yml serves as fallback for keys missing from the file on disk.
            defConfigStream = new InputStreamReader(plugin.getResource("settings.yml"), "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            settingsConfig.setDefaults(defConfig);
        }
    }

    public FileConfiguration getSettingsConfig() {
        if (settingsConfig == null) {
            reloadSettingsConfig();
        }
        return settingsConfig;
    }

    public void saveSettingsConfig() {
        // Returns without writing when nothing has been loaded yet.
        if (settingsConfig == null || settingsConfigFile == null) {
            return;
        }
        try {
            settingsConfig.save(settingsConfigFile);
        } catch (IOException ex) {
            Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Could not save config to " + settingsConfigFile, ex);
        }
    }

    public void saveDefaultSettingsConfig() {
        if (settingsConfigFile == null) {
            settingsConfigFile = new File(plugin.getDataFolder(), "settings.yml");
        }
        // The bundled copy is placed only when no settings.yml exists yet.
        if (!settingsConfigFile.exists()) {
            plugin.saveResource("settings.yml", false);
        }
    }

}
