/*
 * Shows a six-row, read-only inventory that lists every block value with its current price, 21 per
 * page. fill rebuilds the current page from the page index, clearing click callbacks first so that
 * only this page's navigation buttons respond. The next and previous buttons change the index and
 * call refill to redraw the inventory. A sunflower in slot 49 shows the one-based page number.
 */
package com.brilevan.dereconomy.gui;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.util.AlanJavaPlugin;
import com.brilevan.util.gui.AbstractGUI;
import com.brilevan.util.gui.ClickType;
import com.brilevan.util.gui.CloseInitiator;

import java.util.Arrays;

import javax.annotation.Nullable;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PricesGUI extends AbstractGUI {

    /**
     * Zero-based page index, changed only by the navigation callbacks.
     */
    private int page = 0;

    public PricesGUI(AlanJavaPlugin plugin, Player player) {
        super(plugin, player);
    }

    @Override
    protected void init() {
        createInventory("Stocks", 6 * 9);
        setInteractionEnabled(false);
    }

    @Override
    protected void fill(Inventory inventory) {
        // fill runs again on every refill, and without clearing, the previous page's buttons would
        // stay registered, for example Previous still working after returning to page 0.
        clearInteractionCallbacks();

        BlockValue[] values = DerEconomyAPI.getBlocksValues();
        // Page p covers indices p*21 up to (p+1)*21, cut at the array length; with 50 values, page
        // 2 shows indices 42 to 49.
        int startIndex = page * 21;
        int endIndex = Math.min((page + 1) * 21, values.length);

        // For offset 8, the slot is 1 + 8%7 + 9*(8/7+1) = 20, the second column of the third row;
        // offsets 0 to 20 fill slots 10 to 16, 19 to 25 and 28 to 34.
        for(int i = startIndex; i < endIndex; i++) {
            // three rows of seven items, starting at the second row and column
            int slot = 1 + (i - startIndex) % 7 + 9 * ((i - startIndex) / 7 + 1);
            ItemStack stackBlock = new ItemStack(values[i].getMaterial());
            ItemMeta meta = stackBlock.getItemMeta();
            // NORMAL prices are shown in white, INFLATION with a red down arrow, and any other
            // status with a green up arrow. The price is cut to three decimals, so 1.23456 shows
            // as 1.234.
            meta.setLore(Arrays.asList("",
                    ChatColor.translateAlternateColorCodes('&', " &7Price: " + (values[i].getPriceStatus() == BlockValue.PriceStatus.NORMAL ? "&f" : values[i].getPriceStatus() == BlockValue.PriceStatus.INFLATION ? "&c\u25bc " : "&a\u25b2 ") + (Math.floor(values[i].getCurrentPrice() * 1000) / 1000) + "$"),
                    ""));

            stackBlock.setItemMeta(meta);
            setItem(slot, stackBlock);
        }

        // This local variable shadows the field, which is why the page number below is read
        // through this.page.
        ItemStack page = new ItemStack(Material.SUNFLOWER);
        ItemMeta pageMeta = page.getItemMeta();
        pageMeta.setDisplayName(ChatColor.GOLD + "Page " + (this.page + 1));
        page.setItemMeta(pageMeta);
        setItem(49, page);

        // Next Page appears only when values remain past this page, and Previous Page only when
        // this is not the first page.
        if(endIndex != values.length) {
            ItemStack nextPage = new ItemStack(Material.PAPER);
            ItemMeta nextPageMeta = nextPage.getItemMeta();
            nextPageMeta.setDisplayName("Next Page");
            nextPage.setItemMeta(nextPageMeta);
            setItem(51, nextPage);
            registerInteractionCallback(51, ClickType.LEFT, () -> {
                this.page++;
                refill();
            });
        }
        if(startIndex > 0) {
            ItemStack previousPage = new ItemStack(Material.PAPER);
            ItemMeta previousPageMeta = previousPage.getItemMeta();
            previousPageMeta.setDisplayName("Previous Page");
            previousPage.setItemMeta(previousPageMeta);
            setItem(47, previousPage);
            registerInteractionCallback(47, ClickType.LEFT, () -> {
                this.page--;
                refill();
            });
        }

    }

    @Override
    protected void onInventoryOpen() {

    }

    @Override
    protected void onInventoryClose(CloseInitiator closeInitiator) {

    }

    /**
     * Open, close and item-click hooks do nothing here; page navigation runs through the callbacks
     * registered in fill.
     */
    @Override
    public void onItemInteract(int slot, ClickType clickType, @Nullable ItemStack itemStack) {

    }

}
