/*
 * Holds one arena as a map that is both its state and its arenas.yml section. The selection
 * constructor snapshots the region's block types, reset writes them back, and the getters read
 * typed values from the map. The blocks and the snapshot line up by index because both come from
 * the fixed x, y, z loop in getBlocks.
 */
package com.taltalio.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/** A saved cuboid region, kept as its section of arenas.yml. */
public class Arena {

    private final String name;
    /**
     * Every write lands in this map, which serialize hands out for saving as it is.
     */
    private final Map<String, Object> data;

    public Arena(String name, Map<String, Object> data) {
        this.name = name;
        this.data = data;
    }

    public Arena(String name, Selection selection, Map<String, Object> autoReset) {
        this(name, new LinkedHashMap<>());
        Location a = selection.getPos1();
        Location b = selection.getPos2();
        data.put("world", a.getWorld().getName());
        // Corners are sorted per axis. For example, pos1 (0, 64, 0) and pos2 (3, 66, -3) give min
        // [0, 64, -3] and max [3, 66, 0], a 4 by 3 by 4 box of 48 blocks.
        data.put("min", List.of(Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()),
            Math.min(a.getBlockZ(), b.getBlockZ())));
        data.put("max", List.of(Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()),
            Math.max(a.getBlockZ(), b.getBlockZ())));
        // Needs min and max stored first, since getBlocks reads them back.
        data.put("blocks", getBlocks().stream().map(block -> block.getType().name()).toList());
        data.put("auto-reset", autoReset.get("enabled"));
        data.put("auto-reset-interval", autoReset.get("interval"));
        // 0 means never reset: autoReset treats it as due and MessageUtil.formatTimeSince prints
        // Never.
        data.put("last-reset", 0L);
        data.put("last-reset-duration", 0L);
        data.put("last-reset-mode", "none");
    }

    public Map<String, Object> serialize() {
        return data;
    }

    // The region's blocks, in the order of the snapshot.
    private List<Block> getBlocks() {
        World world = Bukkit.getWorld(getWorldName());
        List<Integer> min = (List<Integer>) data.get("min");
        List<Integer> max = (List<Integer>) data.get("max");
        List<Block> region = new ArrayList<>();
        // x is outermost and z innermost, so block (x, y, z) sits at ((x - minX) * height + (y -
        // minY)) * depth + (z - minZ). In the 48-block box, offset (1, 1, 1) is index 17.
        for (int x = min.get(0); x <= max.get(0); x++) {
            for (int y = min.get(1); y <= max.get(1); y++) {
                for (int z = min.get(2); z <= max.get(2); z++) {
                    region.add(world.getBlockAt(x, y, z));
                }
            }
        }
        return region;
    }

    /** "normal" sets only the blocks that differ from the snapshot, "extreme" (any case) sets all. */
    public void reset(String mode) {
        long start = System.currentTimeMillis();
        List<Block> region = getBlocks();
        List<String> blocks = (List<String>) data.get("blocks");
        for (int i = 0; i < blocks.size(); i++) {
            Material type = Material.valueOf(blocks.get(i));
            // Any mode other than extreme acts as normal, and the given string is stored as the
            // last mode.
            if (mode.equalsIgnoreCase("extreme") || region.get(i).getType() != type) {
                region.get(i).setType(type);
            }
        }
        long end = System.currentTimeMillis();
        data.put("last-reset", end);
        data.put("last-reset-duration", end - start);
        data.put("last-reset-mode", mode);
    }

    public String getName() {
        return name;
    }

    public String getWorldName() {
        return (String) data.get("world");
    }

    public int getBlockCount() {
        return ((List<String>) data.get("blocks")).size();
    }

    public String getRegionString() {
        return data.get("min") + " - " + data.get("max");
    }

    public Location getSpawnLocation() {
        List<Object> spawn = (List<Object>) data.get("spawn");
        // The casts to Double hold because setSpawnLocation stores doubles, which YAML reads back
        // as Double.
        return spawn == null ? null : new Location(Bukkit.getWorld((String) spawn.get(0)), (Double) spawn.get(1),
            (Double) spawn.get(2), (Double) spawn.get(3));
    }

    public void setSpawnLocation(Location spawn) {
        data.put("spawn", List.of(spawn.getWorld().getName(), spawn.getX(), spawn.getY(), spawn.getZ()));
    }

    public boolean isAutoReset() {
        return (Boolean) data.get("auto-reset");
    }

    public int getAutoResetInterval() {
        return (Integer) data.get("auto-reset-interval");
    }

    public long getLastResetTime() {
        // Number, not Long: the in-memory 0L is a Long, but YAML reads a small value such as 0
        // back as Integer and a millisecond time as Long.
        return ((Number) data.get("last-reset")).longValue();
    }

    public long getLastResetDuration() {
        return ((Number) data.get("last-reset-duration")).longValue();
    }

    public String getLastResetMode() {
        return (String) data.get("last-reset-mode");
    }
}
