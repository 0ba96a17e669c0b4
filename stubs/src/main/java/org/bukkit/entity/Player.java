// Bukkit stand-in: a player.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    public final Set<String> permissions = new HashSet<>();
    private final UUID id = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;

    public Player(Location location) { this.location = location; }

    /**
     * Only listed permissions count; Bukkit also grants plugin.yml defaults.
     */
    @Override
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public UUID getUniqueId() { return id; }
    public Location getLocation() { return location; }
    public PlayerInventory getInventory() { return inventory; }
    public void teleport(Location location) { this.location = location; }
}
