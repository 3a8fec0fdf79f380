package com.brilevan.dereconomy.api;

import org.bukkit.Material;

/**
 * Represents the price of an item/block in-game.
 */
public interface BlockValue {

    /**
     * Classification returned by getPriceStatus(), telling whether an item's price is currently
     * inflating, deflating or holding steady.
     */
    enum PriceStatus {
        INFLATION,
        DEFLATION,
        NORMAL
    }

    /**
     * @return the material associated with the block
     */
    Material getMaterial();

    /**
     * @return the base price for the block
     */
    double getBasePrice();

    /**
     * Sets the base price for the block
     * @param basePrice the new base price
     */
    void setBasePrice(double basePrice);

    /**
     * @return the current price for the item
     */
    double getCurrentPrice();

    /**
     * @return the previous price for the item. This can be compared against the current price to calculate the overall growth rate of an item.
     */
    double getPreviousPrice();

    /**
     * @return the raw/mined count of the times the item has been mined
     */
    long getMinedBlocks();

    /**
     * Increase the mined block count for this item by one.
     */
    void addMinedBlock();

    /**
     * Takes a "snapshot" of the current price and stores it.
     */
    void createSnapshot();

    /**
     * @return the price status (inflation, deflation or normal)
     */
    PriceStatus getPriceStatus();
}
