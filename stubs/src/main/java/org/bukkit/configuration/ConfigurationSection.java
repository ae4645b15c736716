// Stand-in for Bukkit's ConfigurationSection: a section of a YAML file, held as a map of maps.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    /** The section's own keys; no caller asks for the deep ones. */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }
}
