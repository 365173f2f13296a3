// Stand-in for Brigadier's ParseResults: the parsed context, the input, and the error if any.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final ImmutableStringReader reader;
    /**
     * One error here; Brigadier keeps a map of exceptions per node.
     */
    final CommandSyntaxException error;

    ParseResults(CommandContextBuilder<S> context, String input, CommandSyntaxException error) {
        this.context = context;
        this.reader = () -> input;
        this.error = error;
    }

    public CommandContextBuilder<S> getContext() {
        return context;
    }

    public ImmutableStringReader getReader() {
        return reader;
    }
}
