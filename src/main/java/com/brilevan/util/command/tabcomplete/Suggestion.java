package com.brilevan.util.command.tabcomplete;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * What can be typed at one position of a command.
 */
public final class Suggestion {
    public static final Suggestion ONLINE_PLAYERS = new Suggestion(null, (sender, args) -> Bukkit.getOnlinePlayers().stream().map(Player::getName).toList());

    private final List<String> words; // the fixed words, or null when they are worked out on each completion
    private final BiFunction<CommandSender, String[], List<String>> function;

    private Suggestion(final List<String> words, final BiFunction<CommandSender, String[], List<String>> function) {
        this.words = words;
        this.function = function;
    }

    public static Suggestion STRING(final String word) {
        return STRING_ARRAY(word);
    }

    public static Suggestion STRING_ARRAY(final String... words) {
        return new Suggestion(List.of(words), null);
    }

    public static Suggestion INT_ARRAY(final int... numbers) {
        return STRING_ARRAY(Arrays.stream(numbers).mapToObj(String::valueOf).toArray(String[]::new));
    }

    /**
     * @param function gives the words from the sender and all the arguments typed, the last one maybe empty
     */
    public static Suggestion DYNAMIC(final BiFunction<CommandSender, String[], List<String>> function) {
        return new Suggestion(null, function);
    }

    List<String> list(final CommandSender sender, final String[] args) {
        return words != null ? words : function.apply(sender, args);
    }

    boolean isWord(final String word) {
        return words != null && words.size() == 1 && words.get(0).equalsIgnoreCase(word);
    }

    /**
     * @return whether the word may stand here: one of the words, an online player's name, or anything for a dynamic one
     */
    boolean takes(final CommandSender sender, final String[] args, final String word) {
        return words == null && this != ONLINE_PLAYERS || list(sender, args).stream().anyMatch(word::equalsIgnoreCase);
    }

    boolean sameAs(final Suggestion other) {
        return this == other || words != null && words.equals(other.words);
    }
}
