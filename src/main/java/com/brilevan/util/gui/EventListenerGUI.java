/*
 * Passes inventory events to the GUI that AbstractGUI.OPEN_GUIS records for the player, but only
 * when the event's inventory is that GUI's own inventory, so clicks in any other inventory are
 * left alone. A click cancels the event when interaction is disabled, then runs any callback
 * stored for the raw slot and click type, then onItemInteract. Closing drops the player's entry
 * before the GUI's close handler runs.
 */
package com.brilevan.util.gui;

import com.brilevan.util.AlanJavaPlugin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Hands the clicks in and the closing of a player's open GUI to that GUI, and cancels drags in a GUI whose
 * interaction is disabled.
 */
public class EventListenerGUI implements Listener {

    public static void register(final AlanJavaPlugin plugin) {
        Bukkit.getPluginManager().registerEvents(new EventListenerGUI(), plugin);
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        final AbstractGUI gui = AbstractGUI.OPEN_GUIS.get(event.getWhoClicked().getUniqueId());
        if (gui == null || gui.inventory != event.getInventory()) return;

        // Cancelling does not stop processing: callbacks and onItemInteract still run for a GUI
        // whose interaction is disabled.
        if (!gui.interactionEnabled) event.setCancelled(true);

        final ClickType clickType = ClickType.of(event.getClick());
        final ItemStack item = event.getCurrentItem();
        // Callbacks are keyed by a two-element list, so a lookup matches any list holding an equal
        // slot and click type.
        final Runnable callback = gui.interactionCallbacks.get(List.of(event.getRawSlot(), clickType));
        if (callback != null) callback.run();
        gui.onItemInteract(event.getRawSlot(), clickType, item);
    }

    @EventHandler
    public void onInventoryDrag(final InventoryDragEvent event) {
        final AbstractGUI gui = AbstractGUI.OPEN_GUIS.get(event.getWhoClicked().getUniqueId());
        if (gui != null && gui.inventory == event.getInventory() && !gui.interactionEnabled) event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryClose(final InventoryCloseEvent event) {
        final AbstractGUI gui = AbstractGUI.OPEN_GUIS.get(event.getPlayer().getUniqueId());
        if (gui == null || gui.inventory != event.getInventory()) return;

        // The entry is already gone when onInventoryClose runs.
        AbstractGUI.OPEN_GUIS.remove(event.getPlayer().getUniqueId());
        gui.onInventoryClose(CloseInitiator.PLAYER);
    }
}
