// Stand-in for Bukkit's ItemStack: a stack set to amount 0 is empty, of type AIR.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(final Material type) {
        this(type, 1);
    }

    public ItemStack(final Material type, final int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return amount > 0 ? type : Material.AIR;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(final int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        // Returns the stored meta itself, whereas Bukkit returns a copy, so there edits need
        // setItemMeta.
        return meta == null ? new ItemMeta() : meta;
    }

    public void setItemMeta(final ItemMeta meta) {
        this.meta = meta;
    }
}
