/*
 * Holds one category id for each of the SLOTS slots, all starting at -1; reads outside that range
 * return -1 and writes outside it are ignored.
 */
package com.fendebex;

import java.util.Arrays;

/** Client-side mirror of the per-slot category assignments sent by the server. */
public final class ClientSlotData {
    private static final int[] DATA = new int[SlotAssignments.SLOTS];

    static {
        Arrays.fill(DATA, -1);
    }

    private ClientSlotData() {}

    public static int get(int slot) {
        return slot >= 0 && slot < DATA.length ? DATA[slot] : -1;
    }

    public static void set(int slot, int category) {
        if (slot >= 0 && slot < DATA.length) {
            // An id with no matching Category, such as 7, is stored as -1.
            DATA[slot] = Category.byId(category) != null ? category : -1;
        }
    }
}
