/*
 * Tests the category panel the mod draws beside the inventory: its toggle button, its cells for
 * picking a category, and the slot clicks that assign or clear that category. Every test opens a
 * fresh InventoryScreen on the one shared PLAYER, whose connection and assignments persist across
 * tests, so each test works on its own slot numbers. Clicks go through FendebexExample.click. The
 * mod takes a click by cancelling both press and release, and a click it passes on reaches the
 * screen.
 */
package com.fendebex.client;

import static com.fendebex.example.FendebexExample.frame;
import static com.fendebex.example.FendebexExample.items;
import static com.fendebex.example.FendebexExample.toggleButton;
import static com.fendebex.example.FendebexExample.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendebex.Category;
import com.fendebex.ClientSlotData;
import com.fendebex.Fendebex;
import com.fendebex.SlotAssignments;
import com.fendebex.example.FendebexExample;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PanelTest {
    static final Minecraft MC = Minecraft.m_91087_();
    static final ServerPlayer PLAYER = new ServerPlayer();
    /**
     * Panel cells and slot data use the category's ordinal as its id.
     */
    static final int FOOD = Category.FOOD.ordinal();
    InventoryScreen screen;

    @BeforeAll
    static void start() throws Exception {
        MC.f_91069_ = Files.createTempDirectory("panel").toFile();
        new Fendebex();
        NetworkRegistry.connect(PLAYER);
    }

    @BeforeEach
    void openInventory() {
        screen = new InventoryScreen(PLAYER);
        MC.m_91152_(screen);
        // One frame is drawn first, as the host would before any input.
        frame(0, 0);
    }

    /** Whether the mod swallowed both the press and its release (false: it took neither). */
    static boolean swallowed(int[] at, int button) {
        var events = FendebexExample.click(at[0], at[1], button);
        // The mod must take both halves of a click or neither.
        assertEquals(events.get(0).isCanceled(), events.get(1).isCanceled());
        return events.get(0).isCanceled();
    }

    static int[] button() {
        GuiGraphics.Drawn d = toggleButton(frame(0, 0)).orElseThrow();
        return new int[] {d.x() + 6, d.y() + 6};
    }

    static int[] cell(int index) throws InterruptedException {
        // The cells are read only after a pause, once the panel has opened.
        Thread.sleep(200);
        GuiGraphics.Drawn d = items(frame(0, 0)).get(index);
        return new int[] {d.x() + 8, d.y() + 8};
    }

    int[] slot(int index) {
        // Looks the slot up by its container index m_150661_ and turns its offset into the screen
        // point at its centre.
        Slot s = screen.m_6262_().f_38839_.stream().filter(x -> x.m_150661_() == index).findFirst().orElseThrow();
        return new int[] {screen.getGuiLeft() + s.f_40220_ + 8, screen.getGuiTop() + s.f_40221_ + 8};
    }

    int[] selectFood() throws InterruptedException {
        // The toggle click's result is ignored, but the Food cell click must be taken.
        swallowed(button(), 0);
        int[] food = cell(FOOD);
        assertTrue(swallowed(food, 0));
        return food;
    }

    @Test
    void toggleButtonOpensAndClosesThePanel() throws InterruptedException {
        assertTrue(items(frame(0, 0)).isEmpty());
        // A right click on the button is taken but does not open the panel.
        assertTrue(swallowed(button(), 1));
        assertTrue(items(frame(0, 0)).isEmpty());
        selectFood();
        // The open panel draws one cell per category.
        assertEquals(Category.values().length, items(frame(0, 0)).size());

        assertTrue(swallowed(button(), 0));
        Thread.sleep(200);
        assertTrue(items(frame(0, 0)).isEmpty());
        // Reopened, the panel has no category selected, so a slot click passes through.
        swallowed(button(), 0);
        assertFalse(swallowed(slot(22), 0));
    }

    @Test
    void cellSelectsItsCategoryAndShowsItsName() throws InterruptedException {
        int[] food = selectFood();
        assertEquals("Food\nClick: select (again: clear) - Middle-click: browse", tooltip(frame(food[0], food[1])));
        // With Food selected, clicking slot 21 assigns Food to it.
        assertTrue(swallowed(slot(21), 0));
        assertEquals(FOOD, ClientSlotData.get(21));

        // Clicking the selected cell again clears the selection, so the next slot click passes on
        // and assigns nothing.
        assertTrue(swallowed(food, 0));
        assertFalse(swallowed(slot(22), 0));
        assertEquals(-1, ClientSlotData.get(22));
    }

    @Test
    void slotClicksAssignAndClearOnClientAndServer() throws InterruptedException {
        selectFood();
        assertTrue(swallowed(slot(20), 0));
        assertEquals(FOOD, ClientSlotData.get(20));
        assertEquals(FOOD, SlotAssignments.get(PLAYER)[20]);
        // Clicking a slot that already has the selected category clears it, on the server too.
        assertTrue(swallowed(slot(20), 0));
        assertEquals(-1, SlotAssignments.get(PLAYER)[20]);

        // A left click assigns Food to slot 2, a right click clears it, and a middle click is
        // passed on without assigning.
        swallowed(slot(2), 0);
        assertTrue(swallowed(slot(2), 1));
        assertEquals(-1, ClientSlotData.get(2));
        assertEquals(-1, SlotAssignments.get(PLAYER)[2]);
        assertFalse(swallowed(slot(2), 2));
        assertEquals(-1, ClientSlotData.get(2));
    }

    @Test
    void armourOffhandAndOtherContainersPassThrough() throws InterruptedException {
        Container other = new Container() {
            public ItemStack m_8020_(int slot) { return null; }
            public void m_6836_(int slot, ItemStack stack) {}
            public int m_6893_() { return 64; }
        };
        // A slot from another container, with index 5, at 100, 20 in the menu.
        screen.m_6262_().f_38839_.add(new Slot(other, 5, 100, 20));
        selectFood();
        // Slots 39 and 40 of the player's inventory are passed through even with a category
        // selected.
        for (int index : new int[] {39, 40}) assertFalse(swallowed(slot(index), 0));
        // The foreign slot's centre is passed on and player slot 5 stays unassigned, so index 5 of
        // another container is not taken for the player's slot 5.
        assertFalse(swallowed(new int[] {screen.getGuiLeft() + 108, screen.getGuiTop() + 28}, 0));
        assertEquals(-1, ClientSlotData.get(5));
    }

    @Test
    void assignedSlotsGetABorderTintedWhileTheirCategoryIsSelected() throws InterruptedException {
        // Set straight in the client mirror, without the server.
        ClientSlotData.set(30, FOOD);
        Slot s = screen.m_6262_().f_38839_.stream().filter(x -> x.m_150661_() == 30).findFirst().orElseThrow();
        int color = Category.FOOD.color;
        // With no category selected, an assigned slot shows four border fills and no tint.
        assertEquals(4, fills(s, 0xC0000000 | color));
        assertEquals(0, fills(s, 0x40000000 | color));
        selectFood();
        // Selecting Food adds one tint fill over the slot.
        assertEquals(1, fills(s, 0x40000000 | color));
        screen.m_5564_().setVisible(true);
        // With m_5564_() visible the tint is gone but the border stays.
        assertEquals(0, fills(s, 0x40000000 | color));
        assertEquals(4, fills(s, 0xC0000000 | color));
    }

    /** Fills of this colour drawn over the slot, in the foreground's background-relative coordinates. */
    static long fills(Slot s, int color) {
        // A fill counts when its top-left corner lies in the slot's 16 x 16 square.
        return frame(0, 0).drawn.stream().filter(d -> d.color() == color && d.x() >= s.f_40220_ && d.x() < s.f_40220_ + 16
                && d.y() >= s.f_40221_ && d.y() < s.f_40221_ + 16).count();
    }

    @Test
    void recipeBookHidesThePanelAndANewScreenStartsClosed() throws InterruptedException {
        int[] toggle = button();
        int[] food = selectFood();
        // A new screen starts with the panel closed and no selection, even for the same player.
        openInventory();
        assertTrue(items(frame(0, 0)).isEmpty());
        assertFalse(swallowed(food, 0));
        assertFalse(swallowed(slot(23), 0));

        // While m_5564_() is visible the button is not drawn and clicks on its old place pass
        // through; hiding it again brings the button back.
        screen.m_5564_().setVisible(true);
        assertTrue(toggleButton(frame(0, 0)).isEmpty());
        assertFalse(swallowed(toggle, 0));
        screen.m_5564_().setVisible(false);
        assertTrue(swallowed(toggle, 0));
    }
}
