// Stand-in for Brigadier's CommandDispatcher: parses a line against the registered tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier builds the node, adds it under its root and returns it; this stub only keeps the
     * builder and returns an empty node.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return new LiteralCommandNode<>();
    }

    /** Walks the tree word by word; nodes whose requirement the source fails are not seen. */
    public ParseResults<S> parse(String input, S source) {
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        List<ArgumentBuilder<S, ?>> nodes = roots;
        int pos = 0;
        while (true) {
            ArgumentBuilder<S, ?> found = null;
            int end = -1;
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (!node.requirement.test(source)) continue;
                end = node.end(input, pos);
                if (end >= 0) {
                    found = node;
                    // The first matching node wins here; Brigadier tries every matching child and
                    // keeps the best parse.
                    break;
                }
            }
            if (found == null)
                return new ParseResults<>(context, input, new CommandSyntaxException("Unknown or incomplete command at position " + pos + ": " + input));
            if (found instanceof RequiredArgumentBuilder<?, ?> argument)
                context.arguments.put(argument.name, input.substring(pos, end));
            if (end == input.length()) {
                context.command = found.command;
                CommandSyntaxException error = found.command == null
                        ? new CommandSyntaxException("Incomplete command: " + input) : null;
                return new ParseResults<>(context, input, error);
            }
            nodes = found.children;
            pos = end + 1;
        }
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) throw parse.error;
        return parse.getContext().command.run(parse.getContext().build());
    }
}
