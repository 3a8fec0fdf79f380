// Stand-in for Bukkit's PlayerInventory: 36 slots, the first of them held in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        final ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
