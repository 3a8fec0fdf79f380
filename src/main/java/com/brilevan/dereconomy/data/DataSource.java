/*
 * Holds the plugin's in-memory state: loaded players by UUID, block values by material, and the
 * global auto-sell flag and selling multiplier. DataLoader writes the package-private fields
 * directly when loading and reads them back when saving. An expiry of -1 means the global
 * multiplier never runs out; any other value is an absolute time in milliseconds compared against
 * System.currentTimeMillis.
 */
package com.brilevan.dereconomy.data;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.api.EconomyPlayer;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.util.data.IDataSource;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;

public class DataSource implements IDataSource {

    Map<UUID, EconomyPlayer> economyPlayerMap = new HashMap<>();
    Map<Material, BlockValue> blockValues = new HashMap<>();
    boolean globalAutoSell = false;
    double sellingMultiplier = 1;
    long multiplierExpiry = -1;

    public EconomyPlayer getPlayer(UUID uuid) {
        return economyPlayerMap.get(uuid);
    }

    public Collection<EconomyPlayer> getOnlinePlayers() {
        // The view is read-only but live, so it reflects later joins and unloads.
        return Collections.unmodifiableCollection(economyPlayerMap.values());
    }

    public BlockValue getBlockValue(Material material) {
        return blockValues.get(material);
    }

    public BlockValue[] getBlocksValues() {
        // The array is a fresh copy in HashMap iteration order, not sorted by material.
        return blockValues.values().toArray(new BlockValue[0]);
    }

    public boolean getGlobalAutoSell() {
        return globalAutoSell;
    }

    public void toggleGlobalAutoSell(boolean activate) {
        this.globalAutoSell = activate;
        // Auto-sell changes are persisted at once by rewriting data.yml, while multiplier changes
        // are not.
        Main.getPlugin().getDataLoader().saveData();
    }

    public double getGlobalSellingMultiplier() {
        return isGlobalMultiplierActive() ? sellingMultiplier : 1;
    }

    public long getSellingMultiplierExpiry() {
        return multiplierExpiry;
    }

    public boolean isGlobalMultiplierActive() {
        // An expiry of -1 is always active; otherwise the multiplier stays active until the
        // remaining time reaches 0.
        return multiplierExpiry == -1 || getRemainingMultiplierTime() > 0;
    }

    public long getRemainingMultiplierTime() {
        // For example, an expiry 10000 ms ahead gives 10000, and one in the past gives 0 rather
        // than a negative value.
        return multiplierExpiry == -1 ? -1 : Math.max(multiplierExpiry - System.currentTimeMillis(), 0);
    }

    public void setGlobalSellingMultiplier(double newMultiplier, long duration) {
        // Rounds down to two decimals and floors at 1, so 2.567 becomes 2.56 and 0.8 becomes 1.
        // The duration is relative milliseconds, except the infinite constant, which maps to -1.
        this.sellingMultiplier = Math.max(1, Math.floor(newMultiplier * 100) / 100);
        this.multiplierExpiry = duration == DerEconomyAPI.INFINITE_MULTIPLIER_DURATION ? -1 : System.currentTimeMillis() + duration;
    }

}
