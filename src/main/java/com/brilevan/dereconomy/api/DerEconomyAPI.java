package com.brilevan.dereconomy.api;

import com.brilevan.dereconomy.main.Main;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Material;

/**
 * Static entry points that all delegate to the data source of the running plugin, so they work
 * only once Main.getPlugin() returns the live instance.
 */
public interface DerEconomyAPI {

    /**
     * Represents an infinite multiplier duration.
     */
    short INFINITE_MULTIPLIER_DURATION = -1;

    /**
     * Fetches a player from the data source.
     * @return the player from the data source, or null if one wasn't found with the UUID
     */
    static EconomyPlayer getPlayer(UUID uuid) {
        return Main.getPlugin().getDataSource().getPlayer(uuid);
    }

    /**
     * Fetches the online players from the data source.
     * @return the online players
     */
    static Collection<EconomyPlayer> getOnlinePlayers() {
        return Main.getPlugin().getDataSource().getOnlinePlayers();
    }

    /**
     * Fetch the BlockValue associated with a supported material.
     * @param material the material to fetch.
     * @return the BlockValue associated with the material, or null if one wasn't found.
     */
    static BlockValue getBlockValue(Material material) {
        return Main.getPlugin().getDataSource().getBlockValue(material);
    }

    /**
     * Fetch an array of all BlockValues.
     * @return an array of all BlockValues currently active in the data source.
     */
    static BlockValue[] getBlocksValues() {
        return Main.getPlugin().getDataSource().getBlocksValues();
    }

    /**
     * Check if auto-selling is enabled "globally" on the server
     */
    static boolean getGlobalAutoSell() {
        return Main.getPlugin().getDataSource().getGlobalAutoSell();
    }

    /**
     * Toggles the state of auto-selling globally on the server
     */
    static void toggleGlobalAutoSell(boolean toggle) {
        Main.getPlugin().getDataSource().toggleGlobalAutoSell(toggle);
    }

    /**
     * Fetches the "global" selling multiplier
     */
    static double getGlobalSellingMultiplier() {
        return Main.getPlugin().getDataSource().getGlobalSellingMultiplier();
    }

    /**
     * Fetches the expiry of the global multiplier
     * @return the expiry of the global multiplier
     */
    static long getSellingMultiplierExpiry() {
        return Main.getPlugin().getDataSource().getSellingMultiplierExpiry();
    }

    /**
     * Sets the "global" selling multiplier on the server
     * @param multiplier multiplier to set
     * @param duration duration to set the multiplier, in milliseconds. Use the <b>INFINITE_MULTIPLIER_DURATION</b> constant to specify with no expiry.
     */
    static void setGlobalSellingMultiplier(final double multiplier, final long duration) {
        Main.getPlugin().getDataSource().setGlobalSellingMultiplier(multiplier, duration);
    }

    /**
     * Multipliers at or below x1 are ignored, those above x1 are summed rather than multiplied,
     * and the result is never below x1. Example: global 2 and player 1.5 give x3.5; global 0.5 and
     * player 1 give x1.
     */
    static double multiply(double basePrice, double globalMultiplier, double playerMultiplier) {
        double multiplier = 0;
        if (globalMultiplier > 1) multiplier += globalMultiplier;
        if (playerMultiplier > 1) multiplier += playerMultiplier;
        multiplier = Math.max(multiplier, 1);

        return basePrice * multiplier;
    }
}
