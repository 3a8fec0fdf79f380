// Stand-in for Bukkit's Player: a name, its permissions ("*" for all), an inventory, and the inventory it has open.
// What is sent to it is printed by the server behind "[name] ".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements OfflinePlayer, CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(final String name, final Collection<String> permissions) {
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(final String message) {
        Bukkit.getServer().log("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(final String node) {
        // "*" grants every node in this stub; Bukkit has no such wildcard and checks the player's
        // attached permissions and operator defaults.
        return permissions.contains("*") || permissions.contains(node);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openInventory(final Inventory inventory) {
        openInventory = inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
