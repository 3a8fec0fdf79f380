package com.brilevan.util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class IntervalUtil {

    private IntervalUtil() {
    }

    /**
     * Cancels every task of the plugin.
     */
    public static void stopAll(final Plugin plugin) {
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
