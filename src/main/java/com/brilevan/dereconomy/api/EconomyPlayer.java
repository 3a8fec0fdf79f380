package com.brilevan.dereconomy.api;

import java.util.UUID;

/**
 * Represents a <i>Player</i> with an economy.
 */
public interface EconomyPlayer {

    /**
     * @return the UUID of this player
     */
    UUID getUniqueId();

    /**
     * @return the balance, in local currency
     */
    double getBalance();

    /**
     * @param balance the new balance to set
     */
    void setBalance(final double balance);

    /**
     * Deposit an amount to this players balance
     *
     * @param amount the amount to deposit
     */
    void deposit(final double amount);

    /**
     * Withdraw an amount from this players balance
     *
     * @param amount the amount to withdraw
     */
    void withdraw(final double amount);

    /**
     * Check if this player can afford a certain amount to spend
     *
     * @param amount the amount to check
     *
     * @return true if the player can afford, false if they can't
     */
    boolean canAfford(final double amount);

    /**
     * @return true if auto-selling is enabled, false if it's not.
     */
    boolean hasAutoSellEnabled();

    /**
     * Toggles the state of auto-selling for this player on the server
     */
    void toggleAutoSell(boolean toggle);

    /**
     * @return the player specific selling multiplier
     */
    double getSellingMultiplier();

    /**
     * Sets the selling multiplier
     * @param duration duration to set the multiplier, in milliseconds
     */
    void setSellingMultiplier(double multiplier, long duration);

    /**
     * Overload without a duration. The multiplier command uses the two-argument form, passing a
     * duration in milliseconds or INFINITE_MULTIPLIER_DURATION (-1) for no expiry. In "add" mode
     * it may pass a value below 1.
     */
    void setSellingMultiplier(double multiplier);

    /**
     * @return whether the multiplier for this player has expired
     */
    boolean hasMultiplierExpired();

    /**
     * @return the expiry of the multiplier
     */
    long getMultiplierExpiry();

    /**
     * @return whether the multiplier for this player has been applied permanently (until disabled), or not.
     */
    boolean isMultiplierPermanent();

}
