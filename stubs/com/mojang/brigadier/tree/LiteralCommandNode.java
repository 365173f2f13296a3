// Stand-in for Brigadier's LiteralCommandNode: only the type that register returns.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
