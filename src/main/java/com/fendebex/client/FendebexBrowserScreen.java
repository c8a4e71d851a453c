/*
 * Hosts a category browser for one Category by forwarding its overridden screen hooks to the
 * static CategoryBrowser, passing itself where the browser needs a screen. The constructor hands
 * the previous screen to CategoryBrowser before any hook runs, and m_7856_ opens the browser on
 * the stored category. Click, drag, scroll, key and character input go to the browser first; the
 * superclass sees them only when the browser returns false.
 */
package com.fendebex.client;

import com.fendebex.Category;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Screen that hosts the category browser for one category. */
final class FendebexBrowserScreen extends Screen {
    private final Category category;

    FendebexBrowserScreen(Category category, Screen previous) {
        super(Component.m_237115_("fendebex.title"));
        this.category = category;
        // ClientEvents passes in the inventory screen the middle-click came from, so
        // CategoryBrowser holds that screen.
        CategoryBrowser.setStandalone(previous);
    }

    @Override
    protected void m_7856_() {
        CategoryBrowser.open(this, category);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        CategoryBrowser.tick();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super is not called, so the screen shows only what CategoryBrowser.render draws.
        CategoryBrowser.render(graphics, this, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return CategoryBrowser.mouseClicked(this, mouseX, mouseY, button) || super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return CategoryBrowser.mouseDragged(this, mouseX, mouseY, button)
                || super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Unlike the other input hooks, a release always reaches both the browser and the
        // superclass.
        CategoryBrowser.mouseReleased(button);
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return CategoryBrowser.mouseScrolled(this, mouseX, mouseY, delta) || super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (CategoryBrowser.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (CategoryBrowser.charTyped(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }
}
