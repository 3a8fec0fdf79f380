// Stand-in for Bukkit's Server: online players, chunks, plug-ins, services, scheduler, and a console that prints.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<List<Integer>, Chunk> chunks = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(final String message) {
            log(message);
        }

        @Override
        public boolean hasPermission(final String node) {
            return true;
        }
    };

    public Server(final PrintStream out) {
        this.out = out;
    }

    public void log(final String line) {
        out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public Player getPlayerExact(final String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public void join(final Player player) {
        players.put(player.getName().toLowerCase(Locale.ROOT), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void quit(final Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase(Locale.ROOT));
    }

    /**
     * Chunks here belong to the server and are keyed only by x and z, as if there were a single
     * world; in Bukkit, getChunkAt belongs to World.
     */
    public Chunk getChunkAt(final int x, final int z) {
        return chunks.computeIfAbsent(List.of(x, z), key -> new Chunk());
    }
}
