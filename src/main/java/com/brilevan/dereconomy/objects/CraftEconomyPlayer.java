/*
 * Per-player economy state. Balance operations pass straight to the Vault Economy held by Main,
 * while the auto-sell flag and a personal selling multiplier with an optional expiry live in this
 * object. An expiry of -1 marks a multiplier with no time limit, and getSellingMultiplier falls
 * back to 1 once a timed multiplier has passed its expiry.
 */
package com.brilevan.dereconomy.objects;

import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.api.EconomyPlayer;
import com.brilevan.dereconomy.main.Main;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class CraftEconomyPlayer implements EconomyPlayer {
    private final OfflinePlayer offlinePlayer;
    private boolean isAutoSellEnabled = false;
    private double sellingMultiplier = 1;

    private long multiplierExpiry = -1;

    public CraftEconomyPlayer(OfflinePlayer offlinePlayer) {
        this.offlinePlayer = offlinePlayer;
    }

    @Override
    public UUID getUniqueId() {
        return offlinePlayer.getUniqueId();
    }

    @Override
    public double getBalance() {
        return Main.getPlugin().getEconomy().getBalance(offlinePlayer);
    }

    @Override
    public void setBalance(double balance) {
        // Moves the balance by the difference. For example, a balance of 100 and a target of 150
        // give a diff of -50 and a deposit of 50, while a target of 40 withdraws 60.
        final double diff = getBalance() - balance;
        if(diff < 0)
            deposit(-diff);
        else
            withdraw(diff);
    }

    @Override
    public void deposit(double amount) {
        Main.getPlugin().getEconomy().depositPlayer(offlinePlayer, amount);
    }

    @Override
    public void withdraw(double amount) {
        Main.getPlugin().getEconomy().withdrawPlayer(offlinePlayer, amount);
    }

    @Override
    public boolean canAfford(double amount) {
        return Main.getPlugin().getEconomy().has(offlinePlayer, amount);
    }

    @Override
    public boolean hasAutoSellEnabled() {
        // The global auto-sell switch overrides the player's own flag.
        return DerEconomyAPI.getGlobalAutoSell() || isAutoSellEnabled;
    }

    @Override
    public void toggleAutoSell(boolean toggle) {
        isAutoSellEnabled = toggle;
    }

    @Override
    public double getSellingMultiplier() {
        return hasMultiplierExpired() ? 1 : sellingMultiplier;
    }

    @Override
    public void setSellingMultiplier(double multiplier, long durationInMillis) {
        // Floors to two decimals and clamps to at least 1, so 1.257 becomes 1.25 and 0.5 becomes
        // 1.
        sellingMultiplier = Math.max(1, Math.floor(multiplier * 100) / 100);
        multiplierExpiry = durationInMillis == DerEconomyAPI.INFINITE_MULTIPLIER_DURATION ? -1L : System.currentTimeMillis() + durationInMillis;
    }

    @Override
    public void setSellingMultiplier(double multiplier) {
        setSellingMultiplier(multiplier, DerEconomyAPI.INFINITE_MULTIPLIER_DURATION);
    }

    @Override
    public boolean hasMultiplierExpired() {
        // An expiry of -1 marks a permanent multiplier, which never expires
        return getMultiplierExpiry() != -1L && System.currentTimeMillis() > getMultiplierExpiry();
    }

    @Override
    public long getMultiplierExpiry() {
        return multiplierExpiry;
    }

    public void setMultiplierExpiry(long multiplierExpiry) {
        this.multiplierExpiry = multiplierExpiry;
    }

    @Override
    public boolean isMultiplierPermanent() {
        // Also true once a timed multiplier has expired, because the player is then back on the
        // untimed value 1.
        return multiplierExpiry == -1 || hasMultiplierExpired();
    }
}
