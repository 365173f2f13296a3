// Stand-in for Brigadier's CommandContextBuilder: the source, the arguments read and the command found.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.HashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    public final Map<String, String> arguments = new HashMap<>();
    public Command<S> command;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public CommandContext<S> build() {
        return new CommandContext<>(source, arguments);
    }
}
