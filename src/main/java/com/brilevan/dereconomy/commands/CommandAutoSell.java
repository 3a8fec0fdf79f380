/*
 * Handles the /autosell command, which switches automatic selling on or off for the sender, for a
 * named player, or for the whole server. The per-player paths look up the EconomyPlayer through
 * DerEconomyAPI, change its flag, and then save it through the plugin's data loader so the change
 * persists. The server-wide paths only call DerEconomyAPI.toggleGlobalAutoSell. Tab completion
 * offers enable and disable with an online player name, gated on autosell.toggle.others, and
 * offers enableglobal and disableglobal gated on autosell.toggle.global.
 */
package com.brilevan.dereconomy.commands;

import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.util.command.Command;
import com.brilevan.util.command.CommandExecutor;
import com.brilevan.util.command.ExecutedCommand;
import com.brilevan.util.command.tabcomplete.Suggestion;

import org.bukkit.entity.Player;

public class CommandAutoSell extends CommandExecutor {

    @Override
    protected void init() {

        tabCompleter("autosell")
                .addAndGet(Suggestion.STRING("enable"))
                    .addAndGet(Suggestion.ONLINE_PLAYERS)
                        .setRequiredPermission("autosell.toggle.others");

        tabCompleter("autosell")
                .addAndGet(Suggestion.STRING("disable"))
                    .addAndGet(Suggestion.ONLINE_PLAYERS)
                        .setRequiredPermission("autosell.toggle.others");

        tabCompleter("autosell")
                .addAndGet(Suggestion.STRING("enableglobal"))
                    .setRequiredPermission("autosell.toggle.global");

        tabCompleter("autosell")
                .addAndGet(Suggestion.STRING("disableglobal"))
                    .setRequiredPermission("autosell.toggle.global");
    }

    @Command(
            base = "autosell",
            params = {}
    )
    private void base(final ExecutedCommand command) {
        // When the sender is not a player, usage text is sent, and it names the extra options only
        // if the sender may toggle others.
        if (!command.hasPlayer()) command.respond(command.hasPermission("autosell.toggle.others") ? "§6Command Usage: §f/autosell [<enable|disable> [player]|enableglobal|disableglobal]" : "§6Command Usage: §f/autosell [enable|disable]");

        // While global auto-sell is on, the bare command only reports that and leaves the player's
        // own flag unchanged.
        if (DerEconomyAPI.getGlobalAutoSell()) {
            command.respond("§6Auto sell is globally §aenabled§6.");
        } else if (command.hasPlayer()) {
            final var player = DerEconomyAPI.getPlayer(command.player().getUniqueId());
            // Flips the current per-player flag, so repeated bare calls alternate between enabled
            // and disabled.
            player.toggleAutoSell(!player.hasAutoSellEnabled());

            // Saving right after the change is what makes it outlast the in-memory player object.
            Main.getPlugin().getDataLoader().save(player);
            command.respond("§6Auto sell is now "+(player.hasAutoSellEnabled() ? "§aenabled" : "§cdisabled")+"§6.");
        }
    }

    @Command(
            base = "autosell",
            params = {"§"},
            permission = "autosell.toggle"
    )
    private void toggle(final ExecutedCommand command) {
        final boolean enable = command.is(0, "enable");
        final Player targetPlayer;

        // Rejects a first argument other than enable or disable. It also rejects a console sender
        // that gave no player name, since there is no default target.
        if ((!enable && !command.is(0, "disable")) || (!command.hasPlayer() && command.args.length < 2)) {
            command.respond(command.hasPermission("autosell.toggle.others") ? "§6Command Usage: §f/autosell [<enable|disable> [player]|enableglobal|disableglobal]" : "§6Command Usage: §f/autosell [enable|disable]");
            return;
        }

        // A second argument selects another player only with autosell.toggle.others. Without that
        // permission the argument is ignored and the sender is targeted.
        if (command.hasPermission("autosell.toggle.others") && command.args.length > 1) {
            targetPlayer = command.getPlayer(1);

            if (targetPlayer == null) {
                command.respond("§cError: §4Player not found.");
                return;
            }
        } else {
            targetPlayer = command.player();
        }

        final var target = DerEconomyAPI.getPlayer(targetPlayer.getUniqueId());
        target.toggleAutoSell(enable);

        Main.getPlugin().getDataLoader().save(target);

        // A reference comparison with the sender chooses between the self message and the message
        // that names the target.
        if (targetPlayer == command.sender()) {
            command.respond("§6Auto sell is now "+(enable ? "§aenabled" : "§cdisabled")+"§6.");
        } else {
            command.respond("§6Auto sell is now "+(enable ? "§aenabled" : "§cdisabled")+" §6for §c"+targetPlayer.getName()+"§6.");
        }
    }

    @Command(
            base = "autosell",
            params = {"enableglobal"},
            permission = "autosell.toggle.global"
    )
    private void enableGlobal(final ExecutedCommand command) {
        DerEconomyAPI.toggleGlobalAutoSell(true);
        command.respond("§6Global auto-sell is now §aenabled§6.");
    }

    @Command(
            base = "autosell",
            params = {"disableglobal"},
            permission = "autosell.toggle.global"
    )
    private void disableGlobal(final ExecutedCommand command) {
        DerEconomyAPI.toggleGlobalAutoSell(false);
        command.respond("§6Global auto-sell is now §cdisabled§6.");
    }

}
