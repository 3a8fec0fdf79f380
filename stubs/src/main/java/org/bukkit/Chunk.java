// Stand-in for Bukkit's Chunk: only its persistent data container, kept in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Chunk {
    private final PersistentDataContainer container = new PersistentDataContainer() {
        private final Map<NamespacedKey, Object> values = new HashMap<>();

        @Override
        public <P, C> void set(final NamespacedKey key, final PersistentDataType<P, C> type, final C value) {
            values.put(key, value);
        }

        @Override
        public <P, C> boolean has(final NamespacedKey key, final PersistentDataType<P, C> type) {
            return values.containsKey(key);
        }
    };

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }
}
