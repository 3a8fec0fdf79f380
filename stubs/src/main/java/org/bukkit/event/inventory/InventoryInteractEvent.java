// Stand-in for Bukkit's InventoryInteractEvent: what a click and a drag in the inventory a player has open share.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

public class InventoryInteractEvent implements Cancellable {
    private final Player whoClicked;
    private final Inventory inventory;
    private boolean cancelled;

    public InventoryInteractEvent(final Player whoClicked, final Inventory inventory) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        cancelled = cancel;
    }
}
