/*
 * Tests the server half of the mod. It covers how ItemCategorizer picks a category, how
 * ServerEvents.onPickup routes a picked-up stack into the inventory, how SlotAssignments stores
 * and checks per-slot category ids, and how those ids reach ClientSlotData. Each test builds its
 * own ServerPlayer, so assignments and inventories do not carry over, while the two items are
 * registered once in static fields. The pickup tests expect one order: top up matching stacks in
 * any slot, then fill empty slots of the item's category, then unassigned slots, then any other.
 * The event result is ALLOW when some of the stack moved and DEFAULT when none did.
 */
package com.fendebex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendebex.network.Network;
import com.fendebex.network.SetSlotPacket;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ServerTest {
    /**
     * Registered once for the whole class; bread is edible and stone is a block item, which the
     * categorizer files as Food and Blocks.
     */
    static final Item BREAD = item("bread", new Item().edible());
    static final Item STONE = item("stone", new BlockItem(new Block()));

    static Item item(String path, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("test", path), item);
    }

    /**
     * Categorizes a one-item stack of the given item.
     */
    static Category category(Item item) {
        return ItemCategorizer.categorize(new ItemStack(item));
    }

    static EntityItemPickupEvent pickup(Player player, ItemEntity entity) {
        EntityItemPickupEvent event = new EntityItemPickupEvent(player, entity);
        // The handler is called directly, and the same event is returned so the test can read its
        // result.
        ServerEvents.onPickup(event);
        return event;
    }

    static void fill(Inventory inv, int slot, Item item, int count) {
        // Writes the stack straight into the slot with m_6836_, bypassing the pickup logic.
        inv.m_6836_(slot, new ItemStack(item, count));
    }

    /**
     * Reads the client mirror slot by slot so it can be compared with SlotAssignments.get.
     */
    static int[] mirror() {
        int[] out = new int[SlotAssignments.SLOTS];
        for (int i = 0; i < out.length; i++) out[i] = ClientSlotData.get(i);
        return out;
    }

    @Test
    void pickedUpStackLandsInTheSlotOfItsCategory() {
        ServerPlayer player = new ServerPlayer();
        // Slot 12 is the only Food slot and the inventory is empty, so all 5 bread must land
        // there.
        SlotAssignments.set(player, 12, Category.FOOD.ordinal());
        ItemStack stack = new ItemStack(BREAD, 5);

        EntityItemPickupEvent event = pickup(player, new ItemEntity(stack));

        assertEquals(5, player.m_150109_().m_8020_(12).m_41613_());
        // The picked-up stack object itself is drained.
        assertTrue(stack.m_41619_());
        assertEquals(Event.Result.ALLOW, event.getResult());
    }

    @Test
    void categoriesAreTriedInOrder() {
        // A local block that also implements EntityBlock, giving its block item that signal.
        class Chest extends Block implements EntityBlock {}
        // Each item carries signals for two categories, and the expected result shows which one
        // wins. An edible sword is Food rather than Tools, an ingot-tagged bucket is Utility
        // rather than Resources, a gem with a seeds tag is Resources rather than Nature, and a
        // tagged plain block is Nature rather than Blocks.
        assertEquals(Category.FOOD, category(new SwordItem().edible()));
        assertEquals(Category.TOOLS, category(new SwordItem()));
        assertEquals(Category.UTILITY, category(new BucketItem().tagged(Tags.Items.INGOTS)));
        assertEquals(Category.UTILITY, category(new BlockItem(new Chest()).tagged(ItemTags.f_13143_)));
        assertEquals(Category.RESOURCES, category(new Item().tagged(Tags.Items.GEMS, Tags.Items.SEEDS)));
        assertEquals(Category.NATURE, category(new BlockItem(new LeavesBlock())));
        assertEquals(Category.NATURE, category(new BlockItem(new Block().tagged(BlockTags.f_13064_))));
        assertEquals(Category.BLOCKS, category(STONE));
    }

    @Test
    void listsTagsAndFallbacks() {
        // Covers the remaining routes: two vanilla Items fields, a torch block, the ORES and CROPS
        // tags, an item with durability 50 counted as Tools, and Items.f_42410_ ending in
        // Miscellaneous.
        assertEquals(Category.UTILITY, category(Items.f_42522_));
        assertEquals(Category.UTILITY, category(new BlockItem(new TorchBlock())));
        assertEquals(Category.RESOURCES, category(Items.f_42413_));
        assertEquals(Category.RESOURCES, category(new Item().tagged(Tags.Items.ORES)));
        assertEquals(Category.NATURE, category(new Item().tagged(Tags.Items.CROPS)));
        assertEquals(Category.TOOLS, category(new Item().durability(50)));
        assertEquals(Category.MISCELLANEOUS, category(Items.f_42410_));
    }

    @Test
    void pickupMergesBeforeFillingEmptySlots() {
        ServerPlayer player = new ServerPlayer();
        Inventory inv = player.m_150109_();
        SlotAssignments.set(player, 5, Category.FOOD.ordinal());
        SlotAssignments.set(player, 7, Category.FOOD.ordinal());
        // Slot 3 is made the f_35977_ slot and still has to be topped up like any other.
        inv.f_35977_ = 3;
        // Four partial stacks of 62, each with 2 free: slot 5 (Food), slot 3, slot 40 outside the
        // assignable 0 to 35, and unassigned slot 30.
        for (int slot : new int[] {5, 3, 40, 30}) fill(inv, slot, BREAD, 62);

        // Of 9 bread, 4 x 2 = 8 go into the partial stacks wherever they are, and the last 1 goes
        // to the empty Food slot 7 rather than the first empty slot 0.
        pickup(player, new ItemEntity(new ItemStack(BREAD, 9)));

        for (int slot : new int[] {5, 3, 40, 30}) assertEquals(64, inv.m_8020_(slot).m_41613_(), "slot " + slot);
        assertEquals(1, inv.m_8020_(7).m_41613_());
        assertTrue(inv.m_8020_(0).m_41619_());
    }

    @Test
    void emptySlotsOfOwnCategoryThenUnassignedThenOthers() {
        ServerPlayer player = new ServerPlayer();
        // Every main slot 0 to 35 starts as Tools, then slot 33 is cleared and slot 34 made Food.
        for (int s = 0; s < 36; s++) SlotAssignments.set(player, s, Category.TOOLS.ordinal());
        SlotAssignments.set(player, 33, -1);
        SlotAssignments.set(player, 34, Category.FOOD.ordinal());

        // 130 bread at 64 per stack: 64 go into Food slot 34, 64 into unassigned slot 33, and the
        // remaining 2 into slot 0, a Tools slot.
        pickup(player, new ItemEntity(new ItemStack(BREAD, 130)));

        Inventory inv = player.m_150109_();
        assertEquals(64, inv.m_8020_(34).m_41613_());
        assertEquals(64, inv.m_8020_(33).m_41613_());
        assertEquals(2, inv.m_8020_(0).m_41613_());
    }

    @Test
    void partialPickupLeavesTheRestAndStillAllows() {
        ServerPlayer player = new ServerPlayer();
        Inventory inv = player.m_150109_();
        // All 41 slots hold full stone except slot 9, which then has room for exactly 4 bread.
        for (int s = 0; s < 41; s++) fill(inv, s, STONE, 64);
        fill(inv, 9, BREAD, 60);
        ItemStack stack = new ItemStack(BREAD, 10);

        EntityItemPickupEvent event = pickup(player, new ItemEntity(stack));

        assertEquals(64, inv.m_8020_(9).m_41613_());
        // Only 4 of the 10 moved, so 6 stay in the same stack object, and the pickup is still
        // allowed because something moved.
        assertEquals(6, stack.m_41613_());
        assertEquals(Event.Result.ALLOW, event.getResult());
        // Offering the remaining 6 again moves nothing, since every slot is full, so the result
        // stays DEFAULT.
        assertEquals(Event.Result.DEFAULT, pickup(player, new ItemEntity(stack)).getResult());
    }

    @Test
    void pickupIsLeftAloneWhenNotOurs() {
        ServerPlayer player = new ServerPlayer();
        ItemEntity delayed = new ItemEntity(new ItemStack(BREAD, 3));
        delayed.setPickUpDelay(10);
        ItemEntity locked = new ItemEntity(new ItemStack(BREAD, 3));
        locked.setOwner(UUID.randomUUID());
        // Skipped cases: a pickup delay, an owner that is not this player, and an empty stack.
        ItemEntity[] skipped = {delayed, locked, new ItemEntity(new ItemStack(BREAD, 0))};

        for (ItemEntity entity : skipped) assertEquals(Event.Result.DEFAULT, pickup(player, entity).getResult());
        // A plain Player rather than a ServerPlayer is also left alone.
        assertEquals(Event.Result.DEFAULT, pickup(new Player(), new ItemEntity(new ItemStack(BREAD, 3))).getResult());
        // None of the skipped pickups put anything into the inventory.
        assertTrue(player.m_150109_().m_8020_(0).m_41619_());

        ItemEntity mine = new ItemEntity(new ItemStack(BREAD, 3));
        // A stack owned by this player's own id (m_20148_) is taken.
        mine.setOwner(player.m_20148_());
        assertEquals(Event.Result.ALLOW, pickup(player, mine).getResult());
    }

    @Test
    void assignmentsKeepOnlyValidSlotsAndIdsAndSurviveClone() {
        ServerPlayer player = new ServerPlayer();
        SlotAssignments.set(player, 0, Category.NATURE.ordinal());
        SlotAssignments.set(player, 35, Category.MISCELLANEOUS.ordinal());
        SlotAssignments.set(player, 1, Category.TOOLS.ordinal());
        SlotAssignments.set(player, 1, -1);
        // Rejected writes are category ids 7 and -2 and slots -1 and 36, which lie outside 0 to
        // 35. An id of -1 is accepted and clears slot 1 again.
        SlotAssignments.set(player, 2, 7);
        SlotAssignments.set(player, 3, -2);
        SlotAssignments.set(player, -1, 0);
        SlotAssignments.set(player, 36, 0);

        int[] expected = new int[36];
        Arrays.fill(expected, -1);
        expected[0] = Category.NATURE.ordinal();
        expected[35] = Category.MISCELLANEOUS.ordinal();
        assertArrayEquals(expected, SlotAssignments.get(player));

        ServerPlayer respawned = new ServerPlayer();
        // Clone copies the assignments onto the new player object.
        ServerEvents.onClone(new PlayerEvent.Clone(player, respawned));
        assertArrayEquals(expected, SlotAssignments.get(respawned));

        // Putting a three-element array under the FendebexSlots persistent key makes get return
        // all -1, so a stored array of the wrong length is ignored.
        player.getPersistentData().m_128385_("FendebexSlots", new int[] {1, 2, 3});
        Arrays.fill(expected, -1);
        assertArrayEquals(expected, SlotAssignments.get(player));
    }

    @Test
    void loginRespawnAndDimensionChangeSyncTheClient() {
        // Fendebex is constructed and the player connected before any event, so the syncs below
        // have a connected player to reach.
        new Fendebex();
        ServerPlayer player = new ServerPlayer();
        NetworkRegistry.connect(player);

        SlotAssignments.set(player, 4, Category.FOOD.ordinal());
        // Assignments set before login reach the client only through the login sync.
        ServerEvents.onLogin(new PlayerEvent.PlayerLoggedInEvent(player));
        assertArrayEquals(SlotAssignments.get(player), mirror());

        SlotAssignments.set(player, 4, Category.BLOCKS.ordinal());
        // Respawn sends again, carrying the change from Food to Blocks.
        ServerEvents.onRespawn(new PlayerEvent.PlayerRespawnEvent(player));
        assertEquals(Category.BLOCKS.ordinal(), ClientSlotData.get(4));

        SlotAssignments.set(player, 4, -1);
        // A dimension change sends again too, including the cleared slot.
        ServerEvents.onDimension(new PlayerEvent.PlayerChangedDimensionEvent(player));
        assertArrayEquals(SlotAssignments.get(player), mirror());
    }

    @Test
    void setSlotFromTheClientIsStoredAndResynced() {
        new Fendebex();
        ServerPlayer player = new ServerPlayer();
        NetworkRegistry.connect(player);

        // The client asks for slot 17 and for 36, which is out of range. Only 17 is stored, and
        // the matching mirror shows the server sent the result back.
        Network.CHANNEL.sendToServer(new SetSlotPacket(17, Category.RESOURCES.ordinal()));
        Network.CHANNEL.sendToServer(new SetSlotPacket(36, Category.RESOURCES.ordinal()));

        int[] expected = new int[36];
        Arrays.fill(expected, -1);
        expected[17] = Category.RESOURCES.ordinal();
        assertArrayEquals(expected, SlotAssignments.get(player));
        assertArrayEquals(expected, mirror());
    }
}
