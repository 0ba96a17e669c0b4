/*
 * Keeps arenas in memory by name and mirrors them to arenas.yml. The constructor loads the file,
 * and create and delete rewrite it at once. autoReset runs every second from the plug-in and
 * resets due arenas without saving. Selections live only in memory, one per player UUID.
 */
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

/** Holds each player's selection and the arenas by name, kept in arenas.yml. */
public class ArenaManager {

    private final TaltaLio plugin;
    private final File file;
    /**
     * Insertion-ordered, so the saved file and getArenas keep the order in which arenas were
     * loaded or first created.
     */
    private final Map<String, Arena> arenas = new LinkedHashMap<>();
    private final Map<UUID, Selection> selections = new HashMap<>();

    public ArenaManager(TaltaLio plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "arenas.yml");
        if (file.exists()) {
            Map<String, Map<String, Object>> data = ConfigManager.load(file);
            // Each Arena keeps the loaded map itself as its live data.
            data.forEach((name, arena) -> arenas.put(name, new Arena(name, arena)));
        }
    }

    public Selection getSelection(Player player) {
        return selections.computeIfAbsent(player.getUniqueId(), id -> new Selection());
    }

    public void clearSelection(Player player) {
        selections.remove(player.getUniqueId());
    }

    /** A name saved again replaces the old arena. */
    public void createArena(String name, Selection selection) {
        // Expects both corners set in one loaded world (see Selection.isComplete); the arena
        // copies the current auto-reset settings.
        arenas.put(name, new Arena(name, selection, plugin.getConfigManager().getAutoReset()));
        saveArenas();
    }

    public Arena getArena(String name) {
        return arenas.get(name);
    }

    public void deleteArena(String name) {
        arenas.remove(name);
        saveArenas();
    }

    public Map<String, Arena> getArenas() {
        // The live map, not a copy.
        return arenas;
    }

    /** Resets each arena with auto-reset on once its interval has passed since its last reset. */
    public void autoReset() {
        for (Arena arena : arenas.values()) {
            // Example: an interval of 300 gives 300000 ms. A new arena has last-reset 0, so it is
            // due on the first check after it is created.
            if (arena.isAutoReset()
                && System.currentTimeMillis() - arena.getLastResetTime() >= arena.getAutoResetInterval() * 1000L) {
                arena.reset("normal");
            }
        }
    }

    public void saveArenas() {
        Map<String, Object> data = new LinkedHashMap<>();
        arenas.forEach((name, arena) -> data.put(name, arena.serialize()));
        // FileWriter truncates and rewrites the whole file; an IOException surfaces as
        // UncheckedIOException.
        try (Writer writer = new FileWriter(file)) {
            new Yaml().dump(data, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
