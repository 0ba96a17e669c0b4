// Stand-in for the Bukkit API: the plug-ins.
package org.bukkit.plugin;

public class PluginManager {
    /** PlaceholderAPI's stand-in is always there. */
    public boolean isPluginEnabled(String name) { return name.equals("PlaceholderAPI"); }
}
