// Stand-in for Bukkit's NamespacedKey: a key within the namespace of a plug-in.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    /**
     * Neither constructor checks the key, whereas Bukkit throws for characters outside a-z, 0-9,
     * '.', '_', '-' and '/'.
     */
    public NamespacedKey(final Plugin plugin, final String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    public NamespacedKey(final String namespace, final String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof NamespacedKey && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
