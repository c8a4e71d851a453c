// Stand-in for the host's net.minecraft.client.gui.Font: measures text at a fixed width per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public int m_92852_(Component text) {
        // The real font sums each glyph's own width.
        return text.getString().length() * CHAR_WIDTH;
    }
}
