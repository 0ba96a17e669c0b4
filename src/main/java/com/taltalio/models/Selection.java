/*
 * Holds two corner Locations, null until set, that Arena reads when an arena is saved.
 */
package com.taltalio.models;

import org.bukkit.Location;

/** The two corners a player has chosen with pos1 and pos2. */
public class Selection {

    private Location pos1;
    private Location pos2;

    public Location getPos1() {
        return pos1;
    }

    public void setPos1(Location pos1) {
        this.pos1 = pos1;
    }

    public Location getPos2() {
        return pos2;
    }

    public void setPos2(Location pos2) {
        this.pos2 = pos2;
    }

    public boolean isComplete() {
        // Arena takes the world from pos1 alone, so both corners must share it.
        return pos1 != null && pos2 != null && pos1.getWorld().equals(pos2.getWorld());
    }
}
