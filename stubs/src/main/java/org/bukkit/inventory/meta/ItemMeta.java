// Stand-in for Bukkit's ItemMeta: a display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
    private String displayName = "";
    private List<String> lore = List.of();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * Empty list when unset; Bukkit returns null.
     */
    public List<String> getLore() {
        return lore;
    }

    public void setLore(final List<String> lore) {
        this.lore = lore;
    }
}
