// Stand-in for Minecraft's CommandSourceStack (the host): who runs a command, and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final String textName;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(String textName, int permissionLevel, Consumer<Component> output) {
        this.textName = textName;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendSuccess: shown to whoever ran the command; no other operators here */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }

    /** getTextName */
    public String m_81368_() {
        return textName;
    }
}
