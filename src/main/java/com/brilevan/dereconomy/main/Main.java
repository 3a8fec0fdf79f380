/*
 * Plugin entry point that wires the economy together. On enable it stores the static instance,
 * installs the data source and loader and runs the loader, registers the commands and listeners,
 * takes the Vault Economy provider, and schedules the two timed tasks. Other classes reach the
 * plugin and the economy only through the static getPlugin and getEconomy, which hold null until
 * onPluginEnable has run. On disable the tasks are stopped before the final save.
 */
package com.brilevan.dereconomy.main;

import com.brilevan.dereconomy.commands.CommandAutoSell;
import com.brilevan.dereconomy.commands.CommandMultiplier;
import com.brilevan.dereconomy.commands.CommandsPrice;
import com.brilevan.dereconomy.commands.CommandsSell;
import com.brilevan.dereconomy.data.DataLoader;
import com.brilevan.dereconomy.data.DataSource;
import com.brilevan.dereconomy.listeners.EventListener;
import com.brilevan.dereconomy.objects.CraftBlockValue;
import com.brilevan.dereconomy.timers.PeriodicSaveTask;
import com.brilevan.dereconomy.timers.PricesUpdateTask;
import com.brilevan.util.AlanJavaPlugin;
import com.brilevan.util.IntervalUtil;
import com.brilevan.util.gui.EventListenerGUI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Main extends AlanJavaPlugin {
    private static Main instance;
    private static Economy economy;

    /**
     * When the Plugin is enabled, registers the plugin commands, timers, listeners, creates the data source and the data
     * loader. Also stores the Economy instance and the Main instance.
     */
    @Override
    public void onPluginEnable() {
        // Set first, since objects created later in this method may call Main.getPlugin() while
        // enable is still running.
        instance = this;

        this.setDataSource(new DataSource());
        this.setDataLoader(new DataLoader());

        getDataLoader().load();

        new CommandsPrice().register(this);
        new CommandsSell().register(this);
        new CommandAutoSell().register(this);
        new CommandMultiplier().register(this);

        Bukkit.getPluginManager().registerEvents(new EventListener(), this);

        RegisteredServiceProvider<Economy> economyService = getServer().getServicesManager().getRegistration(Economy.class);
        economy = economyService.getProvider();

        // Runs every 600 ticks, which is 30 seconds at 20 ticks per second, with the first run
        // after the same delay.
        new PeriodicSaveTask().start(this, false, 600L, 600L);
        // The first run waits until the next snapshot is due, converting milliseconds to ticks by
        // dividing by 50, and never goes below zero. For example, a snapshot 200 s ago with a 600
        // s interval leaves 400000 ms, or 8000 ticks. The period SNAPSHOT_INTERVAL * 20 treats the
        // interval as seconds.
        new PricesUpdateTask().start(this, false, Math.max(0L, (CraftBlockValue.LAST_SNAPSHOT + CraftBlockValue.SNAPSHOT_INTERVAL * 1000L - System.currentTimeMillis()) / 50L), CraftBlockValue.SNAPSHOT_INTERVAL * 20L);

        EventListenerGUI.register(this);
    }

    /**
     * Stops all the timed tasks and saves any pending data.
     */
    @Override
    public void onPluginDisable() {
        IntervalUtil.stopAll(this);
        getDataLoader().save();
    }

    public Economy getEconomy() {
        return economy;
    }

    public static Main getPlugin() {
        return instance;
    }

    @Override
    public DataLoader getDataLoader() {
        return (DataLoader) super.getDataLoader();
    }

    @Override
    public DataSource getDataSource() {
        return (DataSource) super.getDataSource();
    }
}
