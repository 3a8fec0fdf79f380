// Stand-in for Bukkit's BlockBreakEvent: a player breaks a block, which drops its items unless told not to.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent {
    private final Block block;
    private final Player player;
    private boolean dropItems = true;

    public BlockBreakEvent(final Block block, final Player player) {
        this.block = block;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isDropItems() {
        return dropItems;
    }

    public void setDropItems(final boolean dropItems) {
        this.dropItems = dropItems;
    }
}
