package com.taltalio.managers;

import com.taltalio.TaltaLio;

/**
 * Reads config.yml; every getter reads the current file, so a reload shows at once.
 */
public class ConfigManager {
    
    private final TaltaLio plugin;
    
    public ConfigManager(TaltaLio plugin) {
        this.plugin = plugin;
    }
    
    public String getPrefix() {
        return plugin.getConfig().getString("prefix");
    }
    
    public String getMessage(String key) {
        return plugin.getConfig().getString("messages." + key);
    }
    
    public String getWandItem() {
        return plugin.getConfig().getString("wand-item");
    }
    
    public void reloadConfig() {
        plugin.reloadConfig();
    }
}
