package com.taltalio.managers;

import com.taltalio.TaltaLio;
import com.taltalio.models.Arena;
import com.taltalio.models.Selection;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

/**
 * Holds the arenas by name, written to arenas.yml, and each player's selection.
 */
public class ArenaManager {
    
    private final File file;
    private final Map<String, Arena> arenas = new LinkedHashMap<>();
    private final Map<UUID, Selection> selections = new HashMap<>();
    
    public ArenaManager(TaltaLio plugin) {
        this.file = new File(plugin.getDataFolder(), "arenas.yml");
    }
    
    public Selection getSelection(Player player) {
        return selections.computeIfAbsent(player.getUniqueId(), id -> new Selection());
    }
    
    public void clearSelection(Player player) {
        selections.remove(player.getUniqueId());
    }
    
    /**
     * The arena copies the corners, and a name saved again replaces the old arena.
     */
    public void createArena(String name, Selection selection) {
        arenas.put(name, new Arena(name, selection));
    }
    
    public Arena getArena(String name) {
        return arenas.get(name);
    }
    
    public void deleteArena(String name) {
        arenas.remove(name);
    }
    
    public Map<String, Arena> getArenas() {
        return arenas;
    }
    
    public void saveArenas() {
        Map<String, Object> data = new LinkedHashMap<>();
        arenas.forEach((name, arena) -> data.put(name, arena.serialize()));
        try (Writer writer = new FileWriter(file)) {
            new Yaml().dump(data, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
