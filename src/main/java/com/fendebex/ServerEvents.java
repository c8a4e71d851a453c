/*
 * Forge event handlers that route item pickups through SlotInserter so stacks land in category
 * slots. On clone they copy slot assignments from the old player to the new one, and on login,
 * respawn and dimension change they call Network.sync for the ServerPlayer. The handlers share no
 * state; assignments live in player persistent data through SlotAssignments.
 */
package com.fendebex;

import com.fendebex.network.Network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Fendebex.MOD_ID)
public final class ServerEvents {

    private ServerEvents() {}

    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        // Anything other than a ServerPlayer is left to the default pickup handling.
        if (!(player instanceof ServerPlayer)) {
            return;
        }
        ItemEntity entity = event.getItem();
        // Never intercept the pickup of an item that still has a pickup delay
        // or that is locked to another player.
        if (entity.m_32063_() || isReservedForOther(entity, player)) {
            return;
        }
        ItemStack stack = entity.m_32055_();
        // An empty stack has nothing to sort, so the default pickup proceeds unchanged.
        if (stack.m_41619_()) {
            return;
        }
        // If insert moved nothing, the result stays unset and the default handling runs.
        if (SlotInserter.insert(player, stack)) {
            // We moved the items ourselves, so let vanilla finish the pickup.
            event.setResult(Event.Result.ALLOW);
        }
    }

    /** True when the item is locked to a player other than {@code player}. */
    private static boolean isReservedForOther(ItemEntity entity, Player player) {
        // Writes the entity into a fresh CompoundTag through m_20240_ just to read Owner; an item
        // with no Owner entry is never reserved.
        CompoundTag tag = entity.m_20240_(new CompoundTag());
        return tag.m_128403_("Owner") && !tag.m_128342_("Owner").equals(player.m_20148_());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Copies from the original to the new player on every clone, so assignments follow the
        // player.
        SlotAssignments.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) Network.sync(sp);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) Network.sync(sp);
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) Network.sync(sp);
    }
}
