/*
 * Loads config.yml into a map, in the constructor and again on reloadConfig, and answers typed
 * lookups from it; its static load is also used for arenas.yml.
 */
package com.taltalio.managers;

import com.taltalio.TaltaLio;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Reads config.yml from the plug-in's folder. */
public class ConfigManager {

    private final File file;
    private Map<String, Object> config;

    public ConfigManager(TaltaLio plugin) {
        this.file = new File(plugin.getDataFolder(), "config.yml");
        reloadConfig();
    }

    /**
     * The result type is unchecked, so a wrong T fails with ClassCastException at the caller; a
     * missing file ends as UncheckedIOException.
     */
    public static <T> T load(File file) {
        try (Reader reader = new FileReader(file)) {
            return new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getPrefix() {
        return (String) config.get("prefix");
    }

    public String getMessage(String key) {
        return ((Map<String, String>) config.get("messages")).get(key);
    }

    public String getWandItem() {
        return (String) config.get("wand-item");
    }

    // What a new arena gets: "enabled" and "interval" (seconds).
    public Map<String, Object> getAutoReset() {
        return (Map<String, Object>) config.get("auto-reset");
    }

    /**
     * Replaces the whole map; arenas created earlier keep the auto-reset values already copied
     * into them.
     */
    public void reloadConfig() {
        config = load(file);
    }
}
