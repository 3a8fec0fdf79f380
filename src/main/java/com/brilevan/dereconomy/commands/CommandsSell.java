/*
 * Handles /sell hand and /sell all, which turn items into money at the current BlockValue price.
 * The price is the unit price times the quantity, scaled by DerEconomyAPI.multiply with the global
 * and the player's selling multipliers, and then deposited through the plugin's economy. Items
 * without a BlockValue are refused before anything is removed.
 */
package com.brilevan.dereconomy.commands;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.util.Formatter;
import com.brilevan.util.command.Command;
import com.brilevan.util.command.CommandExecutor;
import com.brilevan.util.command.ExecutedCommand;
import com.brilevan.util.command.tabcomplete.Suggestion;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandsSell extends CommandExecutor {

    @Override
    protected void init() {

        tabCompleter("sell")
                .addAndGet(Suggestion.STRING("hand"))
                    .setRequiredPermission("sell.hand");

        tabCompleter("sell")
                .addAndGet(Suggestion.STRING("all"))
                    .setRequiredPermission("sell.all");
    }

    @Command(
            base = "sell",
            params = {}
    )
    private void base(final ExecutedCommand command) {
        command.respond("§6Command Usage: §f/sell <hand|all>");
    }

    @Command(
            base = "sell",
            params = {"hand"},
            requirePlayer = true,
            permission = "sell.hand"
    )
    private void hand(final ExecutedCommand command) {
        final Player player = command.player();
        final ItemStack stack = player.getInventory().getItemInMainHand();

        // The held item's type decides whether it can be sold. A type without a BlockValue stops
        // the command with the stack untouched.
        final BlockValue value = DerEconomyAPI.getBlockValue(stack.getType());
        if (value == null) {
            command.respond("§cError: §4You cannot sell this item.");
            return;
        }

        final var economyPlayer = DerEconomyAPI.getPlayer(player.getUniqueId());
        // For example, a price of 0.5 for 64 items gives 32. A global x2 and a player x1.5 sum to
        // x3.5, which gives 112.
        final double price = DerEconomyAPI.multiply(value.getCurrentPrice()*stack.getAmount(), DerEconomyAPI.getGlobalSellingMultiplier(), economyPlayer.getSellingMultiplier());

        final var response = Main.getPlugin().getEconomy().depositPlayer(player, price);
        // The reported figure comes from the deposit response, cut to two decimals, rather than
        // from the computed price.
        command.respond("§aSold §c"+stack.getAmount()+"§a x §c"+Formatter.formatEnum(stack.getType())+"§a for §c$"+(Math.floor(response.amount*100)/100)+"§a.");

        // The stack is emptied only after the deposit call has returned.
        stack.setAmount(0);
    }

    @Command(
            base = "sell",
            params = {"all"},
            requirePlayer = true,
            permission = "sell.all"
    )
    private void all(final ExecutedCommand command) {
        final Player player = command.player();
        final ItemStack stack = player.getInventory().getItemInMainHand();
        // The held item only chooses which material to sell. Every inventory stack of that
        // material is sold.
        final Material material = stack.getType();

        final BlockValue value = DerEconomyAPI.getBlockValue(material);
        if (value == null) {
            command.respond("§cError: §4You cannot sell this item.");
            return;
        }

        int amount = 0;
        // Each matching stack is counted and then emptied in the same pass. For example, three
        // stacks of 64 plus one of 10 total 202.
        for (final ItemStack item : player.getInventory()) {
            if (item != null && item.getType() == material) {
                amount += item.getAmount();
                item.setAmount(0);
            }
        }

        final var economyPlayer = DerEconomyAPI.getPlayer(player.getUniqueId());
        final double price = DerEconomyAPI.multiply(value.getCurrentPrice()*amount, DerEconomyAPI.getGlobalSellingMultiplier(), economyPlayer.getSellingMultiplier());

        final var response = Main.getPlugin().getEconomy().depositPlayer(player, price);
        command.respond("§aSold §c"+amount+"§a x §c"+Formatter.formatEnum(material)+"§a for §c$"+(Math.floor(response.amount*100)/100)+"§a.");

        stack.setAmount(0);
    }

}
