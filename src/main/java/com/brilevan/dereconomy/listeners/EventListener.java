package com.brilevan.dereconomy.listeners;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.api.EconomyPlayer;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.dereconomy.objects.CustomBlockData;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

@SuppressWarnings("unused")
public class EventListener implements Listener {

    /**
     * Event listener that saves on every block placed that it was placed by a player.
     * @param event BlockPlaceEvent
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockPlace(final BlockPlaceEvent event) {
        // MONITOR with ignoreCancelled runs last and skips cancelled placements, so the marker is
        // only written on blocks that actually stay placed.
        PersistentDataContainer container = new CustomBlockData(event.getBlock(), Main.getPlugin());
        container.set(new NamespacedKey(Main.getPlugin(), "by_player"), PersistentDataType.BYTE, (byte)1);
    }

    /**
     * Event that increments the minedBlocks value for every valued block broken that was not placed by a player.
     * Also checks if a player has autoSell enabled and updates their balance accordingly.
     * @param event BlockBreakEvent
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(final BlockBreakEvent event) {
        PersistentDataContainer container = new CustomBlockData(event.getBlock(), Main.getPlugin());
        // Player-placed blocks give neither a payout nor a mined count, so placing and breaking
        // the same block cannot raise earnings or move prices.
        if(container.has(new NamespacedKey(Main.getPlugin(), "by_player"), PersistentDataType.BYTE))
            return;

        final BlockValue value = DerEconomyAPI.getBlockValue(event.getBlock().getType());
        // Materials with no configured value are ignored.
        if(value == null)
            return;

        final EconomyPlayer player = DerEconomyAPI.getPlayer(event.getPlayer().getUniqueId());
        if(player.hasAutoSellEnabled()) {
            // With auto-sell the drops are suppressed and paid out instead, at current price times
            // the global and player multipliers.
            event.setDropItems(false);
            player.deposit(DerEconomyAPI.multiply(value.getCurrentPrice(), DerEconomyAPI.getGlobalSellingMultiplier(), player.getSellingMultiplier()));
        }

        // Counted whether or not the block was sold; this total feeds the next price snapshot.
        value.addMinedBlock();
    }

    /**
     * Event that checks for a join of a player and loads its data into the plugin memory.
     * @param event PlayerJoinEvent
     */
    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        Main.getPlugin().getDataLoader().load(event.getPlayer());
    }

    /**
     * Unloads the player's data when they leave.
     */
    @EventHandler
    public void onPlayerQuit(final PlayerQuitEvent event) {
        Main.getPlugin().getDataLoader().unload(event.getPlayer());
    }
}
