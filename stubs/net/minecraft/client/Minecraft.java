// Stand-in for the host's net.minecraft.client.Minecraft: the one client, with its font, game directory, current screen, sound and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    /** The game directory; the host sets it before the mod runs. */
    public File f_91069_;
    /** The current screen, or null. */
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Shows a screen, initialised to the window's gui-scaled size; null closes the current one. */
    public void m_91152_(Screen next) {
        // Unlike the real client, the old screen gets no removed call.
        screen = next;
        if (next != null) next.init(window.m_85445_(), window.m_85446_());
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public Window m_91268_() {
        return window;
    }
}
