// Stand-in for Bukkit's static entry point to the server (stubs/: the real API is not on Maven Central).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(final Server newServer) {
        server = newServer;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayerExact(final String name) {
        return server.getPlayerExact(name);
    }

    /**
     * This stub ignores the owner and checks no size; Bukkit requires a multiple of 9, up to 54.
     */
    public static Inventory createInventory(final Player owner, final int size, final String title) {
        return new Inventory(size, title);
    }
}
