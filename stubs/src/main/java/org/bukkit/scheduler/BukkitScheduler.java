// Bukkit stand-in: repeating tasks, run by the server's main thread (a tick is 50 ms).
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, long[]> tasks = new HashMap<>();

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Keyed by Runnable, so rescheduling one replaces it, where Bukkit would run both.
        tasks.put(task, new long[] {System.currentTimeMillis() + delay * 50, period * 50});
    }

    public void runDueTasks() {
        tasks.forEach((task, time) -> {
            if (time[0] <= System.currentTimeMillis()) {
                time[0] += time[1];
                task.run();
            }
        });
    }
}
