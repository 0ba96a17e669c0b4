/*
 * Routes each /taltalio subcommand to a handler that checks sender type and permission, acts
 * through the plugin's ArenaManager and ConfigManager, and replies with prefixed messages. Most
 * replies are ConfigManager templates whose {placeholders} are filled by plain String.replace;
 * usage and player-only replies are hard-coded. The selection flow needs an order: pos1 and pos2
 * store block positions in the per-player Selection, save needs both and then clears it.
 * Arena-level commands (reset, delete, setspawn) look arenas up by name and report a missing arena
 * instead of failing. Admin actions need zxarenaset.admin, reset and list need zxarenaset.use, and
 * version and help need no permission.
 */
package com.taltalio.commands;

import com.taltalio.TaltaLio;
import com.taltalio.managers.ArenaManager;
import com.taltalio.managers.ConfigManager;
import com.taltalio.models.Arena;
import com.taltalio.models.Selection;
import com.taltalio.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles every /taltalio subcommand. Each handler returns true, even on bad input, so Bukkit never
 * prints the plugin.yml usage line; all feedback is sent by the handlers.
 */
public class ArenaCommand implements CommandExecutor {
    
    /**
     * Both managers are read from the plugin once, in the constructor, so the plugin must have
     * created them before this executor is built.
     */
    private final TaltaLio plugin;
    private final ArenaManager arenaManager;
    private final ConfigManager configManager;
    
    public ArenaCommand(TaltaLio plugin) {
        this.plugin = plugin;
        this.arenaManager = plugin.getArenaManager();
        this.configManager = plugin.getConfigManager();
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare /taltalio shows the help page.
        if (args.length == 0) {
            return handleHelp(sender);
        }
        
        // Only the subcommand word is lower-cased; arena names and the reset mode in later
        // arguments keep the typed case.
        switch (args[0].toLowerCase()) {
            case "pos1":
                return handlePos1(sender);
            case "pos2":
                return handlePos2(sender);
            case "save":
                return handleSave(sender, args);
            case "reset":
                return handleReset(sender, args);
            case "delete":
                return handleDelete(sender, args);
            case "list":
                return handleList(sender);
            case "setspawn":
                return handleSetSpawn(sender, args);
            case "givewand":
                return handleGiveWand(sender);
            case "reload":
                return handleReload(sender);
            case "version":
                return handleVersion(sender);
            // Any unknown subcommand falls through to help rather than producing an error.
            case "help":
            default:
                return handleHelp(sender);
        }
    }
    
    /**
     * Records the player's current position as the first corner; the chat reply shows block
     * coordinates, which Bukkit floors, so x = -0.5 is reported as -1.
     */
    private boolean handlePos1(CommandSender sender) {
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cOnly players can use this command!");
            return true;
        }
        // The player check runs before the permission check, so console always gets the
        // player-only reply, even with the permission.
        if (!sender.hasPermission("zxarenaset.admin")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        Player player = (Player) sender;
        Location loc = player.getLocation();
        // The Selection is changed in place; nothing is written to disk until save.
        Selection selection = arenaManager.getSelection(player);
        selection.setPos1(loc);
        
        String message = configManager.getMessage("pos1-set")
            .replace("{x}", String.valueOf(loc.getBlockX()))
            .replace("{y}", String.valueOf(loc.getBlockY()))
            .replace("{z}", String.valueOf(loc.getBlockZ()));
        MessageUtil.send(player, configManager.getPrefix() + message);
        return true;
    }
    
    /**
     * Same as handlePos1 but fills the second corner.
     */
    private boolean handlePos2(CommandSender sender) {
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cOnly players can use this command!");
            return true;
        }
        if (!sender.hasPermission("zxarenaset.admin")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        Player player = (Player) sender;
        Location loc = player.getLocation();
        Selection selection = arenaManager.getSelection(player);
        selection.setPos2(loc);
        
        String message = configManager.getMessage("pos2-set")
            .replace("{x}", String.valueOf(loc.getBlockX()))
            .replace("{y}", String.valueOf(loc.getBlockY()))
            .replace("{z}", String.valueOf(loc.getBlockZ()));
        MessageUtil.send(player, configManager.getPrefix() + message);
        return true;
    }
    
    /**
     * Checks run in a fixed order: player, permission, name argument, then a complete selection;
     * arguments after the name are ignored.
     */
    private boolean handleSave(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cOnly players can use this command!");
            return true;
        }
        if (!sender.hasPermission("zxarenaset.admin")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        if (args.length < 2) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cUsage: /taltalio save <name>");
            return true;
        }
        
        Player player = (Player) sender;
        Selection selection = arenaManager.getSelection(player);
        
        if (!selection.isComplete()) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-selection"));
            return true;
        }
        
        String name = args[1];
        arenaManager.createArena(name, selection);
        // The selection is cleared only after the arena is created, so both corners must be set
        // again before the next save.
        arenaManager.clearSelection(player);
        
        // The arena is read back by the same name to report its block count, so this relies on
        // createArena registering it under exactly that name.
        Arena arena = arenaManager.getArena(name);
        String message = configManager.getMessage("arena-saved")
            .replace("{name}", name)
            .replace("{blocks}", String.valueOf(arena.getBlockCount()));
        MessageUtil.send(player, configManager.getPrefix() + message);
        return true;
    }
    
    /**
     * Usable from console; the mode defaults to normal when no third argument is given.
     */
    private boolean handleReset(CommandSender sender, String[] args) {
        if (!sender.hasPermission("zxarenaset.use")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        if (args.length < 2) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cUsage: /taltalio reset <name> [mode]");
            return true;
        }
        
        String name = args[1];
        String mode = args.length > 2 ? args[2] : "normal";
        
        // The mode is matched case-insensitively but passed on as typed, so "EXTREME" passes this
        // check and reaches arena.reset and the message as "EXTREME".
        if (!mode.equalsIgnoreCase("normal") && !mode.equalsIgnoreCase("extreme")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("invalid-mode"));
            return true;
        }
        
        // The mode is validated before the lookup, so a bad mode is reported even for an arena
        // that does not exist.
        Arena arena = arenaManager.getArena(name);
        if (arena == null) {
            String message = configManager.getMessage("arena-not-found").replace("{name}", name);
            MessageUtil.send(sender, configManager.getPrefix() + message);
            return true;
        }
        
        // The duration shown below is read only after reset returns.
        arena.reset(mode);
        
        String message = configManager.getMessage("arena-reset")
            .replace("{name}", name)
            .replace("{time}", String.valueOf(arena.getLastResetDuration()))
            .replace("{mode}", mode);
        MessageUtil.send(sender, configManager.getPrefix() + message);
        return true;
    }
    
    private boolean handleDelete(CommandSender sender, String[] args) {
        if (!sender.hasPermission("zxarenaset.admin")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        if (args.length < 2) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cUsage: /taltalio delete <name>");
            return true;
        }
        
        String name = args[1];
        Arena arena = arenaManager.getArena(name);
        
        // Checking existence first gives a not-found reply instead of a silent no-op.
        if (arena == null) {
            String message = configManager.getMessage("arena-not-found").replace("{name}", name);
            MessageUtil.send(sender, configManager.getPrefix() + message);
            return true;
        }
        
        arenaManager.deleteArena(name);
        
        String message = configManager.getMessage("arena-deleted").replace("{name}", name);
        MessageUtil.send(sender, configManager.getPrefix() + message);
        return true;
    }
    
    /**
     * Only the header carries the prefix; each arena gets one line with its block count, time
     * since last reset and last duration in milliseconds, in the iteration order of the manager's
     * map.
     */
    private boolean handleList(CommandSender sender) {
        if (!sender.hasPermission("zxarenaset.use")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        if (arenaManager.getArenas().isEmpty()) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cNo arenas found!");
            return true;
        }
        
        MessageUtil.send(sender, configManager.getPrefix() + "&6Arena List:");
        for (Arena arena : arenaManager.getArenas().values()) {
            MessageUtil.send(sender, "&e" + arena.getName() + " &7- &f" + arena.getBlockCount() + " blocks " +
                "&7| Last Reset: &f" + MessageUtil.formatTimeSince(arena.getLastResetTime()) + 
                " &7(" + arena.getLastResetDuration() + "ms)");
        }
        return true;
    }
    
    /**
     * Unlike pos1 and pos2, this persists at once: the player's full location, including facing,
     * is stored and saveArenas is called before replying.
     */
    private boolean handleSetSpawn(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cOnly players can use this command!");
            return true;
        }
        if (!sender.hasPermission("zxarenaset.admin")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        if (args.length < 2) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cUsage: /taltalio setspawn <name>");
            return true;
        }
        
        Player player = (Player) sender;
        String name = args[1];
        Arena arena = arenaManager.getArena(name);
        
        if (arena == null) {
            String message = configManager.getMessage("arena-not-found").replace("{name}", name);
            MessageUtil.send(sender, configManager.getPrefix() + message);
            return true;
        }
        
        arena.setSpawnLocation(player.getLocation());
        arenaManager.saveArenas();
        
        String message = configManager.getMessage("spawn-set").replace("{name}", name);
        MessageUtil.send(player, configManager.getPrefix() + message);
        return true;
    }
    
    /**
     * Builds a named wand with usage lore and hands it to the player; the item type comes from
     * config.
     */
    private boolean handleGiveWand(CommandSender sender) {
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, configManager.getPrefix() + "&cOnly players can use this command!");
            return true;
        }
        if (!sender.hasPermission("zxarenaset.admin")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        Player player = (Player) sender;
        // Material.valueOf is case-sensitive and needs the exact enum constant name, so the
        // configured wand item must be written in upper case.
        ItemStack wand = new ItemStack(Material.valueOf(configManager.getWandItem()));
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName(MessageUtil.colorize("&#FFD700Arena Selection Wand"));
        
        List<String> lore = new ArrayList<>();
        lore.add(MessageUtil.colorize("&7Left Click: Set Position 1"));
        lore.add(MessageUtil.colorize("&7Right Click: Set Position 2"));
        meta.setLore(lore);
        
        // getItemMeta returns a copy, so the edited meta only reaches the item through this
        // setItemMeta call.
        wand.setItemMeta(meta);
        // What does not fit into a full inventory is dropped at the player's feet.
        player.getInventory().addItem(wand).values()
            .forEach(item -> player.getLocation().getWorld().dropItemNaturally(player.getLocation(), item));
        
        MessageUtil.send(player, configManager.getPrefix() + configManager.getMessage("wand-given"));
        return true;
    }
    
    /**
     * Reloads only the configuration; arenas are untouched.
     */
    private boolean handleReload(CommandSender sender) {
        if (!sender.hasPermission("zxarenaset.admin")) {
            MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("no-permission"));
            return true;
        }
        
        configManager.reloadConfig();
        // The confirmation is fetched after the reload, so it and the prefix come from the new
        // config.
        MessageUtil.send(sender, configManager.getPrefix() + configManager.getMessage("config-reloaded"));
        return true;
    }
    
    /**
     * No permission check; the version string comes from the plugin description.
     */
    private boolean handleVersion(CommandSender sender) {
        MessageUtil.send(sender, configManager.getPrefix() + "&6TaltaLio &fv" + plugin.getDescription().getVersion());
        MessageUtil.send(sender, "&7Compatible with Minecraft 1.20.1 - 1.21.4");
        return true;
    }
    
    /**
     * Fixed text, not read from config, shown to anyone and listing admin subcommands too.
     */
    private boolean handleHelp(CommandSender sender) {
        MessageUtil.send(sender, "&8&m                    &r &#FFD700TaltaLio Commands &8&m                    ");
        MessageUtil.send(sender, "&e/taltalio pos1 &7- Set first position");
        MessageUtil.send(sender, "&e/taltalio pos2 &7- Set second position");
        MessageUtil.send(sender, "&e/taltalio save <name> &7- Save arena");
        MessageUtil.send(sender, "&e/taltalio reset <name> [mode] &7- Reset arena");
        MessageUtil.send(sender, "&e/taltalio delete <name> &7- Delete arena");
        MessageUtil.send(sender, "&e/taltalio list &7- List all arenas");
        MessageUtil.send(sender, "&e/taltalio setspawn <name> &7- Set spawn location");
        MessageUtil.send(sender, "&e/taltalio givewand &7- Get selection wand");
        MessageUtil.send(sender, "&e/taltalio reload &7- Reload config");
        MessageUtil.send(sender, "&e/taltalio version &7- Plugin version");
        MessageUtil.send(sender, "&8&m                                                        ");
        return true;
    }
}
