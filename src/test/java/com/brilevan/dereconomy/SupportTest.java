/*
 * Tests the plug-in's PlaceholderAPI answers against a player on the host, including multipliers,
 * their remaining times and the autosell state. It also tests the public API's balance, price,
 * autosell and multiplier calls, checking their effects through the host's Vault balance and
 * data.yml.
 */
package com.brilevan.dereconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.api.EconomyPlayer;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class SupportTest extends HostTest {

    @Test
    void placeholdersAnswerForAnOnlinePlayer() throws InterruptedException {
        // Gives Steve a money multiplier of 2 for one hour.
        run("join Steve *", "multiplier money p Steve set 2 1h");
        Thread.sleep(1); // a whole hour left would read 1h 0m 0s
        // The pattern accepts 50 to 59 seconds left on the last minute, so up to ten seconds of
        // run time still passes.
        assertTrue(run("papi Steve %dereconomy_player_multiplier% %dereconomy_player_multiplier_remaining_time%").matches("2\\.0 §e0d 0h 59m 5\\ds\n"));
        // With no global multiplier set, it reads as permanent with the value 1.0.
        assertEquals("§aPermanent 1.0\n", run("papi Steve %dereconomy_global_multiplier_remaining_time% %dereconomy_global_multiplier%"));

        run("multiplier money g set 3 1d", "multiplier money p Steve set 2 permanent", "autosell enable Steve");
        Thread.sleep(1);
        // A one-day global multiplier set a moment ago reads 0d 23h 59m plus 50 to 59 seconds.
        assertTrue(run("papi Steve %dereconomy_global_multiplier_remaining_time%").matches("§e0d 23h 59m 5\\ds\n"));
        // A global 3 and a player 2 give a total of 5.0, a sum rather than the product 6, and an
        // unknown placeholder comes back unchanged.
        assertEquals("§aPermanent 5.0 true %dereconomy_unknown%\n", run("papi Steve %dereconomy_player_multiplier_remaining_time% %dereconomy_player_total_multiplier% %dereconomy_player_autosell_enabled% %dereconomy_unknown%"));
    }

    @Test
    void apiWorksOnTheLoadedDataAndVault() {
        // No prices.yml is written here, so the price checks below see the plug-in's default
        // prices.
        run("join Steve");
        final EconomyPlayer steve = DerEconomyAPI.getPlayer(uuid("Steve"));
        steve.deposit(50);
        steve.withdraw(20);
        // 50 deposited and 20 withdrawn leave 30.0 in the host's Vault economy, so the API changes
        // the same balance Vault holds.
        assertEquals("30.0\n", run("balance Steve"));
        assertTrue(steve.canAfford(30));
        // 30.5 is more than the 30 held.
        assertFalse(steve.canAfford(30.5));
        steve.setBalance(12.5);
        assertEquals(12.5, steve.getBalance());
        steve.setBalance(100);
        assertEquals(100, steve.getBalance());
        // Alex never joined, so the API has no player for him.
        assertNull(DerEconomyAPI.getPlayer(uuid("Alex")));

        assertEquals(20, DerEconomyAPI.getBlockValue(Material.DIAMOND_ORE).getBasePrice());
        assertNull(DerEconomyAPI.getBlockValue(Material.DIRT));
        // The default prices hold seven materials, with DIAMOND_ORE at 20 and DIRT without a
        // price.
        assertEquals(7, DerEconomyAPI.getBlocksValues().length);

        DerEconomyAPI.toggleGlobalAutoSell(true);
        assertTrue(steve.hasAutoSellEnabled());
        // Turning global autosell on also reports Steve's autosell as enabled, and the flag is
        // already saved in data.yml.
        assertTrue(yaml("data.yml").getBoolean("Global-Auto-Sell"));
        DerEconomyAPI.setGlobalSellingMultiplier(2.567, DerEconomyAPI.INFINITE_MULTIPLIER_DURATION);
        // 2.567 comes back as 2.56, so the value is cut to two decimals, not rounded, which would
        // give 2.57.
        assertEquals(2.56, DerEconomyAPI.getGlobalSellingMultiplier());
        // An infinite duration reads back as an expiry of -1.
        assertEquals(-1, DerEconomyAPI.getSellingMultiplierExpiry());
    }
}
