/*
 * Tests FendebexBrowserScreen, the per-category item grid opened from the inventory panel, driving
 * it only through FendebexExample's frame and click and reading results from what was drawn. The
 * class shares one Minecraft, one InventoryScreen the browser returns to, and one save file in a
 * temp directory. start writes a corrupt save and registers six foods and 30 plain items. Only the
 * middle-click test is ordered, so it alone is sure to see the defaults used when the save cannot
 * be read. Tests that set favourites or pins clear them before ending, keeping the order other
 * tests expect, and open and closeAndWait pause 220 ms for the screen to settle.
 */
package com.fendebex.client;

import static com.fendebex.example.FendebexExample.click;
import static com.fendebex.example.FendebexExample.frame;
import static com.fendebex.example.FendebexExample.items;
import static com.fendebex.example.FendebexExample.searchBox;
import static com.fendebex.example.FendebexExample.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendebex.Category;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Starts from a corrupt save file; the first test is the run's first open. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BrowserTest {
    static final Minecraft MC = Minecraft.m_91087_();
    /**
     * The parent every browser is opened over; Escape and a right-click outside return to this
     * exact instance.
     */
    static final InventoryScreen INVENTORY = new InventoryScreen(new ServerPlayer());
    static Path saveFile;

    @BeforeAll
    static void start() throws Exception {
        MC.f_91069_ = Files.createTempDirectory("browser").toFile();
        saveFile = MC.f_91069_.toPath().resolve("config/fendebex_browser.json");
        Files.createDirectories(saveFile.getParent());
        Files.writeString(saveFile, "{ corrupt");
        food("test", "bread", "Bread");
        food("test", "bread_roll", "Bread Roll");
        food("test", "abbey", "Abbey Bread");
        food("test", "loaf_bread", "A Loaf");
        food("other", "berries", "Sweet Berries");
        // Carrot also has the CROPS tag but is edible, so it stays in Food and is what the tag
        // searches find.
        food("test", "carrot", "Carrot").tagged(Tags.Items.CROPS);
        // Thirty untagged plain items give the Miscellaneous grid enough items to scroll.
        for (int i = 0; i < 30; i++) ForgeRegistries.ITEMS.register(new ResourceLocation("test", "misc" + i), new Item());
    }

    static Item food(String namespace, String path, String name) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(namespace, path), new Item().edible().named(name));
    }

    static void open(Category category) throws InterruptedException {
        // INVENTORY is passed as the screen to go back to, and the sleep lets the opening finish
        // before the grid is read.
        MC.m_91152_(new FendebexBrowserScreen(category, INVENTORY));
        Thread.sleep(220);
    }

    static List<String> shown() {
        // Display names (m_41786_) of the drawn icons in drawing order, which is the grid's order.
        return items(frame(0, 0)).stream().map(d -> d.stack().m_41786_().getString()).toList();
    }

    /** The window's x, y, width and height, read off its background. */
    static int[] window() {
        GuiGraphics.Drawn d = frame(0, 0).drawn.stream().filter(f -> (f.color() & 0xFFFFFF) == 0x16161a).findFirst().orElseThrow();
        return new int[] {d.x(), d.y(), d.x2() - d.x(), d.y2() - d.y()};
    }

    static int[] at(String name) {
        GuiGraphics.Drawn d = items(frame(0, 0)).stream().filter(i -> i.stack().m_41786_().getString().equals(name)).findFirst().orElseThrow();
        // Top-left of the named item's icon; it throws if that item is not drawn, such as when it
        // is filtered away.
        return new int[] {d.x(), d.y()};
    }

    /** Clicks the item's cell, with Shift held or not. */
    static void toggle(String name, int button, boolean shift) {
        int[] cell = at(name);
        // Screen.shiftDown is a static flag, so it is reset right after the click to keep Shift
        // out of later clicks.
        Screen.shiftDown = shift;
        click(cell[0] + 8, cell[1] + 8, button);
        Screen.shiftDown = false;
    }

    /** Types the query into the search box, reads the grid, then deletes the query with Backspace. */
    static List<String> query(String text) {
        GuiGraphics.Drawn box = searchBox(frame(0, 0));
        // Clicking the box focuses it, which the typed characters need.
        click(box.x() + 5, box.y() + 5, 0);
        for (char c : text.toCharArray()) MC.screen.m_5534_(c, 0);
        // The grid is read while the query is still in the box.
        List<String> result = shown();
        // One Backspace per character empties the box, so the next query starts from the full
        // grid.
        for (int i = 0; i < text.length(); i++) MC.screen.m_7933_(259, 0, 0);
        return result;
    }

    static void closeAndWait(Runnable close) throws InterruptedException {
        close.run();
        Thread.sleep(220);
        // The previous screen is back only after the pause and one m_86600_ call.
        MC.screen.m_86600_();
    }

    @Test
    @Order(1)
    void middleClickOpensTheCategoryAndItClosesBackToTheInventory() throws InterruptedException {
        MC.m_91152_(INVENTORY);
        int[] toggle = PanelTest.button();
        click(toggle[0], toggle[1], 0);
        Thread.sleep(200);
        // Panel cells are drawn in Category order, so the Food cell is found by its ordinal.
        GuiGraphics.Drawn foodCell = items(frame(0, 0)).get(Category.FOOD.ordinal());
        // Button 2 opens the browser at once, before any wait.
        click(foodCell.x() + 8, foodCell.y() + 8, 2);
        assertTrue(MC.screen instanceof FendebexBrowserScreen);
        Thread.sleep(220);

        // The texts are the title and a shown / total count. With the corrupt save ignored, the
        // window takes its default place 128, 17 and size 224 x 236, and items sort by display
        // name across namespaces.
        assertEquals(List.of("Food", "6 / 6"), texts(frame(0, 0)));
        assertEquals(List.of("A Loaf", "Abbey Bread", "Bread", "Bread Roll", "Carrot", "Sweet Berries"), shown());
        assertEquals(List.of(128, 17, 224, 236), List.of(window()[0], window()[1], window()[2], window()[3]));
        closeAndWait(() -> MC.screen.m_7933_(256, 0, 0));
        assertSame(INVENTORY, MC.screen);

        open(Category.FOOD);
        // A left click outside the window at 2, 2 keeps the browser open, while a right click
        // there closes it.
        click(2, 2, 0);
        assertTrue(MC.screen instanceof FendebexBrowserScreen);
        closeAndWait(() -> click(2, 2, 1));
        assertSame(INVENTORY, MC.screen);
    }

    @Test
    void searchRefiltersAsYouTypeAndKeepsKeysFromTheHost() throws InterruptedException {
        open(Category.FOOD);
        Screen browser = MC.screen;
        // Key 69 is declined before the search box has focus, so the host can handle it.
        assertFalse(browser.m_7933_(69, 0, 0));
        // The expected order puts the exact name first, then the name starting with the query,
        // then the one containing it, then A Loaf, found only through its id test:loaf_bread.
        assertEquals(List.of("Bread", "Bread Roll", "Abbey Bread", "A Loaf"), query("bread"));
        // Six again, because the Backspaces in query restored the full list.
        assertEquals(6, shown().size());
        // query leaves the box focused; after that the same key is taken and the browser stays
        // open.
        query("x");
        assertTrue(browser.m_7933_(69, 0, 0));
        assertSame(browser, MC.screen);
    }

    @Test
    void queryRules() throws InterruptedException {
        open(Category.FOOD);
        // Every word must match but in any order, so only Bread Roll has both.
        assertEquals(List.of("Bread Roll"), query("roll bread"));
        // A bare word also matches the namespace, @ matches a namespace prefix, and # or a bare
        // word matches a tag, while # alone matches nothing.
        assertEquals(List.of("Sweet Berries"), query("other"));
        assertEquals(List.of("Sweet Berries"), query("@oth"));
        assertEquals(List.of("Carrot"), query("#crops"));
        assertEquals(List.of("Carrot"), query("crops"));
        assertEquals(List.of(), query("#"));
        assertEquals(6, query("type:food").size());
        assertEquals(List.of(), query("type:tools"));
        assertEquals(List.of("Carrot"), query("type:carrot"));
        // Before any favourite is set, fav finds nothing.
        assertEquals(List.of(), query("fav"));

        // A right click toggles the favourite too, and it is toggled back at the end so other
        // tests see no favourites.
        toggle("A Loaf", 1, false);
        assertEquals(List.of("A Loaf"), query("favorites"));
        assertEquals(List.of("A Loaf"), query("type:favorite"));
        // The favourite now sorts ahead of the ranked name matches.
        assertEquals(List.of("A Loaf", "Bread", "Bread Roll", "Abbey Bread"), query("bread"));
        toggle("A Loaf", 1, false);
    }

    @Test
    void clicksToggleFavouritesAndPinsWhichSortFirstAndAreSaved() throws Exception {
        open(Category.FOOD);
        // A left click favourites A Loaf, and a Shift+click pins Carrot.
        toggle("A Loaf", 0, false);
        toggle("Carrot", 0, true);

        // The pin comes first, then the favourite, then the rest by name, starting with Abbey
        // Bread.
        assertEquals(List.of("Carrot", "A Loaf", "Abbey Bread"), shown().subList(0, 3));
        // The save file is rewritten at once and stores ids, not names.
        assertTrue(Files.readString(saveFile).contains("\"favorites\":[\"test:loaf_bread\"],\"pins\":[\"test:carrot\"]}"));
        int[] loaf = at("A Loaf");
        // Hovering A Loaf adds the strings • and ★ and a tooltip with its name, namespace,
        // category, favourite and pin state, and the click hints.
        assertEquals(List.of("Food", "6 / 6", "•", "★", "A Loaf", "test", "Category: Food", "★ Favorite", "○ Pin",
                "Click: favorite   Shift+Click: pin"), texts(frame(loaf[0] + 8, loaf[1] + 8)));
        assertEquals(List.of("Carrot"), query("pinned"));

        // A right click with Shift unpins and one without Shift unfavourites, after which the save
        // holds both lists empty.
        toggle("Carrot", 1, true);
        toggle("A Loaf", 1, false);
        assertTrue(Files.readString(saveFile).contains("\"favorites\":[],\"pins\":[]}"));
    }

    @Test
    void windowMovesResizesScrollsAndSavesItsPlace() throws Exception {
        open(Category.MISCELLANEOUS);
        int[] w = window();
        // A press 60 right and 10 below the window's corner, then a drag by -20, -10, moves the
        // window by exactly that, and the save file holds the new x and y.
        MC.screen.m_6375_(w[0] + 60, w[1] + 10, 0);
        MC.screen.m_7979_(w[0] + 40, w[1], 0, -20, -10);
        MC.screen.m_6348_(w[0] + 40, w[1], 0);
        int[] moved = window();
        assertEquals(List.of(w[0] - 20, w[1] - 10), List.of(moved[0], moved[1]));
        assertTrue(Files.readString(saveFile).contains("\"x\":" + moved[0] + ",\"y\":" + moved[1]));

        // A press one pixel inside the top-left corner resizes. Dragging it 60 right and 10 up
        // moves the left edge only 48, leaving width 176, and adds 10 to the height.
        MC.screen.m_6375_(moved[0] + 1, moved[1] + 1, 0);
        MC.screen.m_7979_(moved[0] + 61, moved[1] - 9, 0, 60, -10);
        MC.screen.m_6348_(moved[0] + 61, moved[1] - 9, 0);
        int[] resized = window();
        assertEquals(List.of(moved[0] + 48, 176, w[3] + 10), List.of(resized[0], resized[2], resized[3]));

        List<String> top = shown();
        // After the scroll of -3 and 60 m_86600_ calls, the grid starts at what was its thirteenth
        // item.
        MC.screen.m_6050_(resized[0] + 20, resized[1] + 60, -3);
        for (int i = 0; i < 60; i++) MC.screen.m_86600_();
        assertEquals(top.subList(12, 16), shown().subList(0, 4));

        // The last pixel inside the bottom-right corner.
        int right = resized[0] + resized[2] - 1, bottom = resized[1] + resized[3] - 1;
        MC.screen.m_6375_(right, bottom, 0);
        // Dragging it 400 past leaves the window at 4, 4 with size 520 x 420, so both place and
        // size are clamped, and the clamped values are what is saved.
        MC.screen.m_7979_(right + 400, bottom + 400, 0, 400, 400);
        MC.screen.m_6348_(right + 400, bottom + 400, 0);
        assertEquals(List.of(4, 4, 520, 420), List.of(window()[0], window()[1], window()[2], window()[3]));
        assertTrue(Files.readString(saveFile).contains("\"x\":4,\"y\":4,\"w\":520,\"h\":420"));

    }
}
