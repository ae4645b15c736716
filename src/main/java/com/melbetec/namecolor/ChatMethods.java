/*
 * Loads, fills and saves the language file lang-<language>.yml in the plugin's data folder, where
 * <language> comes from the settings file, and turns its entries into chat strings. getLangConfig
 * loads lazily through reloadLangConfig, so the settings helper must be usable before any message
 * is read. initLang registers the built-in texts and color names as defaults and writes absent
 * keys back to disk. The message getters then fill {prefix}, {color} and {player} and translate
 * '&' color codes.
 */
package com.melbetec.namecolor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ChatMethods {

    Main plugin;

    public ChatMethods(Main instance) {
        plugin = instance;
    }

    /**
     * Both stay null until the first getLangConfig or saveDefaultLangConfig call; once set, the
     * file path is reused by every later reload even if the language setting changes.
     */
    private FileConfiguration langConfig = null;
    private File langConfigFile = null;

    public void initLang() {
        FileConfiguration l = getLangConfig();

        l.addDefault("colorChanged", "{prefix} &aYou changed your name color to {color}&7!");
        l.addDefault("colorAlreadySelected", "{prefix} &cThat name color is already active! choose another one");
        l.addDefault("prefix", "&8[&cDarkAge&8]&r");
        l.addDefault("noPermission", "{prefix} &cYou do not have permission to choose that color!");
        l.addDefault("noPermissionCommand", "{prefix} &cYou do not have permission to do that!");
        l.addDefault("notPlayer", "{prefix} &cYou must be a player to use that command");
        l.addDefault("guiPerm", "&aALLOWED");
        l.addDefault("guiNoPerm", "&cBLOCKED");
        l.addDefault("guiCurrent", "&aACTIVE");
        l.addDefault("guiNonCurrent", "&cIN-ACTIVE");
        // Keys 0-9, a-f and r are the color codes without their '&'; getColorNiceName looks names
        // up by these keys.
        l.addDefault("0", "Black");
        l.addDefault("1", "Dark Blue");
        l.addDefault("2", "Dark Green");
        l.addDefault("3", "Dark Aqua");
        l.addDefault("4", "Dark Red");
        l.addDefault("5", "Dark Purple");
        l.addDefault("6", "Gold");
        l.addDefault("7", "Gray");
        l.addDefault("8", "Dark Gray");
        l.addDefault("9", "Blue");
        l.addDefault("a", "Green");
        l.addDefault("b", "Aqua");
        l.addDefault("c", "Red");
        l.addDefault("d", "Light Purple");
        l.addDefault("e", "Yellow");
        l.addDefault("f", "White");
        l.addDefault("r", "None");

        // With copyDefaults on, the save below writes each default key that the user's file lacks,
        // while values already in the file stay as they are.
        l.options().copyDefaults(true);
        saveLangConfig();
    }

    public void reloadLangConfig() {
        String lang = plugin.sm.getSettingsConfig().getString("language");
        if (langConfigFile == null) {
            langConfigFile = new File(plugin.getDataFolder(), "lang-" + lang + ".yml");
        }
        langConfig = YamlConfiguration.loadConfiguration(langConfigFile);

        // Look for defaults in the jar
        Reader defConfigStream = null;
        // A same-named file bundled in the jar, when present, supplies fallback values for keys
        // missing from the file on disk.
        InputStream defResource = plugin.getResource("lang-" + lang + ".yml");
        try {
            if (defResource != null) {
                defConfigStream = new InputStreamReader(defResource, "UTF8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            langConfig.setDefaults(defConfig);
        }
    }

    public FileConfiguration getLangConfig() {
        if (langConfig == null) {
            reloadLangConfig();
        }
        return langConfig;
    }

    public void saveLangConfig() {
        // Nothing is loaded yet, so there is nothing to write.
        if (langConfig == null || langConfigFile == null) {
            return;
        }
        try {
            getLangConfig().save(langConfigFile);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not save config to " + langConfigFile, ex);
        }
    }

    public void saveDefaultLangConfig() {
        String lang = plugin.sm.getSettingsConfig().getString("language");
        if (langConfigFile == null) {
            langConfigFile = new File(plugin.getDataFolder(), "lang-" + lang + ".yml");
        }
        // Copies the bundled file only when none exists, so user edits are not overwritten.
        if (!langConfigFile.exists()) {
            plugin.saveResource("lang-" + lang + ".yml", false);
        }
    }

    public String getRawMessage(String path) {
        return getLangConfig().getString(path);
    }

    /**
     * Builds the confirmation sent after a color change: color '&a' with the default texts gives
     * the prefix, then 'You changed your name color to Green', with '&' codes turned into chat
     * colors.
     */
    public String getInventoryMessage(String color, Player p) {
        String message = getRawMessage("colorChanged");
        message = message.replace("{prefix}", getRawMessage("prefix"));
        message = message.replace("{color}", getColorNiceName(color));
        message = message.replace("{player}", p.getDisplayName());
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getMessage(String path) {
        String message = getLangConfig().getString(path);
        message = message.replace("{prefix}", getLangConfig().getString("prefix"));
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getColorNiceName(String colorCode) {
        // Strips '&' and lowercases, so '&A' and 'a' both look up key 'a'; a code with no entry,
        // such as 'x', is returned as it is.
        colorCode = colorCode.replace("&", "").toLowerCase(Locale.ENGLISH);
        if (getLangConfig().contains(colorCode)) {
            return getLangConfig().getString(colorCode);
        } else {
            return colorCode;
        }
    }

}
