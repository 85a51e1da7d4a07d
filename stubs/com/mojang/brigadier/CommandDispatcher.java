// Stand-in for Brigadier: the command tree; parses, runs and completes lines word by word, written for this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command.build()); }

    /** Matches the line word by word against the nodes the source can use; stops at the first word that fails. */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (error == null && reader.canRead()) {
            if (node != root) reader.skip(); // the space after the previous word
            int start = reader.getCursor();
            error = new CommandSyntaxException(UNKNOWN);
            for (CommandNode<S> child : node.children()) {
                if (!child.requirement.test(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.type == null ? reader.readWord() : child.type.parse(reader);
                    if (child.type == null && !value.equals(child.name)) continue;
                    if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace after an argument");
                    if (child.type != null) arguments.put(child.name, value);
                    node = child;
                    error = null;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        return new ParseResults<>(command, new CommandContext<>(source, arguments, node), error);
    }

    public int execute(String command, S source) throws CommandSyntaxException { return execute(parse(command, source)); }

    /** Runs the last matched node's command; throws, running nothing, when the line is not complete. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error() != null) throw parse.error();
        Command<S> command = parse.context().getNode().command;
        if (command == null) throw new CommandSyntaxException(UNKNOWN);
        return command.run(parse.context());
    }

    /** For the last (partial) word: the child literals and argument suggestions starting with it, sorted. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int start = parse.input().lastIndexOf(' ') + 1;
        String typed = parse.input().substring(start);
        S source = parse.context().getSource();
        ParseResults<S> before = parse(parse.input().substring(0, Math.max(start - 1, 0)), source);
        Set<String> found = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (CommandNode<S> child : before.error() == null ? before.context().getNode().children() : List.<CommandNode<S>>of()) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) found.add(child.name);
            else if (child.suggestions != null) {
                try {
                    child.suggestions.getSuggestions(before.context(), new SuggestionsBuilder(typed)).join().getList().forEach(s -> found.add(s.getText()));
                } catch (CommandSyntaxException e) {
                    // a failing provider suggests nothing
                }
            }
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(typed);
        found.stream().filter(t -> t.toLowerCase(Locale.ROOT).startsWith(typed.toLowerCase(Locale.ROOT))).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
