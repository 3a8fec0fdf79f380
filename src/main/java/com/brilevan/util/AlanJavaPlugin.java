package com.brilevan.util;

import com.brilevan.util.data.IDataLoader;
import com.brilevan.util.data.IDataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A JavaPlugin that keeps a data source and a data loader, and writes its default files.
 */
public abstract class AlanJavaPlugin extends JavaPlugin {
    private IDataSource dataSource;
    private IDataLoader dataLoader;

    @Override
    public void onEnable() {
        onPluginEnable();
    }

    @Override
    public void onDisable() {
        onPluginDisable();
    }

    public abstract void onPluginEnable();

    public abstract void onPluginDisable();

    public IDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(final IDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public IDataLoader getDataLoader() {
        return dataLoader;
    }

    public void setDataLoader(final IDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    /**
     * Copies the plugin's resource of that name into the data folder, only when the file isn't there yet.
     * @param name the name of the resource and of the file
     */
    public void saveDefaultConfig(final String name) {
        final File file = new File(getDataFolder(), name);
        if (file.exists()) return;

        file.getParentFile().mkdirs();
        try (InputStream resource = getResource(name)) {
            Files.copy(resource, file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the file when it is missing.
     */
    public void createEmptyFile(final File file) {
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
