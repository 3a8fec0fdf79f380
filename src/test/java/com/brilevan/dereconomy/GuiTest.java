/*
 * Tests the paged stocks menu that the price list command opens. A restart loads 25 priced
 * materials, which fill page one's 21 item slots and put 4 on page two. The arrows in slots 47 and
 * 51 turn the page only on a left click. A click on a stock item is cancelled, and so is any drag.
 */
package com.brilevan.dereconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class GuiTest extends HostTest {

    @Test
    void stocksGuiShows21MaterialsAPage() throws Exception {
        // Takes enum entries 3 to 27, so the first three constants are left out, and prices each
        // one at its own index: 25 entries, so 21 go on page one and 4 on page two.
        write("prices.yml", IntStream.range(3, 28).mapToObj(i -> Material.values()[i] + ":\n  Base-Price: " + i + ".0\n").collect(Collectors.joining()));
        // Enables the plug-in again over the same folder, so it loads the prices.yml just written.
        restart();
        assertEquals("§cError: §4This command can only be run by players.\n", run("price list"));
        // Steve has to be online for the command to open the menu as his open inventory, which the
        // following lines then inspect.
        run("join Steve *", "as Steve price list");
        final Inventory inventory = Bukkit.getPlayerExact("Steve").getOpenInventory();
        assertEquals("Stocks", inventory.getTitle());
        assertEquals(54, inventory.getSize());
        assertPage(inventory, 21, "§6Page 1", null, "Next Page");

        // Slot 51 holds the next-page arrow.
        run("click Steve 51");
        assertPage(inventory, 4, "§6Page 2", "Previous Page", null);
        // The host empties a clicked slot unless the event was cancelled, so the item still in
        // slot 10 proves that a click on a stock item is cancelled.
        run("click Steve 10");
        assertNotNull(inventory.getItem(10));

        // Fired directly because the host's click command always makes a left click; the page must
        // stay the same after it.
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(Bukkit.getPlayerExact("Steve"), inventory, 47, ClickType.RIGHT));
        assertPage(inventory, 4, "§6Page 2", "Previous Page", null);
        run("click Steve 47");
        assertPage(inventory, 21, "§6Page 1", null, "Next Page");

        // A drag over the menu must be cancelled so that no items can be moved into it.
        final InventoryDragEvent drag = new InventoryDragEvent(Bukkit.getPlayerExact("Steve"), inventory);
        Bukkit.getPluginManager().callEvent(drag);
        assertTrue(drag.isCancelled());
    }

    private static void assertPage(final Inventory inventory, final int materials, final String page, final String previous, final String next) {
        // Maps the 21 item positions onto three rows of seven inside the 54-slot chest: i=0 gives
        // 10, i=6 gives 16, i=7 gives 19 and i=20 gives 34, so the border columns stay free.
        final int[] slots = IntStream.range(0, 21).map(i -> 10 + i % 7 + 9 * (i / 7)).toArray();
        assertEquals(materials, IntStream.of(slots).filter(slot -> inventory.getItem(slot) != null).count());
        // Only the first `materials` slots are filled, in order, and the second lore line of each
        // one shows the price.
        assertTrue(IntStream.of(slots).limit(materials).allMatch(slot -> inventory.getItem(slot).getItemMeta().getLore().get(1).startsWith(" §7Price: ")));
        // Slot 49 carries the page label, and the arrow slots 47 and 51 are empty when there is no
        // page in that direction, which gives null here.
        assertEquals(page, inventory.getItem(49).getItemMeta().getDisplayName());
        assertEquals(previous, inventory.getItem(47) == null ? null : inventory.getItem(47).getItemMeta().getDisplayName());
        assertEquals(next, inventory.getItem(51) == null ? null : inventory.getItem(51).getItemMeta().getDisplayName());
    }
}
