// Bukkit stand-in: a player's items, 36 stacks at most; addItem answers what did not fit.
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {
    public final List<ItemStack> items = new ArrayList<>();

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            // Each item takes a slot; Bukkit stacks alike items.
            if (items.size() < 36) items.add(stacks[i]);
            else left.put(i, stacks[i]);
        }
        return left;
    }
}
