// Bukkit stand-in: keeps and prints each message, colours stripped; the console has all permissions.
package org.bukkit.command;

import java.util.*;
import net.md_5.bungee.api.ChatColor;

public class CommandSender {
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(ChatColor.stripColor(message));
    }

    public boolean hasPermission(String permission) { return true; }
}
