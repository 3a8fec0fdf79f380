// Stand-in for PlaceholderAPI: fills each %identifier_params% of a text from the registered expansion; a placeholder
// that no expansion answers is left as it is.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();

    private PlaceholderAPI() {
    }

    public static void register(final PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
    }

    public static String setPlaceholders(final Player player, final String text) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            final PlaceholderExpansion expansion = EXPANSIONS.get(match.group(1).toLowerCase(Locale.ROOT));
            final String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
