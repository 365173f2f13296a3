// Stand-in for Brigadier's CommandContext: what a running command sees.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, String> arguments;

    CommandContext(S source, Map<String, String> arguments) {
        this.source = source;
        this.arguments = Map.copyOf(arguments);
    }

    public S getSource() {
        return source;
    }

    /**
     * Brigadier's getArgument also takes a class; values here are strings.
     */
    public String getArgument(String name) {
        String value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        return value;
    }
}
