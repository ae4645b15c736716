// Stand-in for Bukkit's Enchantment: the enchantments that NameColor names, with their highest levels.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_FALL(4), PROTECTION_ENVIRONMENTAL(4), PROTECTION_FIRE(4), PROTECTION_EXPLOSIONS(4), PROTECTION_PROJECTILE(4),
    THORNS(3), ARROW_FIRE(1), ARROW_INFINITE(1), ARROW_DAMAGE(5), ARROW_KNOCKBACK(2), FIRE_ASPECT(2), KNOCKBACK(2),
    DIG_SPEED(5), LOOT_BONUS_BLOCKS(3), SILK_TOUCH(1), DAMAGE_ARTHROPODS(5), DAMAGE_ALL(5), DAMAGE_UNDEAD(5),
    LOOT_BONUS_MOBS(3), DURABILITY(3), WATER_WORKER(1), OXYGEN(3), LUCK(3), LURE(3);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
