// Stand-in for the host's net.minecraft.world.entity.player.Inventory: 41 slots, 0-35 hotbar and storage, 36-39 armour, 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Inventory implements Container {
    private final ItemStack[] slots = new ItemStack[41];
    /** The selected hotbar slot, 0-8. */
    public int f_35977_;

    /**
     * Each slot gets its own air stack, where the real one shares ItemStack.EMPTY.
     */
    public Inventory() {
        Arrays.setAll(slots, i -> new ItemStack(Items.f_41852_, 0));
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    @Override
    public int m_6893_() {
        return 64;
    }
}
