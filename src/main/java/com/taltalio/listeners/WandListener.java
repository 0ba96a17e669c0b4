/*
 * Checks that a block click comes from an admin holding the wand. It then stores the clicked block
 * in that player's Selection from ArenaManager and sends the configured message with the block's
 * coordinates. Any other click returns before the event is cancelled.
 */
package com.taltalio.listeners;

import com.taltalio.TaltaLio;
import com.taltalio.managers.ConfigManager;
import com.taltalio.models.Selection;
import com.taltalio.utils.MessageUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/** A click on a block with the wand sets a corner as pos1 (left) and pos2 (right) do. */
public class WandListener implements Listener {

    private final TaltaLio plugin;

    public WandListener(TaltaLio plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        ConfigManager configManager = plugin.getConfigManager();
        boolean left = event.getAction() == Action.LEFT_CLICK_BLOCK;
        // && binds tighter than ||, so the first test is "neither a left nor a right block click".
        // The item must also be the configured wand material, and valueOf throws for a name that
        // is not a Material. It must also carry exactly the colourized wand name.
        if (!left && event.getAction() != Action.RIGHT_CLICK_BLOCK || item == null
            || item.getType() != Material.valueOf(configManager.getWandItem())
            || !MessageUtil.colorize("&#FFD700Arena Selection Wand").equals(item.getItemMeta().getDisplayName())
            || !event.getPlayer().hasPermission("zxarenaset.admin")) {
            return;
        }
        // Done only for wand clicks, so a left click here does not also break the block.
        event.setCancelled(true);
        Location loc = event.getClickedBlock().getLocation();
        // The same per-UUID Selection is returned each time, so a corner set by an earlier click
        // is kept.
        Selection selection = plugin.getArenaManager().getSelection(event.getPlayer());
        if (left) {
            selection.setPos1(loc);
        } else {
            selection.setPos2(loc);
        }
        // For a click on block 3 66 3, {x}, {y} and {z} become 3, 66 and 3.
        String message = configManager.getMessage(left ? "pos1-set" : "pos2-set")
            .replace("{x}", String.valueOf(loc.getBlockX()))
            .replace("{y}", String.valueOf(loc.getBlockY()))
            .replace("{z}", String.valueOf(loc.getBlockZ()));
        // The prefix is joined before colourizing, so colour codes in both are translated.
        MessageUtil.send(event.getPlayer(), configManager.getPrefix() + message);
    }
}
