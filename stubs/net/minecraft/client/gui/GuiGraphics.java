// Stand-in for the host's net.minecraft.client.gui.GuiGraphics: draws nothing, records each call in order so the host can read the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** One drawing call: kind is fill, item, text, tooltip, scissor or endScissor. */
    public record Drawn(String kind, int x, int y, int x2, int y2, int color, String text, ItemStack stack) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as given; the real fill swaps them into order first.
        drawn.add(new Drawn("fill", x1, y1, x2, y2, color, null, null));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        // Records even an empty stack, which the real method skips.
        drawn.add(new Drawn("item", x, y, x + 16, y + 16, 0, null, stack));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int width = font.m_92852_(Component.m_237113_(text));
        drawn.add(new Drawn("text", x, y, x + width, y + 9, color, text, null));
        return x + width;
    }

    /** A tooltip at the mouse, its lines joined with newlines. */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        String text = lines.stream().map(Component::getString).collect(Collectors.joining("\n"));
        drawn.add(new Drawn("tooltip", x, y, x, y, 0, text, null));
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        drawn.add(new Drawn("scissor", x1, y1, x2, y2, 0, null, null));
    }

    public void m_280618_() {
        drawn.add(new Drawn("endScissor", 0, 0, 0, 0, 0, null, null));
    }
}
