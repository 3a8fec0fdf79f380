/*
 * Checks that breaking natural blocks counts them per material, and that blocks placed by players
 * are marked in their chunk's data and left out of counts and auto-sell. Each step is a text
 * command run against the test host. The first test also reads the mark back through
 * CustomBlockData, and the second checks balances.
 */
package com.brilevan.dereconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.dereconomy.objects.CustomBlockData;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class BlocksTest extends HostTest {
    private static final String DROPS = "The block drops its items.\n";
    private static final String DROPS_NOTHING = "The block drops nothing.\n";

    @Test
    void naturalPricedBlocksAreCountedAndPlacedOnesAreNot() {
        final BlockValue diamond = DerEconomyAPI.getBlockValue(Material.DIAMOND_ORE);
        // Steve joins with "*" and breaks one natural diamond ore, which gives the count of 1 that
        // the next assertion keeps.
        run("join Steve *", "break Steve DIAMOND_ORE 1 64 1", "place Steve DIAMOND_ORE 2 64 2");
        // The placed ore still drops its items, but the count stays at 1.
        assertEquals(DROPS, run("break Steve DIAMOND_ORE 2 64 2"));
        assertEquals(1, diamond.getMinedBlocks());

        // The mark belongs to that one block: not to the same place in another chunk, nor to the block above
        run("break Steve DIAMOND_ORE 18 64 2", "break Steve DIAMOND_ORE 2 65 2", "break Steve DIRT 3 64 3");
        // 18 & 15 = 2, so (18, 64, 2) has the same place inside its chunk as (2, 64, 2), yet it is
        // counted. The block one higher is counted too, and dirt is not diamond, so the count goes
        // from 1 to 3.
        assertEquals(3, diamond.getMinedBlocks());

        // Only the position and chunk build the key, so an AIR block at the same spot reads the
        // mark. The mark is still there after the placed block was broken.
        final PersistentDataContainer data = new CustomBlockData(new Block(Material.AIR, 2, 64, 2, Bukkit.getServer().getChunkAt(0, 0)), Main.getPlugin());
        final NamespacedKey byPlayer = new NamespacedKey(Main.getPlugin(), "by_player");
        assertEquals((byte) 1, data.get(byPlayer, PersistentDataType.BYTE));
        // getKeys hands back the key in the form the caller used, not the stored chunk key.
        assertEquals(Set.of(byPlayer), data.getKeys());
        data.remove(byPlayer);
        assertTrue(data.isEmpty());
    }

    @Test
    void autoSellDepositsTheValueOfNaturalBlocks() {
        run("join Steve *", "join Alex");
        assertEquals(DROPS, run("break Alex COAL_ORE 1 64 1"));
        run("as Steve autosell enable", "multiplier money p Steve set 2 permanent");
        assertEquals(DROPS_NOTHING, run("break Steve DIAMOND_ORE 1 64 1"));
        // One diamond ore at price 20.0 with Steve's multiplier of 2 gives 40.0.
        assertEquals("40.0\n", run("balance Steve"));
        assertEquals(DROPS, run("place Steve DIAMOND_ORE 2 64 2", "break Steve DIAMOND_ORE 2 64 2"));
        assertEquals(DROPS, run("break Steve DIRT 3 64 3"));
        // The placed ore and the dirt both dropped their items and paid nothing, so the balance is
        // unchanged.
        assertEquals("40.0\n", run("balance Steve"));

        run("autosell enableglobal");
        assertEquals(DROPS_NOTHING, run("break Alex COAL_ORE 4 64 4"));
        // Alex never enabled auto sell, but the global switch sells the coal, for 2.0 with no
        // multiplier set.
        assertEquals("2.0\n", run("balance Alex"));
    }
}
