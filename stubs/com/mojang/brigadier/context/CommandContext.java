// Stand-in for Brigadier: the source and parsed arguments a command runs with, written for this mod's calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final CommandNode<S> node;

    public CommandContext(S source, Map<String, Object> arguments, CommandNode<S> node) {
        this.source = source;
        this.arguments = arguments;
        this.node = node;
    }

    public S getSource() { return source; }
    /** The last matched node. */
    public CommandNode<S> getNode() { return node; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (!clazz.isInstance(value)) throw new IllegalArgumentException("No " + clazz.getSimpleName() + " argument '" + name + "'");
        return clazz.cast(value);
    }
}
