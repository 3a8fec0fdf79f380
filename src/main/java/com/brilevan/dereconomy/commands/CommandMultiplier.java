/*
 * Handles /multiplier money, which reads, sets or adds to the selling multiplier, either
 * server-wide (g) or for one online player (p). The argument layout is money, g or p, an optional
 * player name, add or set, an amount, and a duration. Because of the player name, every index on
 * the player path is one higher than on the global path. After validation, the global path writes
 * through DerEconomyAPI.setGlobalSellingMultiplier and the player path writes to the player's
 * EconomyPlayer. getDurationFrom turns the duration text into milliseconds, returns
 * INFINITE_MULTIPLIER_DURATION for "permanent", and returns 0 for invalid input.
 */
package com.brilevan.dereconomy.commands;

import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.util.command.Command;
import com.brilevan.util.command.CommandExecutor;
import com.brilevan.util.command.ExecutedCommand;
import com.brilevan.util.command.tabcomplete.Suggestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class CommandMultiplier extends CommandExecutor {

    @Override
    protected void init() {
        tabCompleter("multiplier")
                .addAndGet(Suggestion.STRING("money"))
                    .addBranch(
                            Suggestion.STRING("g"),
                            Suggestion.STRING_ARRAY("add", "set"),
                            Suggestion.INT_ARRAY(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
                    )
                    .addBranch(
                            Suggestion.STRING("p"),
                            Suggestion.ONLINE_PLAYERS,
                            Suggestion.STRING_ARRAY("add", "set"),
                            Suggestion.INT_ARRAY(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
                    );

        // Amount suggestions are fixed digits 0 to 9, whatever has been typed.
        final var multiplierSuggestion = Suggestion.DYNAMIC((sender, args) -> Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        // Builds duration suggestions from the argument being typed, which is the last one in
        // args.
        final var timeSuggestion = Suggestion.DYNAMIC((sender, args) -> {
           final var time = args[args.length - 1];

            // A non-empty prefix of "permanent", such as "pe", gets only "permanent" as a
            // suggestion.
            if (time.length() > 0 && "permanent".startsWith(time)) {
               return Collections.singletonList("permanent");
            }

            final List<String> result = new ArrayList<>();
            final List<Character> remainingChars = new ArrayList<>(Arrays.asList('d', 'h', 'm', 's', 'w'));

            // When the text ends in a digit, each unit letter already used is dropped from the
            // candidates. For example, "2d5" leaves h, m, s and w, giving "2d5h", "2d5m", "2d5s"
            // and "2d5w".
            if (time.length() > 0 && Character.isDigit(time.charAt(time.length() - 1))) {
               for (int i = 0; i < time.length(); ++i) {
                   for (int j = 0; j < remainingChars.size(); ++j) {
                       if (remainingChars.get(j) == time.charAt(i)) {
                           remainingChars.remove(j);
                           break;
                       }
                   }
               }
            } else {
                // Empty text, or text ending in a letter, gets the ten digits offered as the next
                // character, along with the unit letters.
                result.addAll(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
            }

            result.addAll(remainingChars.stream().map(String::valueOf).toList());

            // Each candidate is prefixed with the text typed so far. "permanent" is appended
            // afterwards and so is always offered whole.
            result.replaceAll(s -> time + s);
            result.add("permanent");

            return result;
        });

        final var suggestionsGlobal = tabCompleter("multiplier")
                .get("money")
                    .addAndGet(Suggestion.STRING("g"));
        suggestionsGlobal.addBranch(Suggestion.STRING("add"), multiplierSuggestion, timeSuggestion);
        suggestionsGlobal.addBranch(Suggestion.STRING("set"), multiplierSuggestion, timeSuggestion);

        final var suggestionsPlayer = tabCompleter("multiplier")
                .get("money")
                    .addAndGet(Suggestion.STRING("p"))
                        .addAndGet(Suggestion.ONLINE_PLAYERS);
        suggestionsPlayer.addBranch(Suggestion.STRING("add"), multiplierSuggestion, timeSuggestion);
        suggestionsPlayer.addBranch(Suggestion.STRING("set"), multiplierSuggestion, timeSuggestion);
    }

    @Command(
            base = "multiplier",
            params = {},
            permission = "multipliers.manage"
    )
    private void base(final ExecutedCommand command) {
        invalidSyntax(command.sender());
    }

    @Command(
            base = "multiplier",
            params = {
                    "money", "§", "§", "§", "§"
            },
            permission = "multipliers.manage"
    )
    private void multiplier(final ExecutedCommand command) {
        // Argument 1 picks the scope, and both the short and long forms are accepted.
        final boolean isGlobal = command.is(1, "g", "global");

        if (!isGlobal && !command.is(1, "p", "player")) {
            invalidSyntax(command.sender());
            return;
        }

        // Stopping after the scope (global) or after the player name (player) only reports the
        // current multiplier.
        if (command.args.length == (isGlobal ? 2 : 3)) {
            if (isGlobal) {
                globalInfo(command);
            } else {
                playerInfo(command);
            }

            return;
        }

        // The action word sits at index 2 for global and at index 3 for player.
        final boolean isSet = command.is(isGlobal ? 2 : 3, "set");
        if (!isSet && !command.is(isGlobal ? 2 : 3, "add")) {
            invalidSyntax(command.sender());
            return;
        }

        if (command.args.length < (isGlobal ? 3 : 4)) {
            invalidSyntax(command.sender());
            return;
        }

        if (command.args.length == (isGlobal ? 3 : 4)) {
            command.respond("§cError: §4Please specify a multiplier.");
            return;
        }

        // The amount is at index 3 or 4. The container is null when that argument is not a valid
        // number, which the error below reports.
        final var multiplierContainer = isGlobal ? command.getDouble(3) : command.getDouble(4);

        if (multiplierContainer == null) {
            command.respond("§cError: §4Multiplier is not valid.");
            return;
        }

        if (command.args.length == (isGlobal ? 4 : 5)) {
            command.respond("§cError: §4Please specify a duration.");
            return;
        }

        // The duration is the argument after the amount. A result of 0 means the text was invalid
        // or added up to zero time, for example "0s".
        final long duration = getDurationFrom(isGlobal ? command.args[4] : command.args[5]);
        if (duration == 0) {
            command.respond("§cError: §4Multiplier duration is not valid.");
            return;
        }

        // Only set enforces a minimum of x1. add accepts any amount and adds it to the current
        // value.
        if (isSet && multiplierContainer.get() < 1) {
            command.respond("§cError: §4Multiplier must be at least x1.");
            return;
        }

        if (isGlobal) global(command, multiplierContainer.get(), duration, isSet);
        else player(command, multiplierContainer.get(), duration, isSet);
    }

    private void globalInfo(final ExecutedCommand command) {
        command.respond("§6Global selling multiplier is §ax"+DerEconomyAPI.getGlobalSellingMultiplier()+"§6.");
    }

    private void playerInfo(final ExecutedCommand command) {
        final var target = command.getPlayer(2);

        if (target == null) {
            command.respond("§cError: §4Player not found.");
        } else {
            final var player = DerEconomyAPI.getPlayer(target.getUniqueId());
            // The total is what one unit of price becomes under DerEconomyAPI.multiply. For
            // example, a global x2 and a player x3 give x5, and two values at or below 1 give x1.
            command.respond("§6Money multiplier for §a"+target.getName()+" §6is §ax"+player.getSellingMultiplier()+"§6 (total: §ax"+ DerEconomyAPI.multiply(1, DerEconomyAPI.getGlobalSellingMultiplier(), player.getSellingMultiplier())+"§6).");
        }
    }

    private void global(final ExecutedCommand command, final double multiplier, final long duration, final boolean isSet) {
        // With add, the amount is added to the current global value, so x2 plus 1.5 becomes x3.5.
        // With set, the amount replaces the value. The duration applies in both cases.
        DerEconomyAPI.setGlobalSellingMultiplier(isSet ? multiplier : multiplier+DerEconomyAPI.getGlobalSellingMultiplier(), duration);
        command.respond("§6Global selling multiplier is now §ax"+DerEconomyAPI.getGlobalSellingMultiplier()+"§6.");
    }

    private void player(final ExecutedCommand command, final double multiplier, final long duration, final boolean isSet) {
        final var target = command.getPlayer(2);

        if (target == null) {
            command.respond("§cError: §4Player not found.");
        } else {
            final var player = DerEconomyAPI.getPlayer(target.getUniqueId());
            player.setSellingMultiplier(isSet ? multiplier : multiplier+player.getSellingMultiplier(), duration);

            command.respond("§6Selling multiplier for §a"+target.getName()+" §6is now §ax"+player.getSellingMultiplier()+"§6.");
        }

    }

    private void invalidSyntax(final CommandSender sender) {
        sender.sendMessage("§6Command: §f/multiplier money <g|p [player]> <add|set> <amount> <duration>");
        sender.sendMessage("Create or add a global or player specific money multiplier.");
    }

    /**
     * Parses a duration such as "1w2d3h4m5s" or "permanent".
     * @return the duration in milliseconds, -1 for permanent, or 0 if invalid
     */
    private long getDurationFrom(final String time) {
        if (!time.matches("permanent|(([0-9]+w|)([0-9]+d|)([0-9]+h|)([0-9]+m|)([0-9]+s|))")) {
            return 0;
        }

        if (time.equals("permanent")) {
            return DerEconomyAPI.INFINITE_MULTIPLIER_DURATION;
        }

        long number = 0;
        long duration = 0;

        // Digits build up a number until a unit letter arrives. The letter converts the number to
        // seconds, adds it to the total, and resets the number. For example, "1h30m" gives 3600 +
        // 1800 = 5400 seconds, which is 5,400,000 ms.
        for (int i = 0; i < time.length(); ++i) {
            if (Character.isDigit(time.charAt(i))) {
                number = number*10 + Character.getNumericValue(time.charAt(i));
            } else {
                final long part = switch (time.charAt(i)) {
                    case 'w' -> number*7*24*60*60;
                    case 'd' -> number*24*60*60;
                    case 'h' -> number*60*60;
                    case 'm' -> number*60;
                    case 's' -> number;
                    default -> 0;
                };

                duration += part;
                number = 0;
            }
        }

        return duration*1000;
    }
}
