// Stand-in for Bukkit's Material: the blocks and items that the plug-in, its prices.yml and the tests name.
package org.bukkit;

public enum Material {
    AIR, PAPER, SUNFLOWER,
    STONE, COBBLESTONE, DEEPSLATE, GRANITE, DIORITE, ANDESITE, DIRT, GRAVEL, SAND, OBSIDIAN, NETHERRACK,
    COAL_ORE, IRON_ORE, COPPER_ORE, GOLD_ORE, REDSTONE_ORE, LAPIS_ORE, DIAMOND_ORE, EMERALD_ORE,
    DEEPSLATE_COAL_ORE, DEEPSLATE_IRON_ORE, DEEPSLATE_COPPER_ORE, DEEPSLATE_GOLD_ORE, DEEPSLATE_REDSTONE_ORE,
    DEEPSLATE_LAPIS_ORE, DEEPSLATE_DIAMOND_ORE, DEEPSLATE_EMERALD_ORE, NETHER_GOLD_ORE, NETHER_QUARTZ_ORE,
    ANCIENT_DEBRIS;

    public static Material getMaterial(final String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
