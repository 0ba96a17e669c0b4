// Stand-in for the Bukkit API: a world of blocks, AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;

public class World {
    public final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, List.of(x, y, z)); }
}
