// Stand-in for the host's com.mojang.blaze3d.platform.Window: only its gui-scaled size, which the host sets.
package com.mojang.blaze3d.platform;

public class Window {
    private int width = 480;
    private int height = 270;

    /** Host setter: the gui-scaled size. */
    public void setGuiScaledSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * The real window derives this from the framebuffer size and gui scale; here it is only what
     * the host last set.
     */
    public int m_85445_() {
        return width;
    }

    public int m_85446_() {
        return height;
    }
}
