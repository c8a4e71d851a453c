// Stand-in for the host's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a 176 x 166 background centred on the screen, with slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen extends Screen {
    private final AbstractContainerMenu menu;
    private Slot hoveredSlot;

    protected AbstractContainerScreen(AbstractContainerMenu menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public int getGuiLeft() {
        return (f_96543_ - 176) / 2;
    }

    public int getGuiTop() {
        return (f_96544_ - 166) / 2;
    }

    public AbstractContainerMenu m_6262_() {
        return menu;
    }

    /** The slot under the mouse at the last render, or null. */
    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }

    /**
     * Draws nothing, unlike the real screen, which paints background, slots and items; its hover
     * test also reaches one pixel past each slot.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = null;
        for (Slot slot : menu.f_38839_) {
            int x = getGuiLeft() + slot.f_40220_;
            int y = getGuiTop() + slot.f_40221_;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) hoveredSlot = slot;
        }
    }
}
