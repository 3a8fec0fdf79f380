package com.brilevan.util.data;

/**
 * Loads a plugin's data into its data source.
 */
public interface IDataLoader {

    /**
     * Reads the stored data into the plugin's data source.
     */
    void load();
}
