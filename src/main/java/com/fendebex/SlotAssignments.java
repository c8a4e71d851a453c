package com.fendebex;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;

/**
 * Persists the per-slot category assignment on the player's persistent data.
 * Assignments survive death when applied to the cloned player.
 */
public final class SlotAssignments {

    /**
     * Covers hotbar and main inventory, indices 0 to 35; armour and offhand are not assignable.
     */
    public static final int SLOTS = 36;
    private static final String KEY = "FendebexSlots";

    private SlotAssignments() {}

    /** Returns a fresh copy of the 36 slot assignments; -1 means unassigned. */
    public static int[] get(Player player) {
        int[] out = new int[SLOTS];
        Arrays.fill(out, -1);

        // Stored data of any other length is ignored completely, and every slot reads as
        // unassigned.
        int[] stored = player.getPersistentData().m_128465_(KEY);
        if (stored.length == SLOTS) {
            for (int i = 0; i < SLOTS; i++) {
                // Invalid stored ids are cleaned to -1 on read, so callers only ever see valid
                // ordinals or -1.
                out[i] = Category.byId(stored[i]) != null ? stored[i] : -1;
            }
        }
        return out;
    }

    /** Assigns (or, with category = -1, unassigns) a single slot. */
    public static void set(Player player, int slot, int category) {
        if (slot < 0 || slot >= SLOTS) {
            return;
        }
        // Only -1 or a valid ordinal is accepted; anything else leaves the data unchanged.
        if (category != -1 && Category.byId(category) == null) {
            return;
        }
        // Reads, changes and writes back the whole array, so the stored array always has exactly
        // SLOTS entries.
        int[] data = get(player);
        data[slot] = category;
        player.getPersistentData().m_128385_(KEY, data);
    }

    /** Copies assignments from one player instance to another (e.g. across death). */
    public static void copy(Player from, Player to) {
        // Goes through get so the target always receives a full, validated array even if the
        // source had none.
        to.getPersistentData().m_128385_(KEY, get(from));
    }
}
