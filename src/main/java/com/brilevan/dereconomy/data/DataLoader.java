/*
 * Reads and writes the plugin's YAML storage: shared market state in data.yml, base prices in
 * prices.yml and one file per player under the players folder. load() fills the DataSource maps
 * and fields and the static snapshot settings on CraftBlockValue. It then loads every online
 * player and registers placeholders when PlaceholderAPI is enabled. Prices must be read before the
 * Blocks section, because mined counts and snapshots are only attached to block values created
 * from prices.yml. saveData() writes global state back, save(EconomyPlayer) writes one player, and
 * save() does both for everyone loaded.
 */
package com.brilevan.dereconomy.data;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.api.EconomyPlayer;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.dereconomy.objects.CraftBlockValue;
import com.brilevan.dereconomy.objects.CraftEconomyPlayer;
import com.brilevan.dereconomy.support.Placeholders;
import com.brilevan.util.data.IDataLoader;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataLoader implements IDataLoader {

    @Override
    public void load() {
        Main.getPlugin().saveDefaultConfig("prices.yml");
        Main.getPlugin().saveDefaultConfig("data.yml");
        Main.getPlugin().saveDefaultConfig("config.yml");

        // Load data
        FileConfiguration data = YamlConfiguration.loadConfiguration(new File(Main.getPlugin().getDataFolder(), "data.yml"));
        // A missing Blocks entry, or one that is not a section, becomes an empty in-memory
        // section, so the restore loop below runs zero times instead of failing on null.
        ConfigurationSection blocksSection = data.isConfigurationSection("Blocks") ? data.getConfigurationSection("Blocks") : data.createSection("Blocks");

        Main.getPlugin().getDataSource().globalAutoSell = data.getBoolean("Global-Auto-Sell");
        // Clamped to at least 1, so a missing key (read as 0.0) and a value like 0.5 both load as
        // 1.
        Main.getPlugin().getDataSource().sellingMultiplier = Math.max(data.getDouble("Global-Sell-Multiplier.Multiplier"), 1);
        // A missing expiry reads as 0, not the -1 that DataSource treats as never expiring, so
        // with 0 the global multiplier counts as already expired.
        Main.getPlugin().getDataSource().multiplierExpiry = data.getLong("Global-Sell-Multiplier.Expiry");

        FileConfiguration prices = YamlConfiguration.loadConfiguration(new File(Main.getPlugin().getDataFolder(), "prices.yml"));

        // Each top-level key names a material, matched case-insensitively by upper-casing with
        // Locale.ROOT, and keys that match no Material are skipped. The keys "stone" and "STONE"
        // would both resolve to STONE, and the later one replaces the earlier in the map.
        prices.getKeys(false).forEach(type -> {
            Material material = Material.getMaterial(type.toUpperCase(Locale.ROOT));
            if(material == null) return;
            CraftBlockValue blockValue = new CraftBlockValue(material);
            blockValue.setBasePrice(prices.getDouble(type + ".Base-Price"));
            Main.getPlugin().getDataSource().blockValues.put(material, blockValue);
        });

        // Snapshot settings are static fields read from config.yml with defaults of 6, 3 and 600;
        // only the last snapshot time comes from data.yml.
        CraftBlockValue.SNAPSHOTS = Main.getPlugin().getConfig().getInt("Total-Snapshots", 6);
        CraftBlockValue.TRENDING_SNAPSHOTS = Main.getPlugin().getConfig().getInt("Trending-Snapshots", 3);
        CraftBlockValue.LAST_SNAPSHOT = data.getLong("Last-Snapshot");
        CraftBlockValue.SNAPSHOT_INTERVAL = Main.getPlugin().getConfig().getLong("Snapshot-Interval", 600);
        blocksSection.getKeys(false).forEach(type -> {
            Material material = Material.getMaterial(type.toUpperCase(Locale.ROOT));
            if(material == null) return;
            // Saved state is only restored for materials that already received a value from
            // prices.yml; any other Blocks entry is ignored.
            CraftBlockValue blockValue = (CraftBlockValue) Main.getPlugin().getDataSource().blockValues.get(material);
            if(blockValue == null) return;
            List<Long> snapshots = blocksSection.getLongList(type + ".Snapshots");
            // Snapshots are replayed in their stored list order.
            snapshots.forEach(blockValue::loadSnapshot);
            blockValue.setBlocksMined(blocksSection.getLong(type + ".Mined"));
        });

        // Load every online player
        final File playersFolder = new File(Main.getPlugin().getDataFolder(), "players");
        playersFolder.mkdirs();
        // Only players online at this moment are covered; anyone who joins later must go through
        // load(Player).
        for(Player player : Bukkit.getOnlinePlayers()) {
            load(player);
        }

        if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new Placeholders().register();
        }
    }

    /**
     * The new player object is put in the map before the file is read, so the player is tracked
     * even when no file exists. A first-time player gets a file written at once from the object's
     * initial state. For an existing file, missing keys read as false, 0.0 and 0.
     */
    public void load(Player player) {
        File playerFile = new File(Main.getPlugin().getDataFolder(), "players/" + player.getUniqueId() + ".yml");
        CraftEconomyPlayer economyPlayer = new CraftEconomyPlayer(player);
        Main.getPlugin().getDataSource().economyPlayerMap.put(player.getUniqueId(), economyPlayer);

        if (!playerFile.exists()) {
            save(economyPlayer);
            return;
        }

        FileConfiguration data = YamlConfiguration.loadConfiguration(playerFile);

        economyPlayer.toggleAutoSell(data.getBoolean("Auto-Sell"));
        economyPlayer.setSellingMultiplier(data.getDouble("Selling-Multiplier.Multiplier"));
        economyPlayer.setMultiplierExpiry(data.getLong("Selling-Multiplier.Expiry"));
    }

    public void unload(Player player) {
        // Removing the player first means they drop out of getOnlinePlayers, and the saved object
        // is the one that was being tracked.
        save(Main.getPlugin().getDataSource().economyPlayerMap.remove(player.getUniqueId()));
    }

    public void save() {
        saveData();
        // Global data is written once, then each player currently in the map.
        DerEconomyAPI.getOnlinePlayers().forEach(this::save);
    }

    public void saveData() {
        Main.getPlugin().saveDefaultConfig("data.yml");
        // The file is reloaded from disk and only the keys below are overwritten, so other keys
        // are kept, including Blocks entries for materials that are no longer priced.
        FileConfiguration data = YamlConfiguration.loadConfiguration(new File(Main.getPlugin().getDataFolder(), "data.yml"));

        ConfigurationSection blocksSection = data.getConfigurationSection("Blocks");

        if (blocksSection == null) {
            blocksSection = data.createSection("Blocks");
        }

        for(BlockValue value : DerEconomyAPI.getBlocksValues()) {
            blocksSection.set(value.getMaterial().name() + ".Mined", value.getMinedBlocks());
            // The cast relies on every registered value being a CraftBlockValue, as load() creates
            // them.
            blocksSection.set(value.getMaterial().name() + ".Snapshots", ((CraftBlockValue) value).getSnapshots());
        }

        data.set("Global-Auto-Sell", Main.getPlugin().getDataSource().globalAutoSell);
        data.set("Global-Sell-Multiplier.Multiplier", DerEconomyAPI.getGlobalSellingMultiplier());
        data.set("Global-Sell-Multiplier.Expiry", DerEconomyAPI.getSellingMultiplierExpiry());

        data.set("Last-Snapshot", CraftBlockValue.LAST_SNAPSHOT);
        // A failed write is only printed and is not reported to the caller.
        try{
            data.save(new File(Main.getPlugin().getDataFolder(), "data.yml"));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The players folder and file are ensured first, then the file is loaded and its three keys
     * are overwritten, keeping any others.
     */
    public void save(EconomyPlayer player) {
        File playersFolder = new File(Main.getPlugin().getDataFolder(), "players");
        playersFolder.mkdirs();
        File playerFile = new File(playersFolder, player.getUniqueId() + ".yml");
        Main.getPlugin().createEmptyFile(playerFile);
        FileConfiguration data = YamlConfiguration.loadConfiguration(playerFile);

        data.set("Auto-Sell", player.hasAutoSellEnabled());
        data.set("Selling-Multiplier.Expiry", player.getMultiplierExpiry());
        data.set("Selling-Multiplier.Multiplier", player.getSellingMultiplier());

        try {
            data.save(playerFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
