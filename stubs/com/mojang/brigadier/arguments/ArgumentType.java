// Stand-in for Brigadier's ArgumentType: where an argument that starts at `start` ends, or -1.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    int end(String input, int start);
}
