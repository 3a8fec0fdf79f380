// Stand-in for Bukkit's Inventory: titled slots; a slot whose stack has no items left is empty (null).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.stream.IntStream;

public class Inventory implements Iterable<ItemStack> {
    private final String title;
    private final ItemStack[] items;

    public Inventory(final int size, final String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(final int slot) {
        final ItemStack item = items[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(final int slot, final ItemStack item) {
        items[slot] = item;
    }

    public void addItem(final ItemStack item) {
        // Uses only the first empty slot, without merging into like stacks or returning leftovers
        // as Bukkit's addItem does.
        IntStream.range(0, items.length).filter(slot -> getItem(slot) == null).findFirst().ifPresent(slot -> items[slot] = item);
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return IntStream.range(0, items.length).mapToObj(this::getItem).iterator();
    }
}
