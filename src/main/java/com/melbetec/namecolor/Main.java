/*
 * Plugin entry point. On enable it creates the language, settings and storage helpers, each
 * holding this instance, then registers the command and both listeners; on disable it saves all
 * three files. openInventory builds a per-player chest menu from the 'slot.<n>' entries of
 * config.yml. setNameColor and getActiveColor keep each player's chosen color under
 * '<uuid>.currentColor' in the storage file, which the listeners read and write.
 */
package com.melbetec.namecolor;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Chat chat = null;
    public ChatMethods cm;
    public SettingsMethods sm;
    public StorageMethods stm;

    public void onEnable() {
        cm = new ChatMethods(this);
        sm = new SettingsMethods(this);
        stm = new StorageMethods(this);

        // Settings are set up first because the language helper reads the 'language' key from them
        // to pick its file.
        sm.initSettings();
        cm.initLang();
        stm.initStorage();

        saveDefaultConfig();
        saveConfig();

        getCommand("namecolor").setExecutor(new NameColorCommand(this));
        getServer().getPluginManager().registerEvents(new ColorClickListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);

    }

    /**
     * Writes the storage file, which holds colors set by setNameColor, along with the settings and
     * language files.
     */
    public void onDisable() {
        stm.saveStorageConfig();
        sm.saveSettingsConfig();
        cm.saveLangConfig();
    }

    public boolean openInventory(Player p) {
        if (!getConfig().contains("name")) {
            return false;
        }
        String name = getConfig().getString("name");
        name = name.replace("{player}", p.getName());
        // The title must equal the one ColorClickListener rebuilds, since that is how clicks in
        // this menu are recognised; 'size' is the chest size, which Bukkit requires to be a
        // multiple of 9.
        Inventory inv = Bukkit.createInventory(null, getConfig().getInt("size"), ChatColor.translateAlternateColorCodes('&', name));

        for (int x = 0; x < getConfig().getInt("size"); x++) {
            // Inventory index x corresponds to config key x+1, so key '1' fills the first slot and
            // slots without a key stay empty.
            if (getConfig().contains("slot." + (x + 1))) {
                // The material must be an exact Material constant name, as valueOf throws for
                // anything else.
                ItemStack item = new ItemStack(
                        Material.valueOf(
                                getConfig().getString("slot." + (x + 1) + ".material")),
                        getConfig().getInt("slot." + (x + 1) + ".amount"),
                        (short) getConfig().getInt("slot." + (x + 1) + ".data"));
                ItemMeta im = item.getItemMeta();
                // Name and lore are optional; {player} in them is replaced by the viewer's name.
                if (getConfig().contains("slot." + (x + 1) + ".name")) {
                    im.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("slot." + (x + 1) + ".name").replace("{player}", p.getName())));
                }
                if (getConfig().contains("slot." + (x + 1) + ".lore")) {
                    List<String> lore = getConfig().getStringList("slot." + (x + 1) + ".lore"),
                            newLore = new ArrayList<>();
                    String perm = getConfig().getString("slot." + (x + 1) + ".permission"),
                            color = getConfig().getString("slot." + (x + 1) + ".color"),
                            current_color = getActiveColor(p);
                    // Each lore line gets {permission} filled with the allowed or blocked text
                    // only when the slot names a permission, {isActive} only when a stored color
                    // exists, and {player} always, before '&' codes are translated.
                    for (String s : lore) {
                        if (perm != null) {
                            if (p.hasPermission(getConfig().getString("slot." + (x + 1) + ".permission"))) {
                                s = s.replace("{permission}", cm.getLangConfig().getString("guiPerm"));
                            } else {
                                s = s.replace("{permission}", cm.getLangConfig().getString("guiNoPerm"));
                            }
                        }
                        if (current_color != null) {
                            if (color.equalsIgnoreCase(current_color)) {
                                s = s.replace("{isActive}", cm.getLangConfig().getString("guiCurrent"));
                            } else {
                                s = s.replace("{isActive}", cm.getLangConfig().getString("guiNonCurrent"));
                            }
                        }
                        newLore.add(ChatColor.translateAlternateColorCodes('&', s.replace("{player}", p.getName())));
                    }
                    im.setLore(newLore);
                }
                // When enabled, the slot whose color equals the stored one gets an enchantment so
                // it shows the enchanted glint; the true flag lets the level exceed the normal
                // maximum.
                if (sm.getSettingsConfig().getBoolean("enchantSelectedColor")) {
                    if (getConfig().contains("slot." + (x + 1) + ".color")) {
                        String color = getConfig().getString("slot." + (x + 1) + ".color"),
                                current_color = getActiveColor(p);
                        if (current_color != null) {
                            if (color.equalsIgnoreCase(current_color)) {
                                im.addEnchant(Enchantment.ARROW_DAMAGE, 77, true);
                            }
                        }
                    }
                }
                if (getConfig().contains("slot." + (x + 1) + ".enchantments")) {
                    List<String> enchs = getConfig().getStringList("slot." + (x + 1) + ".enchantments");
                    if (enchs.size() > 0) {
                        for (String ench : enchs) {
                            // Entries have the form 'name;level', e.g. 'sharpness;3'. An entry
                            // without ';', with a non-numeric level, or with a name
                            // getEnchantmentByNiceName does not know is skipped, and the false
                            // flag keeps levels within the normal limits.
                            String[] eSplit = ench.split(";");
                            if (eSplit.length == 1) {
                                continue;
                            }
                            boolean isValid = true;
                            try {
                                Integer.parseInt(eSplit[1]);
                            } catch (NumberFormatException e) {
                                isValid = false;
                            }
                            if (isValid == true) {
                                if (getEnchantmentByNiceName(eSplit[0]) != null) {
                                    im.addEnchant(getEnchantmentByNiceName(eSplit[0]), Integer.parseInt(eSplit[1]), false);
                                }
                            }
                        }
                    }
                }

                item.setItemMeta(im);
                inv.setItem(x, item);
            }
        }

        p.openInventory(inv);
        return true;
    }

    /**
     * Maps lowercase, underscore-separated names to Bukkit enchantments; any other name yields
     * null, which callers must check.
     */
    public Enchantment getEnchantmentByNiceName(String name) {
        Enchantment r;
        switch (name.toLowerCase()) {
            //Boots
            case "feather_falling":
                r = Enchantment.PROTECTION_FALL;
                break;
            case "protection":
                r = Enchantment.PROTECTION_ENVIRONMENTAL;
                break;
            case "fire_protection":
                r = Enchantment.PROTECTION_FIRE;
                break;
            case "blast_protection":
                r = Enchantment.PROTECTION_EXPLOSIONS;
                break;
            case "projectile_protection":
                r = Enchantment.PROTECTION_PROJECTILE;
                break;
            case "thorns":
                r = Enchantment.THORNS;
                break;
            //Bow
            case "flame":
                r = Enchantment.ARROW_FIRE;
                break;
            case "infinity":
                r = Enchantment.ARROW_INFINITE;
                break;
            case "power":
                r = Enchantment.ARROW_DAMAGE;
                break;
            case "punch":
                r = Enchantment.ARROW_KNOCKBACK;
                break;
            //sword
            case "fire_aspect":
                r = Enchantment.FIRE_ASPECT;
                break;
            case "knockback":
                r = Enchantment.KNOCKBACK;
                break;
            //tool
            case "efficiency":
                r = Enchantment.DIG_SPEED;
                break;
            case "fortune":
                r = Enchantment.LOOT_BONUS_BLOCKS;
                break;
            case "silk_touch":
                r = Enchantment.SILK_TOUCH;
                break;
            //sword
            case "bane_of_arthropods":
                r = Enchantment.DAMAGE_ARTHROPODS;
                break;
            case "sharpness":
                r = Enchantment.DAMAGE_ALL;
                break;
            case "smite":
                r = Enchantment.DAMAGE_UNDEAD;
                break;
            case "looting":
                r = Enchantment.LOOT_BONUS_MOBS;
                break;
            //All
            case "unbreaking":
                r = Enchantment.DURABILITY;
                break;
            //helmet
            case "aqua_affinity":
                r = Enchantment.WATER_WORKER;
                break;
            case "respiration":
                r = Enchantment.OXYGEN;
                break;
            //Fishing
            case "luck":
                r = Enchantment.LUCK;
                break;
            case "lure":
                r = Enchantment.LURE;
                break;

            default:
                r = null;
                break;
        }
        return r;
    }

    /**
     * A bare one-character code gets '&' prepended, so 'a' becomes '&a', while 'ab' is refused
     * with false; a value already holding '&' is used unchanged. The nick is set by running 'nick
     * <name> <color><name>' as the console, e.g. 'nick Steve &aSteve'. The color is stored in
     * memory only and is written by the next storage save.
     */
    public boolean setNameColor(Player p, String color) {
        if (!color.contains("&")) {
            if(color.length() > 1) { return false; }
            color = "&"+color;
        }
        String name = p.getName();
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "nick " + name + " " + color + name);
        stm.getStorageConfig().set(p.getUniqueId().toString() + ".currentColor", color);
        return true;
    }

    /**
     * Returns null when the storage has no entry for the player; PlayerJoinListener stores '&r'
     * for players who join without one.
     */
    public String getActiveColor(Player p) {
        return stm.getStorageConfig().getString(p.getUniqueId().toString() + ".currentColor");
    }
}
