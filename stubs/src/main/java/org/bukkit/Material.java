// Stand-in for Bukkit's Material: the item types that NameColor's config.yml names.
package org.bukkit;

public enum Material {
    WOOL, PAPER, BARRIER
}
