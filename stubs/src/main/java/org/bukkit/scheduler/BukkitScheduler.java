// Stand-in for Bukkit's scheduler: repeating tasks run on the ticks that the host advances; "asynchronous" ones
// run on the same thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static final class Task {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextTick;

        private Task(final Plugin plugin, final Runnable runnable, final long nextTick, final long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    /**
     * Returns nothing, where Bukkit returns a BukkitTask; tasks here can only be cancelled all at
     * once for a plugin.
     */
    public void runTaskTimer(final Plugin plugin, final Runnable task, final long delay, final long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    public void runTaskTimerAsynchronously(final Plugin plugin, final Runnable task, final long delay, final long period) {
        runTaskTimer(plugin, task, delay, period);
    }

    public void cancelTasks(final Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void tick(final long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (final Task task : new ArrayList<>(tasks)) {
                if (task.nextTick == currentTick && tasks.contains(task)) {
                    task.nextTick += task.period;
                    task.runnable.run();
                }
            }
        }
    }
}
