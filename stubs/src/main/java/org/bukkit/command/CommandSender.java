// Bukkit stand-in: prints each message, colours stripped; as the console, has every permission.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class CommandSender {
    public void sendMessage(String message) { System.out.println(ChatColor.stripColor(message)); }
    public boolean hasPermission(String permission) { return true; }
}
