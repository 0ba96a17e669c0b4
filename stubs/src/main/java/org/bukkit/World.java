// Bukkit stand-in: a world of blocks, AIR until set, and the items dropped in it.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    public final Map<List<Integer>, Material> blocks = new HashMap<>();
    public final List<ItemStack> drops = new ArrayList<>();
    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * Only records the item; Bukkit spawns it as an entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) { drops.add(item); }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, List.of(x, y, z)); }
}
