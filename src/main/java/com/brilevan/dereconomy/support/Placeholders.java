/*
 * PlaceholderAPI expansion, registered under the identifier dereconomy, that turns placeholder
 * parameters into text about a player's auto-sell state and selling multipliers and about the
 * global multiplier. Each request looks up the EconomyPlayer by UUID and switches on the
 * parameter. Remaining-time values are formatted with patterns read from the plugin config, and
 * '&' color codes are translated.
 */
package com.brilevan.dereconomy.support;

import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.api.EconomyPlayer;
import com.brilevan.dereconomy.main.Main;
import com.brilevan.util.TimeFormatter;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Placeholders extends PlaceholderExpansion {
    @Override
    public @NotNull String getIdentifier() {
        return "dereconomy";
    }

    @Override
    public @NotNull String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0";
    }

    @Override
    public @Nullable String onPlaceholderRequest(final Player player, final @NotNull String params) {
        final EconomyPlayer target = DerEconomyAPI.getPlayer(player.getUniqueId());

        // An unknown parameter falls to the default branch and returns null, which PlaceholderAPI
        // treats as an unrecognized placeholder.
        return switch (params) {
            case "player_autosell_enabled" -> String.valueOf(target.hasAutoSellEnabled());
            case "player_multiplier" -> String.valueOf(target.getSellingMultiplier());
            // Passing 1 as the amount yields the same combined factor that the block-break handler
            // applies to a price.
            case "player_total_multiplier" -> String.valueOf(DerEconomyAPI.multiply(1, DerEconomyAPI.getGlobalSellingMultiplier(), target.getSellingMultiplier()));
            case "player_multiplier_remaining_time" -> {
                if(target.isMultiplierPermanent()) {
                    yield ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Placeholders.Remaining-Time-Format.Permanent"));
                } else {
                    // Clamped at 0 so that an expiry already in the past formats as zero time
                    // instead of a negative span.
                    final long remainingTime = Math.max(0, target.getMultiplierExpiry() - System.currentTimeMillis());
                    yield ChatColor.translateAlternateColorCodes('&', TimeFormatter.fromMillis(remainingTime).format(Main.getPlugin().getConfig().getString("Placeholders.Remaining-Time-Format.Format")));
                }
            }
            case "global_multiplier" -> String.valueOf(DerEconomyAPI.getGlobalSellingMultiplier());
            case "global_multiplier_remaining_time" -> {
                // Shows the countdown only while the global expiry lies in the future; otherwise
                // the Permanent text from the config is used.
                if(DerEconomyAPI.getGlobalSellingMultiplier() != -1.0 && DerEconomyAPI.getSellingMultiplierExpiry() > System.currentTimeMillis()) {
                    final long remainingTime = Math.max(0, DerEconomyAPI.getSellingMultiplierExpiry() - System.currentTimeMillis());
                    yield ChatColor.translateAlternateColorCodes('&', TimeFormatter.fromMillis(remainingTime).format(Main.getPlugin().getConfig().getString("Placeholders.Remaining-Time-Format.Format")));
                } else {
                    yield ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Placeholders.Remaining-Time-Format.Permanent"));
                }
            }
            default -> null;
        };
    }
}
