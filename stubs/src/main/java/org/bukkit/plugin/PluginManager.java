// Stand-in for Bukkit's PluginManager: enabled plug-ins, and events handed to the registered @EventHandler methods,
// in priority order, skipping a cancelled event where the handler ignores cancelled ones.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Set<String> enabled = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
    }

    public void enablePlugin(final Plugin plugin) {
        enabled.add(plugin.getName());
        plugin.onEnable();
    }

    public void disablePlugin(final Plugin plugin) {
        plugin.onDisable();
        handlers.removeIf(handler -> handler.plugin() == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
        enabled.remove(plugin.getName());
    }

    public boolean isPluginEnabled(final String name) {
        return enabled.contains(name);
    }

    /**
     * Unlike Bukkit, which throws when the plugin is not enabled, this stub registers listeners
     * for any plugin.
     */
    public void registerEvents(final Listener listener, final Plugin plugin) {
        for (final Method method : listener.getClass().getDeclaredMethods()) {
            final EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
    }

    public void callEvent(final Object event) {
        for (final Handler handler : new ArrayList<>(handlers)) {
            final boolean skipped = handler.annotation().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled();
            if (!skipped && handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // A failing handler throws here and stops the handlers after it; Bukkit
                    // instead logs the error and goes on with the rest.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method(), e);
                }
            }
        }
    }
}
