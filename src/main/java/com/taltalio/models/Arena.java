package com.taltalio.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * A saved cuboid region: the material of every block between its corners, taken when it is saved
 * and put back by reset.
 */
public class Arena {
    
    private final String name;
    private final String worldName;
    private final int[] min;
    private final int[] max;
    private final Material[] blocks;
    private Location spawnLocation;
    private boolean autoReset;
    private int autoResetInterval;
    private long lastResetTime;
    private long lastResetDuration;
    private String lastResetMode = "none";
    
    public Arena(String name, Selection selection) {
        Location a = selection.getPos1();
        Location b = selection.getPos2();
        this.name = name;
        this.worldName = a.getWorld().getName();
        this.min = new int[] {Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()),
            Math.min(a.getBlockZ(), b.getBlockZ())};
        this.max = new int[] {Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()),
            Math.max(a.getBlockZ(), b.getBlockZ())};
        this.blocks = getBlocks().stream().map(Block::getType).toArray(Material[]::new);
    }
    
    /**
     * The region's blocks in the order of the snapshot.
     */
    private List<Block> getBlocks() {
        World world = Bukkit.getWorld(worldName);
        List<Block> region = new ArrayList<>();
        for (int x = min[0]; x <= max[0]; x++) {
            for (int y = min[1]; y <= max[1]; y++) {
                for (int z = min[2]; z <= max[2]; z++) {
                    region.add(world.getBlockAt(x, y, z));
                }
            }
        }
        return region;
    }
    
    /**
     * "normal" sets only the blocks that differ from the snapshot, "extreme" (any case) sets all.
     */
    public void reset(String mode) {
        long start = System.currentTimeMillis();
        List<Block> region = getBlocks();
        for (int i = 0; i < blocks.length; i++) {
            if (mode.equalsIgnoreCase("extreme") || region.get(i).getType() != blocks[i]) {
                region.get(i).setType(blocks[i]);
            }
        }
        lastResetTime = System.currentTimeMillis();
        lastResetDuration = lastResetTime - start;
        lastResetMode = mode;
    }
    
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("world", worldName);
        data.put("min", min);
        data.put("max", max);
        data.put("blocks", Arrays.stream(blocks).map(Material::name).toList());
        if (spawnLocation != null) {
            data.put("spawn", Map.of("world", spawnLocation.getWorld().getName(), "x", spawnLocation.getX(),
                "y", spawnLocation.getY(), "z", spawnLocation.getZ()));
        }
        data.put("auto-reset", autoReset);
        data.put("auto-reset-interval", autoResetInterval);
        data.put("last-reset", lastResetTime);
        data.put("last-reset-duration", lastResetDuration);
        data.put("last-reset-mode", lastResetMode);
        return data;
    }
    
    public String getName() {
        return name;
    }
    
    public String getWorldName() {
        return worldName;
    }
    
    public int getBlockCount() {
        return blocks.length;
    }
    
    public String getRegionString() {
        return Arrays.toString(min) + " - " + Arrays.toString(max);
    }
    
    public Location getSpawnLocation() {
        return spawnLocation;
    }
    
    public void setSpawnLocation(Location spawnLocation) {
        this.spawnLocation = spawnLocation;
    }
    
    public boolean isAutoReset() {
        return autoReset;
    }
    
    public int getAutoResetInterval() {
        return autoResetInterval;
    }
    
    public long getLastResetTime() {
        return lastResetTime;
    }
    
    public long getLastResetDuration() {
        return lastResetDuration;
    }
    
    public String getLastResetMode() {
        return lastResetMode;
    }
}
