/*
 * Checks the plugin's saving and loading through the test host: default files written on start,
 * block counts and player files saved on stop and by a timer, prices derived from mining
 * snapshots, snapshot timing across a restart, and per-player data on join and quit. Some tests
 * set CraftBlockValue's static fields directly or read them back.
 */
package com.brilevan.dereconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.dereconomy.objects.CraftBlockValue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class DataTest extends HostTest {

    @Test
    void startWritesDefaultsOnceAndStopSaves() throws Exception {
        assertTrue(file("config.yml").isFile() && file("prices.yml").isFile() && file("data.yml").isFile());
        write("prices.yml", "DIRT:\n  Base-Price: 1.5\n");
        // The rewritten prices file survives the restart, so defaults are only written when a file
        // is missing.
        restart();
        assertEquals(" - Dirt §7(Price: 1.5)\n", run("price listmsg"));

        run("join Steve *", "break Steve DIRT 1 64 1", "autosell enable Steve");
        stop();
        assertEquals(1, yaml("data.yml").getLong("Blocks.DIRT.Mined"));
        assertTrue(file("players/" + uuid("Steve") + ".yml").isFile());
        start();
        run("join Steve");
        // Disabling and enabling the plugin reloads the saved count and Steve's auto-sell setting.
        Bukkit.getPluginManager().disablePlugin(Main.getPlugin());
        Bukkit.getPluginManager().enablePlugin(Main.getPlugin());
        assertEquals(1, DerEconomyAPI.getBlockValue(Material.DIRT).getMinedBlocks());
        assertTrue(DerEconomyAPI.getPlayer(uuid("Steve")).hasAutoSellEnabled());
    }

    @Test
    void pricesFollowTheMiningTrend() throws Exception {
        // Two snapshots in total, one trending, and an interval of 1, so each "tick 20" closes a
        // snapshot window.
        write("config.yml", "Total-Snapshots: 2\nTrending-Snapshots: 1\nSnapshot-Interval: 1\n");
        restart();
        run("join Steve *", "tick 1", "break Steve DIAMOND_ORE 1 64 1", "tick 20");
        run("break Steve DIAMOND_ORE 2 64 1", "break Steve DIAMOND_ORE 3 64 1", "break Steve DIAMOND_ORE 4 64 1", "tick 20");

        final BlockValue value = DerEconomyAPI.getBlockValue(Material.DIAMOND_ORE);
        // The second window mined three ores against one in the first, and the price fell from
        // 20.0 to 20.0 / 3 ≈ 6.667.
        assertEquals(20.0 / 3, value.getCurrentPrice(), 1e-9);
        assertEquals(0.0, value.getPreviousPrice());
        assertEquals(BlockValue.PriceStatus.INFLATION, value.getPriceStatus());
        // The listing shows 6.666, cut off rather than rounded.
        assertTrue(run("as Steve price list").contains("DIAMOND_ORE  [,  §7Price: §c▼ 6.666$, ]"));
        restart();
        assertTrue(run("price listmsg").contains(" - Diamond Ore §7(Price: 6.666)"));
    }

    @Test
    void aRestartWaitsOnlyForTheRestOfTheSnapshotInterval() throws Exception {
        stop();
        // The stored timestamp is 100,000 ms old, so the next snapshot is due sooner than a full
        // interval.
        final long lastSnapshot = System.currentTimeMillis() - 100_000;
        write("data.yml", "Last-Snapshot: " + lastSnapshot + "\n");
        start();
        run("tick 9000");
        // After 9,000 ticks no snapshot has been taken, and the loaded timestamp is unchanged.
        assertEquals(lastSnapshot, CraftBlockValue.LAST_SNAPSHOT);
        run("tick 1001");
        // The snapshot fires by a total of 10,001 ticks.
        assertTrue(CraftBlockValue.LAST_SNAPSHOT > lastSnapshot);
    }

    @Test
    void priceRulesFallBackToTheBasePrice() {
        CraftBlockValue.SNAPSHOTS = 2;
        CraftBlockValue.TRENDING_SNAPSHOTS = 1;
        final CraftBlockValue value = new CraftBlockValue(Material.STONE);
        value.setBasePrice(10);
        // With no snapshot history loaded, the current price is the base price.
        value.loadSnapshot(0);
        assertEquals(10, value.getCurrentPrice());

        value.setBlocksMined(0);
        value.createSnapshot();
        // A window with nothing mined leaves the status NORMAL at the base price.
        assertEquals(BlockValue.PriceStatus.NORMAL, value.getPriceStatus());
        assertEquals(10, value.getCurrentPrice());

        value.loadSnapshot(6);
        value.setBlocksMined(2);
        value.createSnapshot();
        // Going from 6 mined to 2 mined marks DEFLATION, yet the price still falls back to the
        // base 10.
        assertEquals(BlockValue.PriceStatus.DEFLATION, value.getPriceStatus());
        assertEquals(10, value.getCurrentPrice());
    }

    @Test
    void dataIsSavedEvery600Ticks() {
        run("join Steve *", "tick 1", "break Steve COAL_ORE 1 64 1", "tick 598");
        // 1 + 598 = 599 ticks, one short of the save.
        assertEquals(0, yaml("data.yml").getLong("Blocks.COAL_ORE.Mined"));
        run("tick 1");
        // The 600th tick writes the count to data.yml.
        assertEquals(1, yaml("data.yml").getLong("Blocks.COAL_ORE.Mined"));
    }

    @Test
    void playerDataIsLoadedOnJoinAndSavedOnQuit() {
        run("join Steve *", "autosell enable Steve", "multiplier money p Steve set 2.5 permanent", "quit Steve");
        final var steve = uuid("Steve");
        // Quitting drops the player from the API.
        assertNull(DerEconomyAPI.getPlayer(steve));
        assertTrue(yaml("players/" + steve + ".yml").getBoolean("Auto-Sell"));
        assertEquals(2.5, yaml("players/" + steve + ".yml").getDouble("Selling-Multiplier.Multiplier"));

        assertEquals("§6Money multiplier for §aSteve §6is §ax2.5§6 (total: §ax2.5§6).\n", run("join Steve *", "multiplier money p Steve"));
        // Toggling after rejoining turns auto sell off, which shows the saved "enabled" state was
        // loaded.
        assertFalse(run("as Steve autosell").contains("§aenabled"));
    }
}
