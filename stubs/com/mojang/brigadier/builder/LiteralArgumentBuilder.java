// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by one fixed word.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public int end(String input, int start) {
        int end = start + literal.length();
        boolean atWordEnd = end == input.length() || (end < input.length() && input.charAt(end) == ' ');
        return input.startsWith(literal, start) && atWordEnd ? end : -1;
    }
}
