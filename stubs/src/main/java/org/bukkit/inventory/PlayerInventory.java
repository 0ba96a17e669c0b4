// Stand-in for the Bukkit API: a player's items.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
    public final List<ItemStack> items = new ArrayList<>();

    /** Answers the stacks that did not fit, by their index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        items.addAll(List.of(stacks));
        return new HashMap<>();
    }
}
