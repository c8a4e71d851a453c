// Stand-in for the host's net.minecraft.client.gui.screens.Screen: a full-window screen and the input it takes.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    /** Host setter: whether Shift is held. */
    public static boolean shiftDown;

    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {}

    /** Called by the host when the screen is shown or resized. */
    public final void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_86600_() {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** Escape (256) closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            // Closes directly; the real screen goes through onClose, which subclasses may
            // override.
            Minecraft.m_91087_().m_91152_(null);
            return true;
        }
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    public static boolean m_96638_() {
        return shiftDown;
    }
}
