/*
 * Gives one block its own persistent data by storing each entry in the container of the block's
 * chunk, under a key that begins with the block's place inside that chunk. The set, has, get and
 * remove methods pass the caller's key through blockKey. getKeys reverses that mapping for entries
 * that carry this block's prefix, so blocks in the same chunk never see each other's entries.
 */
package com.brilevan.dereconomy.objects;

import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * The PersistentDataContainer of one block. Bukkit keeps containers for chunks, not blocks, so the values are kept in
 * the block's chunk under keys made from the block's place in the chunk and the given key.
 */
public class CustomBlockData implements PersistentDataContainer {
    private final PersistentDataContainer chunkContainer;
    private final Plugin plugin;
    /**
     * Masking with 15 keeps X and Z in 0–15, and this also holds for negative coordinates (-1 & 15
     * = 15). Y is kept whole. A block at (18, 64, 2) gives "x2y64z2".
     */
    private final String blockPlace;

    public CustomBlockData(final Block block, final Plugin plugin) {
        this.chunkContainer = block.getChunk().getPersistentDataContainer();
        this.plugin = plugin;
        this.blockPlace = "x" + (block.getX() & 15) + "y" + block.getY() + "z" + (block.getZ() & 15);
    }

    /**
     * For the place "x2y64z2" and a key with key part "by_player", the result has the plugin's
     * namespace and the key "x2y64z2/<namespace>/by_player", so the caller's namespace stays
     * inside the stored key.
     */
    private NamespacedKey blockKey(final NamespacedKey key) {
        return new NamespacedKey(plugin, blockPlace + "/" + key.getNamespace() + "/" + key.getKey());
    }

    @Override
    public <P, C> void set(final NamespacedKey key, final PersistentDataType<P, C> type, final C value) {
        chunkContainer.set(blockKey(key), type, value);
    }

    @Override
    public <P, C> boolean has(final NamespacedKey key, final PersistentDataType<P, C> type) {
        return chunkContainer.has(blockKey(key), type);
    }

    @Override
    public <P, C> C get(final NamespacedKey key, final PersistentDataType<P, C> type) {
        return chunkContainer.get(blockKey(key), type);
    }

    @Override
    public Set<NamespacedKey> getKeys() {
        // The trailing slash keeps "x2y64z2" from matching a place such as "x2y64z20". The split
        // limit of 2 cuts only at the first slash after the prefix, so a key part that itself
        // holds slashes comes back whole.
        final String prefix = blockPlace + "/";
        return chunkContainer.getKeys().stream()
                .filter(key -> key.getKey().startsWith(prefix) && key.equals(new NamespacedKey(plugin, key.getKey())))
                .map(key -> key.getKey().substring(prefix.length()).split("/", 2))
                .map(parts -> new NamespacedKey(parts[0], parts[1]))
                .collect(Collectors.toSet());
    }

    @Override
    public void remove(final NamespacedKey key) {
        chunkContainer.remove(blockKey(key));
    }

    @Override
    public boolean isEmpty() {
        // Goes through getKeys, so entries that other blocks of the same chunk hold do not count.
        return getKeys().isEmpty();
    }
}
