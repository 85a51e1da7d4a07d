// Stand-in for Brigadier: the shared part of the command-tree builders, written for this mod's calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    protected Predicate<S> requirement = s -> true;
    protected Command<S> command;

    protected abstract T getThis();
    /** Builds this node alone; build() adds the children. */
    protected abstract CommandNode<S> node();

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public T then(ArgumentBuilder<S, ?> child) { children.add(child.build()); return getThis(); }

    public CommandNode<S> build() {
        CommandNode<S> node = node();
        children.forEach(node::addChild);
        return node;
    }
}
