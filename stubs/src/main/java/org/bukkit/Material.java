// Bukkit stand-in: some block and item types.
package org.bukkit;

/**
 * Only five constants.
 */
public enum Material { AIR, STONE, DIRT, GLASS, BLAZE_ROD }
