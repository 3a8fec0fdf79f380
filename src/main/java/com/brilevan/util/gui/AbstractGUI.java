/*
 * Base of a menu: subclasses build the inventory in init, draw it in fill and react in
 * onItemInteract. open fills the inventory, shows it and records the GUI in OPEN_GUIS under the
 * player's id, where other code of this package can look it up. Click callbacks are stored per
 * pair of slot and click type.
 */
package com.brilevan.util.gui;

import com.brilevan.util.AlanJavaPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An inventory that a player opens as a menu; {@link EventListenerGUI} hands it the clicks.
 */
public abstract class AbstractGUI {
    /**
     * open replaces any entry already held for the same player.
     */
    static final Map<UUID, AbstractGUI> OPEN_GUIS = new HashMap<>();

    private final Player player;
    Inventory inventory;
    boolean interactionEnabled = true;
    /**
     * Keys are List.of(slot, clickType), so an equal list built from the same pair finds the
     * callback; registering the pair again replaces the earlier callback.
     */
    final Map<List<Object>, Runnable> interactionCallbacks = new HashMap<>();

    public AbstractGUI(final AlanJavaPlugin plugin, final Player player) {
        this.player = player;
        // init must call createInventory, because open, refill and setItem use the inventory and
        // would throw NullPointerException without it.
        init();
    }

    protected void createInventory(final String title, final int size) {
        inventory = Bukkit.createInventory(null, size, title);
    }

    /**
     * @param enabled whether items can be taken out or put in
     */
    protected void setInteractionEnabled(final boolean enabled) {
        interactionEnabled = enabled;
    }

    public void open() {
        fill(inventory);
        player.openInventory(inventory);
        OPEN_GUIS.put(player.getUniqueId(), this);
        onInventoryOpen();
    }

    public void refill() {
        // Clearing first removes items that fill no longer sets; registered callbacks are left as
        // they were.
        inventory.clear();
        fill(inventory);
    }

    protected void setItem(final int slot, final ItemStack stack) {
        inventory.setItem(slot, stack);
    }

    protected void registerInteractionCallback(final int slot, final ClickType clickType, final Runnable callback) {
        interactionCallbacks.put(List.of(slot, clickType), callback);
    }

    protected void clearInteractionCallbacks() {
        interactionCallbacks.clear();
    }

    protected abstract void init();

    protected abstract void fill(Inventory inventory);

    protected abstract void onInventoryOpen();

    protected abstract void onInventoryClose(CloseInitiator closeInitiator);

    public abstract void onItemInteract(int slot, ClickType clickType, @Nullable ItemStack itemStack);
}
