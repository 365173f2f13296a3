// Stand-in for Minecraft's Component (the host): a chat text.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();
}
