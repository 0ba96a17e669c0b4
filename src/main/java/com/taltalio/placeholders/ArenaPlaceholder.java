/*
 * Serves arena data to PlaceholderAPI under the identifier taltalio, reading the plugin's
 * ArenaManager afresh on every request. Params are count, list or info_<arena>_<key>, and the key
 * may also be raw_<type> for unformatted numbers. Malformed or unknown params return null, while a
 * known format naming a missing arena returns a fixed text.
 */
package com.taltalio.placeholders;

import com.taltalio.TaltaLio;
import com.taltalio.models.Arena;
import com.taltalio.utils.MessageUtil;

import java.util.Arrays;
import java.util.Locale;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * PlaceholderAPI expansion answering %taltalio_<params>%.
 */
public class ArenaPlaceholder extends PlaceholderExpansion {
    
    private final TaltaLio plugin;
    
    public ArenaPlaceholder(TaltaLio plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public String getIdentifier() {
        return "taltalio";
    }
    
    @Override
    public String getAuthor() {
        return "TaltaLio";
    }
    
    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }
    
    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }
    
    @Override
    public String onPlaceholderRequest(Player player, String params) {
        // count and list match case-insensitively; the info_ prefix is matched case-sensitively by
        // startsWith.
        if (params.equalsIgnoreCase("count")) {
            return String.valueOf(plugin.getArenaManager().getArenas().size());
        }
        
        if (params.equalsIgnoreCase("list")) {
            // Arena keys are joined in the map's iteration order, as stored.
            return String.join(", ", plugin.getArenaManager().getArenas().keySet());
        }
        
        if (params.startsWith("info_")) {
            // The arena name is the single segment after info, so info_a_b_blocks looks up arena
            // "a" with key "b_blocks".
            String[] parts = params.split("_");
            // At least info, an arena name and a key are required.
            if (parts.length < 3) return null;
            
            // When the key is raw, info is just "raw" and the raw type is read from the segments
            // after it.
            String arenaName = parts[1];
            // Info keys may themselves contain underscores, so rejoin the remaining parts
            String info = parts[2].equalsIgnoreCase("raw")
                ? parts[2]
                : String.join("_", Arrays.copyOfRange(parts, 2, parts.length));
            
            Arena arena = plugin.getArenaManager().getArena(arenaName);
            // A missing arena yields readable text instead of null, unlike malformed params.
            if (arena == null) return "Arena not found";
            
            // Keys are matched case-insensitively.
            switch (info.toLowerCase()) {
                case "name":
                    return arena.getName();
                case "world":
                    return arena.getWorldName();
                case "blocks":
                    return String.valueOf(arena.getBlockCount());
                case "mode":
                    return arena.getLastResetMode();
                case "last_reset":
                    return MessageUtil.formatTimeSince(arena.getLastResetTime());
                case "reset_duration":
                    return MessageUtil.formatTime(arena.getLastResetDuration());
                case "spawn":
                    // Locale.ROOT keeps a dot as decimal separator; a spawn at 12, 64, -3.5
                    // renders as "12.0, 64.0, -3.5".
                    return arena.getSpawnLocation() == null ? "Not set" : 
                        String.format(Locale.ROOT, "%.1f, %.1f, %.1f", 
                            arena.getSpawnLocation().getX(), 
                            arena.getSpawnLocation().getY(), 
                            arena.getSpawnLocation().getZ());
                case "region":
                    return arena.getRegionString();
                case "autoreset":
                    return arena.isAutoReset() ? "Enabled" : "Disabled";
                case "autoreset_interval":
                    return String.valueOf(arena.getAutoResetInterval());
                case "raw":
                    // info_<arena>_raw_reset_duration and info_<arena>_raw_last_reset return the
                    // stored numbers unformatted; raw with no type returns null.
                    if (parts.length < 4) return null;
                    String rawType = String.join("_", Arrays.copyOfRange(parts, 3, parts.length));
                    switch (rawType.toLowerCase()) {
                        case "reset_duration":
                            return String.valueOf(arena.getLastResetDuration());
                        case "last_reset":
                            return String.valueOf(arena.getLastResetTime());
                    }
                    // An unknown raw type breaks out to the final null.
                    break;
            }
        }
        
        return null;
    }
}
