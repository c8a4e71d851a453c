// Stand-in for the host's net.minecraft.world.entity.item.ItemEntity: a stack lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemEntity {
    private final ItemStack stack;
    private int pickupDelay;
    private UUID owner;

    public ItemEntity(ItemStack stack) {
        this.stack = stack;
    }

    /** Host setter: ticks before anyone may pick the item up. */
    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    /** Host setter: locks the item to one player. */
    public void setOwner(UUID player) {
        owner = player;
    }

    /** The stack itself, not a copy. */
    public ItemStack m_32055_() {
        return stack;
    }

    public boolean m_32063_() {
        return pickupDelay > 0;
    }

    /** Saves the entity into tag, with "Owner" when it is locked to a player. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Writes only Owner; the real one also saves its item.
        if (owner != null) tag.putUUID("Owner", owner);
        return tag;
    }
}
