/*
 * Tracks the selling price of one material from how many of its blocks were mined. Each
 * createSnapshot pushes the running mined count into a rolling list of the last SNAPSHOTS counts,
 * zeroes the count and recomputes the price. The static settings and LAST_SNAPSHOT are shared by
 * all instances and also drive the task scheduling in Main. The price stays at the base until the
 * list is full; from then on it is the base scaled by the ratio of older to recent mining, capped
 * at the base. getCurrentPrice serves a cached value that each snapshot refreshes.
 */
package com.brilevan.dereconomy.objects;

import com.brilevan.dereconomy.api.BlockValue;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Material;

public class CraftBlockValue implements BlockValue {
    private double basePrice;
    /**
     * Blocks mined since the last snapshot; createSnapshot moves this count into the list and
     * resets it.
     */
    private long blocksMined = 0;
    private final Material material;
    private final List<Long> snapshots = new LinkedList<>();

    public static int SNAPSHOTS = 6; // The amount of snapshots that will be kept
    public static int TRENDING_SNAPSHOTS = 3; // Index where the "trending" snapshots begin
    public static long LAST_SNAPSHOT = 0L; // Timestamp of last snapshot made
    public static long SNAPSHOT_INTERVAL = 600L; // Interval between snapshots

    /**
     * -1 marks a price not computed yet, so the first getCurrentPrice call computes it.
     */
    private double priceCache = -1;
    private double previousPrice = -1;
    private PriceStatus priceStatus; // Indicates the direction of the price change

    public CraftBlockValue(Material material) {
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public double getBasePrice() {
        return basePrice;
    }

    @Override
    public void setBasePrice(double price) {
        basePrice = price;
    }

    private double calculatePrice() {
        if(snapshots.size() < SNAPSHOTS) {
            priceStatus = PriceStatus.NORMAL;
            return priceCache = basePrice;
        }

        // Calculate the average of the oldest TRENDING_SNAPSHOTS
        final double averageOld = avg(0, TRENDING_SNAPSHOTS);

        // Calculate the average of the most recent (SNAPSHOTS - TRENDING_SNAPSHOTS) snapshots
        final double averageTrending = avg(TRENDING_SNAPSHOTS, SNAPSHOTS);

        // Fewer recent mines than older ones raise the ratio, but the cap keeps the price at most
        // the base. For example, old counts 10,10,10, recent counts 20,20,20 and base 5 give 10 /
        // 20 * 5 = 2.5.
        priceCache = Math.min(averageOld / averageTrending * basePrice, basePrice);
        // When every compared count is zero the division is 0/0, giving NaN, and the price falls
        // back to the base.
        if(Double.isNaN(priceCache) || Double.isInfinite(priceCache)) {
            priceStatus = PriceStatus.NORMAL;
            return priceCache = basePrice;
        }

        // Determine the direction of the price change
        if(averageTrending < averageOld)
            priceStatus = PriceStatus.DEFLATION;
        else if(averageTrending > averageOld)
            priceStatus = PriceStatus.INFLATION;
        else
            priceStatus = PriceStatus.NORMAL;

        return priceCache;
    }

    /**
     * Mean of indexes from through to-1. Index 0 is the oldest entry, since loadSnapshot appends
     * to the end and drops from the front.
     */
    private double avg(int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++)
            sum += snapshots.get(i);

        return sum / (to - from);
    }

    @Override
    public double getCurrentPrice() {
        return priceCache != -1 ? priceCache : calculatePrice();
    }

    @Override
    public double getPreviousPrice() {
        return previousPrice;
    }

    public void setPreviousPrice(double previousPrice) {
        this.previousPrice = previousPrice;
    }

    @Override
    public long getMinedBlocks() {
        return blocksMined;
    }

    public void setBlocksMined(long blocksMined) {
        this.blocksMined = blocksMined;
    }

    @Override
    public void addMinedBlock() {
        setBlocksMined(blocksMined + 1);
    }

    @Override
    public void createSnapshot() {
        loadSnapshot(blocksMined);
        blocksMined = 0;
        calculatePrice();
    }

    @Override
    public PriceStatus getPriceStatus() {
        return priceStatus;
    }

    public void loadSnapshot(long blocksMined) {
        snapshots.add(blocksMined);

        // Keep only the most recent SNAPSHOTS entries
        while(snapshots.size() > SNAPSHOTS) {
            snapshots.remove(0);
        }
    }

    public List<Long> getSnapshots() {
        return snapshots;
    }
}
