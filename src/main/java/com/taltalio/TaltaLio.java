/*
 * Starts the plug-in: writes the default config, builds the two managers reached through its
 * getters, hooks up the command, the wand listener and the optional placeholders, and saves arenas
 * on disable.
 */
package com.taltalio;

import com.taltalio.commands.ArenaCommand;
import com.taltalio.listeners.WandListener;
import com.taltalio.managers.ArenaManager;
import com.taltalio.managers.ConfigManager;
import com.taltalio.placeholders.ArenaPlaceholder;

import org.bukkit.plugin.java.JavaPlugin;

public class TaltaLio extends JavaPlugin {

    private ConfigManager configManager;
    private ArenaManager arenaManager;

    @Override
    public void onEnable() {
        // Must run before ConfigManager, which reads config.yml at once and throws
        // UncheckedIOException if the file is missing.
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        arenaManager = new ArenaManager(this);
        getCommand("taltalio").setExecutor(new ArenaCommand(this));
        getServer().getPluginManager().registerEvents(new WandListener(this), this);
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new ArenaPlaceholder(this).register();
        }
        getServer().getScheduler().runTaskTimer(this, arenaManager::autoReset, 20L, 20L);
    }

    @Override
    public void onDisable() {
        // Resets change arena data only in memory, so this write is what keeps their timestamps
        // across a restart.
        arenaManager.saveArenas();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public ArenaManager getArenaManager() {
        return arenaManager;
    }
}
