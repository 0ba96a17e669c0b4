// Stand-in for the Bukkit API: a command's sender; as the console, it has every permission. It
// keeps and prints each message, colours stripped.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import net.md_5.bungee.api.ChatColor;

public class CommandSender {
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        System.out.println(ChatColor.stripColor(message));
    }

    public boolean hasPermission(String permission) { return true; }
}
