/*
 * Subclasses mark handler methods with Command, and register scans them and makes this object the
 * executor and tab completer of each base command. onCommand picks the best fitting handler,
 * checks the player and permission rules, then invokes the handler reflectively with an
 * ExecutedCommand. Tab completion walks the suggestion tree that init builds through tabCompleter,
 * taking one node per typed argument. init runs from this constructor, before any subclass field
 * initializer has run.
 */
package com.brilevan.util.command;

import com.brilevan.util.AlanJavaPlugin;
import com.brilevan.util.command.tabcomplete.SuggestionNode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;

/**
 * Runs the {@link Command} methods of a class and completes their commands from suggestion trees.
 */
public abstract class CommandExecutor implements org.bukkit.command.CommandExecutor, TabCompleter {
    /**
     * Suggestion trees are keyed by the lower-cased command name, so lookups ignore case.
     */
    private final Map<String, SuggestionNode> tabCompleters = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Method method, Command command) {
    }

    protected CommandExecutor() {
        init();
    }

    /**
     * Builds the suggestion trees.
     */
    protected abstract void init();

    /**
     * @return the root of the command's suggestion tree
     */
    protected SuggestionNode tabCompleter(final String base) {
        // A name in any case gives the same tree; the root holds no suggestion of its own, so only
        // its children are ever offered.
        return tabCompleters.computeIfAbsent(base.toLowerCase(Locale.ROOT), key -> new SuggestionNode(null));
    }

    /**
     * Makes this object the executor and tab completer of every command that its handlers name.
     */
    public void register(final AlanJavaPlugin plugin) {
        // Only methods declared on the runtime class itself are scanned, not inherited ones; each
        // handler must take one ExecutedCommand, because onCommand invokes it with exactly that.
        for (final Method method : getClass().getDeclaredMethods()) {
            final Command command = method.getAnnotation(Command.class);
            if (command == null) continue;

            // Lets private handler methods be invoked.
            method.setAccessible(true);
            handlers.add(new Handler(method, command));
            // getCommand gives null for a name that plugin.yml does not declare, and the next line
            // would then throw.
            final PluginCommand pluginCommand = plugin.getCommand(command.base());
            pluginCommand.setExecutor(this);
            pluginCommand.setTabCompleter(this);
        }
    }

    /**
     * Example: args ["set", "5"] with handlers ["set", "§"] and ["§", "§"]: both fit and both
     * overlap 2 positions, but the first has 1 literal word against 0, so it runs.
     */
    @Override
    public boolean onCommand(final CommandSender sender, final org.bukkit.command.Command cmd, final String label, final String[] args) {
        // Of the handlers that fit, the one matching the most positions, then the most words, then the nearest length
        final Handler handler = handlers.stream()
                .filter(candidate -> fits(candidate.command(), cmd.getName(), args))
                .max(Comparator.comparingInt((Handler candidate) -> Math.min(candidate.command().params().length, args.length))
                        .thenComparingInt(candidate -> literalMatches(candidate.command().params(), args))
                        .thenComparingInt(candidate -> -Math.abs(candidate.command().params().length - args.length)))
                .orElse(null);
        // Returning false makes Bukkit show the command's usage message.
        if (handler == null) return false;

        final Command command = handler.command();
        final ExecutedCommand executed = new ExecutedCommand(sender, args);
        // The player check comes first, so the console gets this error for a player-only command
        // even though it passes every permission check.
        if (command.requirePlayer() && !executed.hasPlayer()) {
            executed.respond("§cError: §4This command can only be run by players.");
        } else if (!command.permission().isEmpty() && !executed.hasPermission(command.permission())) {
            executed.respond("§cError: §4You do not have permission to run this command.");
        } else {
            try {
                // An exception thrown by the handler arrives wrapped in InvocationTargetException,
                // which is a ReflectiveOperationException, so it also surfaces as
                // IllegalStateException.
                handler.method().invoke(this, executed);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not run /" + label, e);
            }
        }
        // True even after an error message, so Bukkit prints no usage text.
        return true;
    }

    private static boolean fits(final Command command, final String base, final String[] args) {
        if (!command.base().equalsIgnoreCase(base)) return false;

        // Only the positions both arrays have are compared, so ["give", "§"] fits args ["give"]
        // and ["give", "x", "y"] alike; a handler must check the argument count itself.
        for (int i = 0; i < Math.min(command.params().length, args.length); i++) {
            if (!command.params()[i].equals("§") && !command.params()[i].equalsIgnoreCase(args[i])) return false;
        }
        return true;
    }

    private static int literalMatches(final String[] params, final String[] args) {
        int matches = 0;
        for (int i = 0; i < Math.min(params.length, args.length); i++) {
            // Counts the literal params within the typed length without comparing them to args;
            // fits has already checked that they match.
            if (!params[i].equals("§")) matches++;
        }
        return matches;
    }

    @Override
    public List<String> onTabComplete(final CommandSender sender, final org.bukkit.command.Command cmd, final String alias, final String[] args) {
        SuggestionNode node = tabCompleters.get(cmd.getName().toLowerCase(Locale.ROOT));
        // Every argument but the last picks a child, because the last one is still being typed:
        // args ["set", ""] move from the root to the "set" node, whose children are then
        // completed.
        for (int i = 0; node != null && i < args.length - 1; i++) {
            node = node.next(sender, args, args[i]);
        }
        // A word that leads to no child ends the walk with no suggestions.
        return node == null ? Collections.emptyList() : node.complete(sender, args);
    }
}
