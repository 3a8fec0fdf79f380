// Example host, a stand-in for a Bukkit server with Vault and PlaceholderAPI: it enables the plug-in that plugin.yml
// names, with the data folder run/plugins/DerEconomy, then takes console lines from standard input (see README.md).
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleHost {
    private final Server server;
    private final JavaPlugin plugin;
    private final Economy economy = new MemoryEconomy();

    /** The economy plug-in that Vault hands on to: one balance a player, kept in memory. */
    private static final class MemoryEconomy implements Economy {
        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public double getBalance(final OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public boolean has(final OfflinePlayer player, final double amount) {
            return getBalance(player) >= amount;
        }

        @Override
        public EconomyResponse depositPlayer(final OfflinePlayer player, final double amount) {
            balances.merge(player.getUniqueId(), amount, Double::sum);
            return new EconomyResponse(amount);
        }

        @Override
        public EconomyResponse withdrawPlayer(final OfflinePlayer player, final double amount) {
            // With too small a balance nothing is taken and the answer is an amount of 0, where a
            // Vault provider answers with a failure response.
            if (!has(player, amount)) return new EconomyResponse(0);
            balances.merge(player.getUniqueId(), -amount, Double::sum);
            return new EconomyResponse(amount);
        }
    }

    /** Makes the server, with Vault and PlaceholderAPI enabled, and enables the plug-in of plugin.yml. */
    public ExampleHost(final File pluginsFolder, final PrintStream out) throws ReflectiveOperationException {
        server = new Server(out);
        Bukkit.setServer(server);
        server.getServicesManager().register(Economy.class, economy);
        server.getPluginManager().enablePlugin(() -> "Vault");
        server.getPluginManager().enablePlugin(() -> "PlaceholderAPI");
        plugin = JavaPlugin.load(pluginsFolder);
        server.getPluginManager().enablePlugin(plugin);
    }

    public static void main(final String[] args) throws Exception {
        final ExampleHost host = new ExampleHost(new File("run/plugins"), System.out);
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                host.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        host.stop();
    }

    public void stop() {
        server.getPluginManager().disablePlugin(plugin);
    }

    /** Runs one console line. */
    public void handle(final String line) {
        final String[] words = line.split(" ", -1);
        final Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
        switch (words[0]) {
            case "join" -> server.join(new Player(words[1], Arrays.asList(words).subList(2, words.length)));
            case "quit" -> {
                if (player.getOpenInventory() != null) server.getPluginManager().callEvent(new InventoryCloseEvent(player, player.getOpenInventory()));
                server.quit(player);
            }
            case "as" -> {
                final Inventory shown = player.getOpenInventory();
                command(player, Arrays.copyOfRange(words, 2, words.length));
                if (player.getOpenInventory() != shown) show(player);
            }
            case "tab" -> {
                final CommandSender sender = words[1].equals("console") ? server.getConsoleSender() : player;
                server.log(String.join(" ", plugin.getCommand(words[2]).tabComplete(sender, Arrays.copyOfRange(words, 3, words.length))));
            }
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
            case "place" -> server.getPluginManager().callEvent(new BlockPlaceEvent(block(words)));
            case "break" -> {
                final BlockBreakEvent event = new BlockBreakEvent(block(words), player);
                server.getPluginManager().callEvent(event);
                server.log(event.isDropItems() ? "The block drops its items." : "The block drops nothing.");
            }
            case "click" -> {
                final int slot = Integer.parseInt(words[2]);
                final InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot, ClickType.LEFT);
                server.getPluginManager().callEvent(event);
                // An uncancelled click only empties the slot, where a server would move the item
                // onto the cursor; a slot still filled afterwards shows that the plug-in cancelled
                // the click.
                if (!event.isCancelled()) player.getOpenInventory().setItem(slot, null);
                show(player);
            }
            case "papi" -> server.log(PlaceholderAPI.setPlaceholders(player, line.split(" ", 3)[2]));
            case "balance" -> server.log(String.valueOf(economy.getBalance(player)));
            case "tick" -> server.getScheduler().tick(Long.parseLong(words[1]));
            default -> command(server.getConsoleSender(), words);
        }
    }

    private void command(final CommandSender sender, final String[] words) {
        final PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            server.log("Unknown command: " + words[0]);
        } else {
            command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private Block block(final String[] words) {
        final int x = Integer.parseInt(words[3]);
        final int z = Integer.parseInt(words[5]);
        return new Block(Material.valueOf(words[2]), x, Integer.parseInt(words[4]), z, server.getChunkAt(x >> 4, z >> 4));
    }

    /** Prints the title and the filled slots of the player's open inventory. */
    private void show(final Player player) {
        final Inventory inventory = player.getOpenInventory();
        server.log("[" + player.getName() + "] Inventory: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            final ItemStack item = inventory.getItem(slot);
            if (item != null) {
                server.log("  " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }
}
