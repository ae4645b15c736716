// Stand-in for Bukkit's JavaPlugin: a plug-in made from its plugin.yml, with its data folder plugins/NAME.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private ClassLoader loader;
    private File dataFolder;
    private String name;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Makes the main class that the loader's plugin.yml names, with the commands that it declares. */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
        FileConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.loader = loader;
        plugin.name = description.getString("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        ConfigurationSection commands = description.getConfigurationSection("commands");
        if (commands != null) {
            for (String command : commands.getKeys(false)) {
                plugin.commands.put(command, new PluginCommand());
            }
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        // Bukkit gives a plug-in logger that prefixes each record with the plug-in's name; this is
        // the plain logger of that name.
        return Logger.getLogger(name);
    }

    public PluginCommand getCommand(String command) {
        // The name must match exactly here; Bukkit lowercases it and also tries the
        // plug-in-prefixed form.
        return commands.get(command);
    }

    public InputStream getResource(String filename) {
        return loader.getResourceAsStream(filename);
    }

    /** Copies the jar's resource into the data folder; fails when the jar lacks it. */
    public void saveResource(String resourcePath, boolean replace) {
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The jar of " + name + " holds no " + resourcePath);
            }
            File file = new File(dataFolder, resourcePath);
            // When replace is false, an existing file is kept silently here; Bukkit also logs a
            // warning that the file already exists.
            if (replace || !file.exists()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** plugins/NAME/config.yml, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }
}
