// Stand-in for the host's net.minecraft.world.inventory.Slot: one slot of a container, placed on a screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class Slot {
    public final Container f_40218_;
    private final int index;
    /** Position within the screen's background. */
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int index, int x, int y) {
        this.f_40218_ = container;
        this.index = index;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** The slot's index in its container. */
    public int m_150661_() {
        return index;
    }
}
