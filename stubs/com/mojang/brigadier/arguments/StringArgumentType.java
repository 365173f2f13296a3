// Stand-in for Brigadier's StringArgumentType: one word, or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name);
    }

    @Override
    public int end(String input, int start) {
        int space = input.indexOf(' ', start);
        // A word here is any run without a space; Brigadier's word() allows unquoted characters
        // only.
        int end = greedy || space < 0 ? input.length() : space;
        return end > start ? end : -1;
    }
}
