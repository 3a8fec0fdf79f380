// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(final Player whoClicked, final Inventory inventory, final int rawSlot, final ClickType click) {
        super(whoClicked, inventory);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    public ItemStack getCurrentItem() {
        // Bukkit's raw slots also reach the player's inventory.
        return getInventory().getItem(rawSlot);
    }
}
