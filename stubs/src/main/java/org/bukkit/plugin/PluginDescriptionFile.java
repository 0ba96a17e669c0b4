// Bukkit stand-in: plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public record PluginDescriptionFile(Map<String, Object> yml) {
    /**
     * A missing version gives the text "null".
     */
    public String getVersion() { return String.valueOf(yml.get("version")); }
}
