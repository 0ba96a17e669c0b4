// Bukkit stand-in: a block of a world.
package org.bukkit.block;

import java.util.List;
import org.bukkit.*;

public record Block(World world, List<Integer> at) {
    public Material getType() { return world.blocks.getOrDefault(at, Material.AIR); }
    /**
     * No physics update, unlike Bukkit's setType.
     */
    public void setType(Material type) { world.blocks.put(at, type); }
    public Location getLocation() { return new Location(world, at.get(0), at.get(1), at.get(2)); }
}
