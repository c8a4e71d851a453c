// Stand-in for Forge's net.minecraftforge.client.event.ContainerScreenEvent: drawing over a container screen's slots.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen containerScreen;

    public ContainerScreenEvent(AbstractContainerScreen containerScreen) {
        this.containerScreen = containerScreen;
    }

    public AbstractContainerScreen getContainerScreen() {
        return containerScreen;
    }

    public static class Render extends ContainerScreenEvent {
        private final GuiGraphics graphics;

        /**
         * Carries no mouse position in this stub, unlike Forge's Render, whose constructor also
         * takes the mouse coordinates.
         */
        public Render(AbstractContainerScreen containerScreen, GuiGraphics graphics) {
            super(containerScreen);
            this.graphics = graphics;
        }

        public GuiGraphics getGuiGraphics() {
            return graphics;
        }

        /** Drawn after the slots, in coordinates relative to the container's background. */
        public static class Foreground extends Render {
            public Foreground(AbstractContainerScreen containerScreen, GuiGraphics graphics) {
                super(containerScreen, graphics);
            }
        }
    }
}
