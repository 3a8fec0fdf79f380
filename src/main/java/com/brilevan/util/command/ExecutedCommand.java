package com.brilevan.util.command;

import java.util.Arrays;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command as it was run: who ran it, and its arguments.
 */
public class ExecutedCommand {
    public final String[] args;
    private final CommandSender sender;

    public ExecutedCommand(final CommandSender sender, final String[] args) {
        this.sender = sender;
        this.args = args;
    }

    public CommandSender sender() {
        return sender;
    }

    /**
     * @return the player who ran the command, or null for the console
     */
    public Player player() {
        return sender instanceof Player player ? player : null;
    }

    public boolean hasPlayer() {
        return sender instanceof Player;
    }

    public void respond(final String message) {
        sender.sendMessage(message);
    }

    /**
     * @return whether the sender has the permission; the console has every one
     */
    public boolean hasPermission(final String node) {
        return !hasPlayer() || sender.hasPermission(node);
    }

    /**
     * @return whether the argument at the index is one of the words, ignoring case
     */
    public boolean is(final int index, final String... words) {
        return index < args.length && Arrays.stream(words).anyMatch(args[index]::equalsIgnoreCase);
    }

    /**
     * @return the number at the index, or null when it is missing or not a number
     */
    public Supplier<Double> getDouble(final int index) {
        if (index >= args.length) return null;

        try {
            final double value = Double.parseDouble(args[index]);
            return () -> value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return the online player named at the index, or null
     */
    public Player getPlayer(final int index) {
        return index < args.length ? Bukkit.getPlayerExact(args[index]) : null;
    }
}
