/*
 * Places a picked-up stack into a player's inventory by category. It reads the slot assignments
 * and categorizes the stack, then tops up matching stacks: first slots of the same category, then
 * the main-hand slot and slot 40, then all main slots. Only after that does it fill empty slots,
 * in three passes. The passed stack is shrunk in place, so the caller sees whatever is left.
 */
package com.fendebex;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Decides where each newly picked-up stack goes in the player's inventory. */
public final class SlotInserter {

    private SlotInserter() {}

    /** Inserts {@code stack} into the player's inventory; returns true if anything moved. */
    public static boolean insert(Player player, ItemStack stack) {
        Inventory inv = player.m_150109_();
        int[] assign = SlotAssignments.get(player);
        // Stored ids are ordinals, so this compares directly; TOOLS, for example, has ordinal 3.
        int cat = ItemCategorizer.categorize(stack).ordinal();
        int before = stack.m_41613_();

        for (int s = 0; s < SlotAssignments.SLOTS && !stack.m_41619_(); s++) {
            if (assign[s] == cat) merge(inv, s, stack);
        }
        if (!stack.m_41619_()) merge(inv, inv.f_35977_, stack); // main-hand fallback
        if (!stack.m_41619_()) merge(inv, 40, stack);           // offhand fallback
        // Merges into matching stacks in slots 0 to 35, even in slots assigned to other
        // categories, before any empty slot is used.
        for (int s = 0; s < SlotAssignments.SLOTS && !stack.m_41619_(); s++) {
            merge(inv, s, stack);
        }

        // Empty slots: own category first, then unassigned, then other categories.
        for (int pass = 0; pass < 3 && !stack.m_41619_(); pass++) {
            for (int s = 0; s < SlotAssignments.SLOTS && !stack.m_41619_(); s++) {
                boolean allowed =
                        (pass == 0 && assign[s] == cat)
                        || (pass == 1 && assign[s] < 0)
                        || (pass == 2 && assign[s] >= 0 && assign[s] != cat);
                // place moves at most one stack's limit, so an oversized count continues into
                // further empty slots.
                if (allowed && inv.m_8020_(s).m_41619_()) place(inv, s, stack);
            }
        }
        // True when at least one item moved, even if some remain on the item entity.
        return stack.m_41613_() < before;
    }

    private static void merge(Inventory inv, int slot, ItemStack stack) {
        ItemStack existing = inv.m_8020_(slot);
        if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
            // The cap is the lower of the item's limit and the inventory's limit; a full slot
            // yields space 0 and is skipped.
            int limit = Math.min(existing.m_41741_(), inv.m_6893_());
            int space = limit - existing.m_41613_();
            if (space <= 0) return;
            int moved = Math.min(space, stack.m_41613_());
            existing.m_41769_(moved);
            existing.m_41754_(5);
            stack.m_41774_(moved);
        }
    }

    private static void place(Inventory inv, int slot, ItemStack stack) {
        // Takes the smaller of the remaining count and the same cap merge uses; m_41620_ then
        // splits that many off the stack.
        int amount = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), inv.m_6893_()));
        ItemStack part = stack.m_41620_(amount);
        part.m_41754_(5);
        inv.m_6836_(slot, part);
    }
}
