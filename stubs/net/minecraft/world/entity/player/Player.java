// Stand-in for the host's net.minecraft.world.entity.player.Player: a player with an inventory, persistent data and a UUID.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class Player {
    private final Inventory inventory = new Inventory();
    private final CompoundTag persistentData = new CompoundTag();
    private final UUID uuid = UUID.randomUUID();

    public Inventory m_150109_() {
        return inventory;
    }

    /** Data kept with the player across saves. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public UUID m_20148_() {
        return uuid;
    }
}
