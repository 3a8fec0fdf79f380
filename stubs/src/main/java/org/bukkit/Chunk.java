// Stand-in for Bukkit's Chunk: only its persistent data container, kept in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Chunk {
    private final PersistentDataContainer container = new PersistentDataContainer() {
        private final Map<NamespacedKey, Object> values = new HashMap<>();

        @Override
        public <P, C> void set(final NamespacedKey key, final PersistentDataType<P, C> type, final C value) {
            values.put(key, value);
        }

        // Only the key counts here and the type is ignored, whereas Bukkit's has also needs a
        // matching stored type and its get throws on a mismatch.
        @Override
        public <P, C> boolean has(final NamespacedKey key, final PersistentDataType<P, C> type) {
            return values.containsKey(key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <P, C> C get(final NamespacedKey key, final PersistentDataType<P, C> type) {
            return (C) values.get(key);
        }

        @Override
        public Set<NamespacedKey> getKeys() {
            return Set.copyOf(values.keySet());
        }

        @Override
        public void remove(final NamespacedKey key) {
            values.remove(key);
        }

        @Override
        public boolean isEmpty() {
            return values.isEmpty();
        }
    };

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }
}
