/*
 * Static chat helpers: the colour translation applied to every sent message, and short renderings
 * of durations and of the time since a timestamp.
 */
package com.taltalio.utils;

import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public final class MessageUtil {

    private static final Pattern HEX = Pattern.compile("&#([0-9A-Fa-f]{6})");

    /** Turns "&#RRGGBB" hex colours and "&" colour codes into section codes. */
    public static String colorize(String text) {
        String hex = HEX.matcher(text).replaceAll(match -> ChatColor.of("#" + match.group(1)).toString());
        return ChatColor.translateAlternateColorCodes('&', hex);
    }

    public static void send(CommandSender sender, String message) {
        sender.sendMessage(colorize(message));
    }

    public static String formatTime(long ms) {
        // Under a second it gives ms, else whole seconds, truncated: 999 gives 999ms, 1999 gives
        // 1s, and 125000 gives 125s.
        return ms < 1000 ? ms + "ms" : ms / 1000 + "s";
    }

    public static String formatTimeSince(long timestamp) {
        // 0 is the last-reset value of an arena that was never reset.
        return timestamp == 0 ? "Never" : formatTime(System.currentTimeMillis() - timestamp) + " ago";
    }
}
