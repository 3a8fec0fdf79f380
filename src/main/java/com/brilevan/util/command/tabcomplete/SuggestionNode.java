package com.brilevan.util.command.tabcomplete;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A node of a command's suggestion tree: its children are what can be typed after it.
 */
public class SuggestionNode {
    private final Suggestion suggestion;
    private final List<SuggestionNode> children = new ArrayList<>();
    private String requiredPermission;

    public SuggestionNode(final Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * Adds a child for the word.
     * @return this node
     */
    public SuggestionNode add(final String word) {
        addAndGet(Suggestion.STRING(word));
        return this;
    }

    /**
     * @return the new child, or the child that was already there for an equal suggestion
     */
    public SuggestionNode addAndGet(final Suggestion suggestion) {
        for (final SuggestionNode child : children) {
            if (child.suggestion.sameAs(suggestion)) return child;
        }
        final SuggestionNode child = new SuggestionNode(suggestion);
        children.add(child);
        return child;
    }

    /**
     * Adds the chain of suggestions below this node.
     * @return this node
     */
    public SuggestionNode addBranch(final Suggestion... suggestions) {
        SuggestionNode node = this;
        for (final Suggestion suggestion : suggestions) {
            node = node.addAndGet(suggestion);
        }
        return this;
    }

    /**
     * @return the child for the word, or null
     */
    public SuggestionNode get(final String word) {
        return children.stream().filter(child -> child.suggestion.isWord(word)).findFirst().orElse(null);
    }

    /**
     * Hides this node, and what lies below it, from players without the permission.
     */
    public void setRequiredPermission(final String permission) {
        this.requiredPermission = permission;
    }

    private List<SuggestionNode> visibleChildren(final CommandSender sender) {
        return children.stream().filter(child -> child.requiredPermission == null || !(sender instanceof Player) || sender.hasPermission(child.requiredPermission)).toList();
    }

    /**
     * @return the child that a typed word leads to: the one for exactly that word, else one that takes it; or null
     */
    public SuggestionNode next(final CommandSender sender, final String[] args, final String word) {
        final List<SuggestionNode> visible = visibleChildren(sender);
        return visible.stream().filter(child -> child.suggestion.isWord(word)).findFirst()
                .orElseGet(() -> visible.stream().filter(child -> child.suggestion.takes(sender, args, word)).findFirst().orElse(null));
    }

    /**
     * @return the children's words that start with the last argument, ignoring case
     */
    public List<String> complete(final CommandSender sender, final String[] args) {
        final String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
        return visibleChildren(sender).stream()
                .flatMap(child -> child.suggestion.list(sender, args).stream())
                .filter(word -> word.toLowerCase(Locale.ROOT).startsWith(last))
                .distinct()
                .toList();
    }
}
