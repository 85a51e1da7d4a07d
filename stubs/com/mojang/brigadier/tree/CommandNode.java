// Stand-in for Brigadier: a node of the command tree (a literal word or a typed argument), written for this mod's calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.*;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type; // null for a literal
    public final Predicate<S> requirement;
    public final SuggestionProvider<S> suggestions;
    public Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.suggestions = suggestions;
    }

    /** Literals first, then arguments, each in the order added. */
    public List<CommandNode<S>> children() {
        List<CommandNode<S>> list = new ArrayList<>(children.values());
        list.sort(Comparator.comparing(c -> c.type != null));
        return list;
    }

    /** Adds a child, merging it into one of the same name; returns the node kept. */
    public CommandNode<S> addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return node;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
        return old;
    }
}
