// Stand-in for Bukkit's InventoryDragEvent: a held stack spread over slots of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(final Player whoClicked, final Inventory inventory) {
        super(whoClicked, inventory);
    }
}
