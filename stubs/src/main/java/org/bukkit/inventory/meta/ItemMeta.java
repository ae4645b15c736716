// Stand-in for Bukkit's ItemMeta: an item's name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Levels of 0 or below pass here; Bukkit also refuses levels under the enchantment's start
        // level.
        if (!ignoreLevelRestriction && level > enchantment.getMaxLevel()) {
            return false;
        }
        enchants.put(enchantment, level);
        return true;
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " name " + displayName) + (lore == null ? "" : " lore " + lore)
                + (enchants.isEmpty() ? "" : " enchantments " + enchants);
    }
}
