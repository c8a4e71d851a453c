// Stand-in for the host's net.minecraft.client.gui.components.EditBox: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final Font font;
    private int x;
    private int y;
    private int width;
    private int height;
    private int textColor = 0xFFE0E0E0;
    private String value = "";
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void m_94144_(String text) {
        value = text;
    }

    public String m_94155_() {
        return value;
    }

    public void m_93692_(boolean value) {
        focused = value;
    }

    public boolean m_93696_() {
        return focused;
    }

    /** Types a character while focused. */
    public boolean m_5534_(char codePoint, int modifiers) {
        // No length cap or character filter here, unlike the real EditBox, which caps at 32 by
        // default.
        if (!focused) return false;
        value += codePoint;
        return true;
    }

    /** Backspace (259) deletes the last character while focused. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    public void m_252865_(int value) {
        x = value;
    }

    public void m_253211_(int value) {
        y = value;
    }

    public void m_93674_(int value) {
        width = value;
    }

    public void setHeight(int value) {
        height = value;
    }

    public void m_94202_(int color) {
        textColor = color;
    }

    /**
     * This and the next two setters ignore their argument in this stub, while the real EditBox
     * stores each value for drawing.
     */
    public void m_94205_(int color) {}

    public void m_94182_(boolean bordered) {}

    public void m_93650_(float alpha) {}

    /** Draws the value, cut to the box's width. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String shown = value;
        while (font.m_92852_(Component.m_237113_(shown)) > width) shown = shown.substring(1);
        graphics.m_280056_(font, shown, x, y + (height - 8) / 2, textColor, true);
    }
}
