// Stand-in of Minecraft's net.minecraft.commands.SharedSuggestionProvider (what a command source offers to suggestions; here only permissions).
package net.minecraft.commands;

public interface SharedSuggestionProvider {
    boolean m_6761_(int level);
}
