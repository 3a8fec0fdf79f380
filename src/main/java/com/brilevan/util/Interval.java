package com.brilevan.util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that runs repeatedly on the Bukkit scheduler.
 */
public abstract class Interval implements Runnable {

    /**
     * @param async whether the task runs off the main thread
     * @param delay ticks before the first run
     * @param period ticks between two runs
     */
    public void start(final Plugin plugin, final boolean async, final long delay, final long period) {
        if (async) {
            Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
        } else {
            Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        }
    }
}
