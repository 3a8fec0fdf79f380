// Stand-in for Bukkit's Block: a material at a place in a chunk.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Material;

public class Block {
    private final Material type;
    private final int x;
    private final int y;
    private final int z;
    private final Chunk chunk;

    public Block(final Material type, final int x, final int y, final int z, final Chunk chunk) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.chunk = chunk;
    }

    public Material getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Chunk getChunk() {
        return chunk;
    }
}
