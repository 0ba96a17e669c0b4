// Bukkit stand-in: a player clicks a block holding an item.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {
    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final Block block;
    private boolean cancelled;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block block) {
        this.player = player;
        this.action = action;
        this.item = item;
        this.block = block;
    }

    public Player getPlayer() { return player; }
    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
    public Block getClickedBlock() { return block; }
    public boolean isCancelled() { return cancelled; }
    /**
     * A plain flag; Bukkit's version also denies block and item use.
     */
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
