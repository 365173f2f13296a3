// Stand-in for Brigadier's reader view: the whole input that was parsed.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
}
