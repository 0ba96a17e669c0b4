// PlaceholderAPI stand-in: an expansion answering %identifier_params%.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean persist() { return false; }
    public String onPlaceholderRequest(Player player, String params) { return null; }

    /**
     * Cannot fail here; PlaceholderAPI's register returns a boolean result.
     */
    public void register() { PlaceholderAPI.EXPANSIONS.put(getIdentifier().toLowerCase(), this); }
}
