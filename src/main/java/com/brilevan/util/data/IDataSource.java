package com.brilevan.util.data;

/**
 * Holds a plugin's data while it is enabled.
 */
public interface IDataSource {
}
