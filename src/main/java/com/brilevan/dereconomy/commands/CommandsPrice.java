/*
 * Handles /price, which shows current block prices. A player gets the PricesGUI inventory. The
 * console, or anyone using listmsg, gets one chat line per BlockValue returned by
 * DerEconomyAPI.getBlocksValues.
 */
package com.brilevan.dereconomy.commands;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.gui.PricesGUI;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.util.Formatter;
import com.brilevan.util.command.Command;
import com.brilevan.util.command.CommandExecutor;
import com.brilevan.util.command.ExecutedCommand;

public class CommandsPrice extends CommandExecutor {

    @Override
    protected void init() {

        tabCompleter("price")
                .add("list")
                .add("listmsg");

    }

    @Command(
            base = "price",
            params = {}
    )
    private void base(final ExecutedCommand command) {
        // A plain /price opens the GUI for players and falls back to chat output for the console,
        // which has no inventory to open.
        if (command.hasPlayer()) list(command);
        else listMsg(command);
    }

    @Command(
            base = "price",
            params = {"list"},
            requirePlayer = true
    )
    private void list(final ExecutedCommand command) {
        new PricesGUI(Main.getPlugin(), command.player()).open();
    }

    @Command(
            base = "price",
            params = {"listmsg"}
    )
    private void listMsg(final ExecutedCommand command) {
        BlockValue[] values = DerEconomyAPI.getBlocksValues();
        if (values.length == 0) {
            command.respond("§7There are no stocks at the moment. Please check later.");
        } else {
            for (BlockValue value : values) {
                double price = value.getCurrentPrice();
                // Truncates toward negative infinity at three decimals, so 1.23456 is shown as
                // 1.234.
                price = Math.floor(price * 1000) / 1000.0;

                command.respond(" - " + Formatter.formatEnum(value.getMaterial()) + " §7(Price: " + price + ")");
            }
        }
    }

}
