package com.fendebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ServerTest {
    static final Item BREAD = item("bread", new Item().edible());

    static Item item(String path, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("test", path), item);
    }

    static EntityItemPickupEvent pickup(ServerPlayer player, ItemStack stack) {
        EntityItemPickupEvent event = new EntityItemPickupEvent(player, new ItemEntity(stack));
        ServerEvents.onPickup(event);
        return event;
    }

    @Test
    void pickedUpStackLandsInTheSlotOfItsCategory() {
        ServerPlayer player = new ServerPlayer();
        SlotAssignments.set(player, 12, Category.FOOD.ordinal());
        ItemStack stack = new ItemStack(BREAD, 5);

        EntityItemPickupEvent event = pickup(player, stack);

        assertEquals(5, player.m_150109_().m_8020_(12).m_41613_());
        assertTrue(stack.m_41619_());
        assertEquals(Event.Result.ALLOW, event.getResult());
    }
}
