// Stand-in for the Bukkit API: some block and item types.
package org.bukkit;

public enum Material { AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, OAK_PLANKS, GLASS, SAND, BLAZE_ROD, STICK }
