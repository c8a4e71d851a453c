/*
 * Shows a floating, draggable and resizable window listing every registered item that
 * ItemCategorizer assigns to one Category, with a search box, favorites and pins. All state is
 * static, so only one browser exists at a time. open builds and filters the item list. render
 * advances the fade and scroll through tick and then draws, and the mouse and key handlers write
 * back into the same fields. Favorites, pins and the window rectangle share one JSON file, read
 * the first time the browser opens and rewritten after each change. In standalone mode tick
 * restores the previous screen once the closing fade reaches zero.
 */
package com.fendebex.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fendebex.Category;
import com.fendebex.ItemCategorizer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

final class CategoryBrowser {
    /**
     * Default window size in pixels. clampWindow keeps the size between the MIN and MAX values.
     */
    private static final int DEFAULT_W = 224;
    private static final int DEFAULT_H = 236;
    private static final int MIN_W = 176;
    private static final int MIN_H = 150;
    private static final int MAX_W = 520;
    private static final int MAX_H = 420;
    /**
     * Side length of the square grab area in each corner, used for both hit testing and drawing.
     */
    private static final int RESIZE_HANDLE = 7;
    private static final int PAD = 10;
    private static final int SEARCH_H = 18;
    /**
     * Grid metrics: each cell is CELL pixels square with GAP between cells, so one column or row
     * step is 35 pixels. LIST_Y is the grid's top offset from the window top, below the 24-pixel
     * title bar and the search box drawn at 30.
     */
    private static final int CELL = 32;
    private static final int GAP = 3;
    private static final int LIST_Y = 44;

    /**
     * Resolved once when the class loads, under a config folder beneath a path taken from the
     * client instance. Window geometry, favorites and pins all live in this one file.
     */
    private static final Path SAVE_FILE = Minecraft.m_91087_().f_91069_.toPath()
            .resolve("config").resolve("fendebex_browser.json");
    /**
     * Hold registry id strings in the form idOf returns, so membership tests compare ids rather
     * than stacks.
     */
    private static final Set<String> FAVORITES = new HashSet<>();
    private static final Set<String> PINS = new HashSet<>();
    /**
     * Set before the first load attempt runs, even if it fails, so later opens never re-read the
     * file.
     */
    private static boolean itemStateLoaded;

    private static final int ANIM_MS = 190;
    private static boolean open;
    private static Category category;
    private static List<ItemStack> allItems = List.of();
    private static List<ItemStack> filtered = List.of();
    /**
     * 0 is hidden and 1 is fully open; isOpen and isFullyOpen test thresholds of this value.
     * animationFrom holds the value at the moment the last open or close began, so a reversal
     * mid-fade starts from where it was.
     */
    private static float progress;
    private static float animationFrom;
    private static long animationStarted;
    private static boolean opening;
    /**
     * scroll is the displayed position and targetScroll the position it is heading to. Both are
     * fractions from 0 to 1 of maxScroll, not pixels, so they stay meaningful when the list or
     * window size changes.
     */
    private static float scroll;
    private static float targetScroll;
    /**
     * Integer.MIN_VALUE marks no known position; render then centers the window.
     */
    private static int windowX = Integer.MIN_VALUE;
    private static int windowY = Integer.MIN_VALUE;
    private static int windowW = DEFAULT_W;
    private static int windowH = DEFAULT_H;
    private static boolean loadedPosition;
    private static boolean dragging;
    /**
     * -1 when no resize is active, otherwise 0 top-left, 1 top-right, 2 bottom-left or 3
     * bottom-right, as returned by resizeCorner. The resizeStart fields snapshot the mouse and
     * rectangle at the press, so each drag step is computed from the start rather than
     * accumulated.
     */
    private static int resizingCorner = -1;
    private static int resizeStartX;
    private static int resizeStartY;
    private static int resizeStartW;
    private static int resizeStartH;
    private static int resizeStartWindowX;
    private static int resizeStartWindowY;
    /**
     * Mouse position relative to the window's top-left corner at the press, so the window does not
     * jump under the cursor while it is moved.
     */
    private static int dragOffsetX;
    private static int dragOffsetY;
    private static EditBox search;
    private static Screen previousScreen;
    private static boolean standalone;

    private CategoryBrowser() {}

    /**
     * Must be called before open if this screen is to be restored, because open leaves
     * previousScreen alone while standalone is set.
     */
    static void setStandalone(Screen previous) {
        previousScreen = previous;
        standalone = true;
    }

    /**
     * Stays true through the closing fade, so rendering and input capture continue until progress
     * drops to 0.001 or below.
     */
    static boolean isOpen() {
        return open || progress > 0.001f;
    }

    static boolean isFullyOpen() {
        return open && progress > 0.98f;
    }

    /**
     * Rebuilds the item list on every call, since the category may differ; the search box is
     * created once and reused. Starting the fade from the current progress lets a reopen during a
     * closing fade reverse smoothly.
     */
    static void open(Screen screen, Category value) {
        category = value;
        if (!standalone) previousScreen = screen;
        allItems = buildItems(value);
        filtered = allItems;
        scroll = 0;
        targetScroll = 0;
        if (search == null) {
            search = new EditBox(Minecraft.m_91087_().f_91062_, 0, 0, 1, SEARCH_H, Component.m_237115_("fendebex.search"));
        }
        // Both loaders act only on their first call; their flags make later calls return at once.
        loadWindowState();
        loadItemState();
        // Clearing the text before updateSearch makes filtered the default order, with pins and
        // favorites first.
        search.m_94144_("");
        search.m_93692_(false);
        animationFrom = progress;
        opening = true;
        open = true;
        animationStarted = System.currentTimeMillis();
        updateSearch();
    }

    /**
     * Does nothing when already hidden. Otherwise it starts the fade back toward 0 from the
     * current progress and cancels any window move; a resize in progress is left for mouseReleased
     * to end.
     */
    static void close() {
        if (!open && progress <= 0.001f) return;
        animationFrom = progress;
        opening = false;
        open = false;
        animationStarted = System.currentTimeMillis();
        if (search != null) search.m_93692_(false);
        dragging = false;
    }

    /** Leaving standalone mode happens in tick once the fade finishes. */
    static void closeStandalone() {
        close();
    }

    /**
     * Called from render, so it runs once per drawn frame. t is wall-clock time since the last
     * open or close divided by ANIM_MS: 95 ms in gives t 0.5 and eased 0.5, so a fade from 0
     * reaches progress 0.5.
     */
    static void tick() {
        long now = System.currentTimeMillis();
        float t = Math.min(1f, (now - animationStarted) / (float) ANIM_MS);
        float eased = easeInOutCubic(t);
        float target = opening ? 1f : 0f;
        progress = animationFrom + (target - animationFrom) * eased;
        if (t >= 1f) {
            progress = target;
            // Restoring the earlier screen here rather than in close lets the fade finish drawing
            // first. The return skips scroll easing because this screen is being replaced.
            if (standalone && !opening && progress <= 0.001f) {
                standalone = false;
                Screen back = previousScreen;
                previousScreen = null;
                Minecraft.m_91087_().m_91152_(back);
                return;
            }
        }
        // Moves 24% of the remaining distance per call, so a move from 0 toward 1 goes 0.24, then
        // about 0.42. The snap ends the approach once the gap is under 0.001.
        scroll += (targetScroll - scroll) * 0.24f;
        if (Math.abs(targetScroll - scroll) < 0.001f) scroll = targetScroll;
    }

    static void render(GuiGraphics g, Screen screen, int mouseX, int mouseY) {
        if (!isOpen() || category == null) return;
        tick();
        float eased = easeOutCubic(progress);
        int defaultX = screen.f_96543_ / 2 - windowW / 2;
        int defaultY = screen.f_96544_ / 2 - windowH / 2;
        // loadedPosition is set by the loadWindowState call in open, so in practice only a missing
        // saved position reaches this branch.
        if (windowX == Integer.MIN_VALUE || !loadedPosition) {
            windowX = defaultX;
            windowY = defaultY;
        }
        // Clamping on every frame keeps the window on screen after the screen itself is resized.
        clampWindow(screen);
        int x = windowX;
        int y = windowY;

        if (standalone) {
            // Standalone mode darkens the whole screen behind the window, up to alpha 150 when
            // fully open.
            int backdrop = Math.round(150 * eased);
            g.m_280509_(0, 0, screen.f_96543_, screen.f_96544_, (backdrop << 24) | 0x070a0f);
        }

        int w = windowW;
        int h = windowH;
        // The window slides up into place: 12 pixels below its position at eased 0, none at 1.
        int slide = Math.round((1f - eased) * 12f);
        y += slide;
        int alpha = Math.round(235 * eased);
        int shadow = Math.round(150 * eased) << 24;
        g.m_280509_(x - 3, y - 3, x + w + 3, y + h + 3, shadow);
        g.m_280509_(x, y, x + w, y + h, (alpha << 24) | 0x16161a);
        g.m_280509_(x, y, x + w, y + 1, (alpha << 24) | 0x383842);
        g.m_280509_(x, y + h - 1, x + w, y + h, (alpha << 24) | 0x09090b);
        int barH = 24;
        g.m_280509_(x + 1, y + 1, x + w - 1, y + barH, (Math.round(225 * eased) << 24) | 0x1e1e24);
        g.m_280509_(x + 1, y + barH - 1, x + w - 1, y + barH, (Math.round(150 * eased) << 24) | 0x43434c);
        g.m_280509_(x, y, x + 1, y + h, (alpha << 24) | 0x383842);
        g.m_280509_(x + w - 1, y, x + w, y + h, (alpha << 24) | 0x09090b);

        Font font = Minecraft.m_91087_().f_91062_;
        Component title = category.displayName();
        g.m_280614_(font, title, x + PAD, y + 5, (alpha << 24) | 0xf1f1f1, true);
        // Shows how many items pass the current search out of the whole category.
        Component count = Component.m_237113_(filtered.size() + " / " + allItems.size());
        g.m_280614_(font, count, x + w - PAD - font.m_92852_(count), y + 5,
                (alpha << 24) | 0x8a8a94, false);

        int sx = x + PAD;
        int sy = y + 30;
        drawSearch(g, font, sx, sy, w - PAD * 2, eased);

        int listTop = y + LIST_Y;
        int listBottom = y + h - 10;
        int listH = Math.max(CELL, listBottom - listTop);
        // Columns that fit: at the default width 224, (224 - 20 + 3) / 35 = 5. Adding GAP once
        // accounts for the last column, which needs no trailing gap.
        int cols = Math.max(1, (w - PAD * 2 + GAP) / (CELL + GAP));
        g.m_280509_(x + PAD - 2, listTop - 2, x + w - PAD + 2, listBottom + 2, (Math.round(210 * eased) << 24) | 0x0d0d10);
        g.m_280588_(x + PAD, listTop, x + w - PAD, listBottom);
        // Rows are rounded up, so 23 items in 5 columns give 5 rows. maxScroll is content height
        // minus visible height: 40 items give 8 rows, and 8 * 35 - 3 - 182 = 95 pixels at the
        // default height.
        int maxRows = Math.max(1, (filtered.size() + cols - 1) / cols);
        int maxScroll = Math.max(0, maxRows * (CELL + GAP) - GAP - listH);
        int scrollPx = Math.round(scroll * maxScroll);
        // Cells wholly above or below the list area are skipped; partly visible ones are still
        // drawn.
        for (int i = 0; i < filtered.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int cx = x + PAD + col * (CELL + GAP);
            int cy = listTop + row * (CELL + GAP) - scrollPx;
            if (cy + CELL < listTop || cy > listBottom) continue;
            drawItemCell(g, filtered.get(i), cx, cy, mouseX, mouseY, eased);
        }
        g.m_280618_();
        if (maxScroll > 0) {
            int trackX = x + w - 4;
            // Thumb length is proportional to the visible share: 182 * 182 / (182 + 95) rounds to
            // 120 pixels, and it never goes below 12.
            int thumbH = Math.max(12, Math.round((float) (listH * listH) / (listH + maxScroll)));
            int thumbY = listTop + Math.round((listH - thumbH) * scroll);
            g.m_280509_(trackX, listTop, trackX + 2, listBottom, (Math.round(80 * eased) << 24) | 0x555560);
            g.m_280509_(trackX, thumbY, trackX + 2, thumbY + thumbH, (Math.round(210 * eased) << 24) | 0x90909a);
        }
        drawResizeHandles(g, x, y, w, h, eased, mouseX, mouseY);

        // Hover uses this frame's scroll offset, so the highlighted cell and the preview agree.
        // The preview is drawn last so it sits above the grid and the handles.
        int hovered = hoveredItem(screen, mouseX, mouseY, x, y, windowW, windowH, scrollPx);
        if (hovered >= 0 && hovered < filtered.size()) {
            drawItemPreview(g, font, filtered.get(hovered), x, y, w, h, mouseX, mouseY, eased);
        }
    }

    /**
     * Repositions and restyles the edit box on every frame so it follows moves and resizes. Its
     * own render call receives zero mouse coordinates.
     */
    private static void drawSearch(GuiGraphics g, Font font, int x, int y, int w, float progress) {
        int a = Math.round(230 * progress);
        g.m_280509_(x, y, x + w, y + SEARCH_H, (a << 24) | 0x212127);
        g.m_280509_(x, y, x + w, y + 1, (a << 24) | 0x4b4b56);
        g.m_280509_(x, y + SEARCH_H - 1, x + w, y + SEARCH_H, (a << 24) | 0x09090b);
        if (search != null) {
            search.m_252865_(x + 5);
            search.m_253211_(y + 1);
            search.m_93674_(w - 10);
            search.setHeight(16);
            search.m_94202_(0xffe8e8ee);
            search.m_94205_(0xff777780);
            search.m_94182_(false);
            search.m_93650_(progress);
            search.m_88315_(g, 0, 0, 0f);
        }
    }

    /**
     * The icon is placed 8 pixels in, which centers a 16-pixel item in the 32-pixel cell.
     * Favorites get a star at the top left and pins a dot at the bottom right.
     */
    private static void drawItemCell(GuiGraphics g, ItemStack stack, int x, int y, int mx, int my, float progress) {
        boolean hover = mx >= x && mx < x + CELL && my >= y && my < y + CELL;
        String id = idOf(stack);
        boolean favorite = FAVORITES.contains(id);
        boolean pinned = PINS.contains(id);
        int a = Math.round(220 * progress);
        int bg = hover ? 0x33333d : 0x202025;
        g.m_280509_(x, y, x + CELL, y + CELL, (a << 24) | bg);
        g.m_280509_(x, y, x + CELL, y + 1, (Math.round((hover ? 230 : 120) * progress) << 24) | 0x545460);
        g.m_280509_(x, y + CELL - 1, x + CELL, y + CELL, (Math.round(100 * progress) << 24) | 0x09090b);
        g.m_280480_(stack, x + 8, y + 8);
        if (favorite) {
            g.m_280056_(Minecraft.m_91087_().f_91062_, "★", x + 2, y + 1, 0xffffd95a, true);
        }
        if (pinned) {
            g.m_280056_(Minecraft.m_91087_().f_91062_, "•", x + CELL - 7, y + CELL - 9, 0xff8fd3ff, true);
        }
        if (hover) {
            g.m_280509_(x, y, x + CELL, y + 1, (Math.round(210 * progress) << 24) | 0xffffff);
        }
    }

    /**
     * Placed 8 pixels right of the window, or on the left side when it would overflow the width
     * the client reports. Vertically it follows the mouse, 12 pixels above it, and stays at least
     * 4 pixels inside the reported height.
     */
    private static void drawItemPreview(GuiGraphics g, Font font, ItemStack stack, int x, int y, int w, int h, int mouseX, int mouseY, float progress) {
        int pw = 188;
        int ph = 86;
        int px = x + w + 8;
        if (px + pw > Minecraft.m_91087_().m_91268_().m_85445_()) {
            px = x - pw - 8;
        }
        int py = Math.max(4, Math.min(Minecraft.m_91087_().m_91268_().m_85446_() - ph - 4, mouseY - 12));
        int a = Math.round(235 * progress);
        g.m_280509_(px - 2, py - 2, px + pw + 2, py + ph + 2, Math.round(110 * progress) << 24);
        g.m_280509_(px, py, px + pw, py + ph, (a << 24) | 0x141419);
        g.m_280509_(px, py, px + pw, py + 1, (a << 24) | 0x4f4f59);
        g.m_280480_(stack, px + 10, py + 10);
        g.m_280614_(font, stack.m_41786_(), px + 38, py + 8, (a << 24) | 0xf1f1f1, true);
        String id = idOf(stack);
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Unregistered items show "unknown" here, whereas idOf returns an empty string for them.
        String mod = rl == null ? "unknown" : rl.m_135827_();
        g.m_280614_(font, Component.m_237113_(mod), px + 38, py + 21, (a << 24) | 0x8a8a94, false);
        Category c = ItemCategorizer.categorize(stack);
        g.m_280614_(font, Component.m_237113_("Category: " + c.displayName().getString()), px + 38, py + 34,
                (a << 24) | 0xb8b8c2, false);
        g.m_280614_(font, Component.m_237113_(FAVORITES.contains(id) ? "★ Favorite" : "☆ Favorite"), px + 10, py + 58,
                (a << 24) | 0xffd95a, false);
        g.m_280614_(font, Component.m_237113_(PINS.contains(id) ? "• Pinned" : "○ Pin"), px + 96, py + 58,
                (a << 24) | 0x8fd3ff, false);
        g.m_280614_(font, Component.m_237113_("Click: favorite   Shift+Click: pin"), px + 10, py + 72,
                (a << 24) | 0x7a7a84, false);
    }

    /**
     * Maps a mouse point to an index in filtered, or -1. The modulo finds the offset inside one
     * 35-pixel step: 40 pixels in gives column 1 at offset 5, a hit, while 33 pixels in gives
     * offset 33, which falls in the gap and misses. Callers must still check the index against
     * filtered's size, because the last row can be partly empty.
     */
    private static int hoveredItem(Screen screen, int mx, int my, int x, int y, int w, int h, int scrollPx) {
        int listTop = y + LIST_Y;
        int listBottom = y + h - 10;
        int cols = Math.max(1, (w - PAD * 2 + GAP) / (CELL + GAP));
        // The box excludes the side padding and the bottom margin. col < cols then rejects the
        // leftover strip to the right of the last column.
        if (mx >= x + PAD && mx < x + w - PAD && my >= listTop && my < listBottom) {
            int col = (mx - (x + PAD)) / (CELL + GAP);
            int row = (my - listTop + scrollPx) / (CELL + GAP);
            int localX = (mx - (x + PAD)) % (CELL + GAP);
            int localY = (my - listTop + scrollPx) % (CELL + GAP);
            if (col < cols && localX < CELL && localY < CELL) return row * cols + col;
        }
        return -1;
    }

    static boolean mouseClicked(Screen screen, double mx, double my, int button) {
        if (!isOpen()) return false;
        // During the fade every click is swallowed, so nothing underneath reacts.
        if (!isFullyOpen()) return true;
        int x = windowX;
        int y = windowY;
        int w = windowW;
        int h = windowH;
        int sy = y + 30;

        if (button == 0) {
            // Corner handles are tested before the title bar because the top corners overlap it.
            int corner = resizeCorner(mx, my, x, y, w, h);
            if (corner >= 0) {
                resizingCorner = corner;
                resizeStartX = (int) mx;
                resizeStartY = (int) my;
                resizeStartW = w;
                resizeStartH = h;
                resizeStartWindowX = x;
                resizeStartWindowY = y;
                dragging = false;
                search.m_93692_(false);
                return true;
            }
            // title bar starts dragging
            if (inside(mx, my, x + 1, y + 1, w - 2, 23)) {
                dragging = true;
                dragOffsetX = (int) mx - x;
                dragOffsetY = (int) my - y;
                search.m_93692_(false);
                return true;
            }
        }

        // Uses the same layout math as render, recomputed from the current rectangle, so hits
        // match what was drawn.
        int listTop = y + LIST_Y;
        int listBottom = y + h - 10;
        int listH = Math.max(CELL, listBottom - listTop);
        int cols = Math.max(1, (w - PAD * 2 + GAP) / (CELL + GAP));
        int maxRows = Math.max(1, (filtered.size() + cols - 1) / cols);
        int maxScroll = Math.max(0, maxRows * (CELL + GAP) - GAP - listH);
        int scrollPx = Math.round(scroll * maxScroll);
        int itemIndex = hoveredItem(screen, (int) mx, (int) my, x, y, w, h, scrollPx);
        if (itemIndex >= 0 && itemIndex < filtered.size() && (button == 0 || button == 1)) {
            String id = idOf(filtered.get(itemIndex));
            // Shift toggles a pin, otherwise a favorite. add returns false for an id already
            // present, and that case becomes a removal.
            if (Screen.m_96638_()) {
                if (!PINS.add(id)) PINS.remove(id);
            } else {
                if (!FAVORITES.add(id)) FAVORITES.remove(id);
            }
            saveItemState();
            // Re-sorting moves the item to its new rank and resets the scroll target to the top.
            updateSearch();
            return true;
        }
        if (inside(mx, my, x + PAD, sy, w - PAD * 2, SEARCH_H)) {
            search.m_93692_(true);
            return true;
        }
        search.m_93692_(false);
        // Only a right click outside the window closes it. The return value tells the caller
        // whether the click landed on the window.
        if (button == 1 && !inside(mx, my, x, y, w, h)) close();
        return inside(mx, my, x, y, w, h);
    }

    /**
     * A resize takes priority over a move. Moving keeps the window at least 4 pixels inside each
     * screen edge, the same margin clampWindow uses.
     */
    static boolean mouseDragged(Screen screen, double mx, double my, int button) {
        if (!isFullyOpen() || button != 0) return false;
        if (resizingCorner >= 0) {
            resizeWindow(screen, (int) mx, (int) my);
            return true;
        }
        if (!dragging) return false;
        int maxX = Math.max(4, screen.f_96543_ - windowW - 4);
        int maxY = Math.max(4, screen.f_96544_ - windowH - 4);
        windowX = Math.max(4, Math.min(maxX, (int) mx - dragOffsetX));
        windowY = Math.max(4, Math.min(maxY, (int) my - dragOffsetY));
        return true;
    }

    /**
     * Saves only when a move or resize was active, so plain clicks leave the file alone.
     */
    static void mouseReleased(int button) {
        if (button == 0) {
            if (dragging || resizingCorner >= 0) saveWindowState();
            dragging = false;
            resizingCorner = -1;
        }
    }

    /**
     * Scrolls only while the mouse is over the grid. One wheel notch moves one row: with maxScroll
     * 95, a delta of 1 subtracts 35 / 95, about 0.37, from the target. When all rows fit it
     * returns true without moving, so the event is still consumed.
     */
    static boolean mouseScrolled(Screen screen, double mx, double my, double delta) {
        if (!isFullyOpen()) return false;
        int x = windowX;
        int y = windowY;
        int listW = windowW - PAD * 2;
        int listH = Math.max(CELL, windowH - LIST_Y - 10);
        int cols = Math.max(1, (windowW - PAD * 2 + GAP) / (CELL + GAP));
        if (!inside(mx, my, x + PAD, y + LIST_Y, listW, listH)) return false;
        int maxRows = Math.max(1, (filtered.size() + cols - 1) / cols);
        int maxScroll = Math.max(0, maxRows * (CELL + GAP) - GAP - listH);
        if (maxScroll == 0) return true;
        targetScroll = Math.max(0f, Math.min(1f, targetScroll - (float) delta * (CELL + GAP) / maxScroll));
        return true;
    }

    /**
     * While the search box has focus, every key is reported as handled, even ones the box ignores,
     * so none reach the screen below.
     */
    static boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isOpen()) return false;
        // escape
        if (keyCode == 256) {
            close();
            return true;
        }
        if (search != null && search.m_93696_()) {
            boolean handled = search.m_7933_(keyCode, scanCode, modifiers);
            if (handled) updateSearch();
            return true;
        }
        return false;
    }

    /**
     * Typed characters go to the search box only while it has focus, and the list is refiltered
     * only when the box accepts the character.
     */
    static boolean charTyped(char codePoint, int modifiers) {
        if (!isOpen() || search == null || !search.m_93696_()) return false;
        if (search.m_5534_(codePoint, modifiers)) {
            updateSearch();
            return true;
        }
        return false;
    }

    /**
     * The query is trimmed and lower-cased once. An empty query gives the default order; otherwise
     * the same query drives filtering and ranking, with ties broken by display name ignoring case.
     * In both cases the scroll target returns to the top.
     */
    private static void updateSearch() {
        String query = search == null ? "" : search.m_94155_().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            filtered = sortedItems(allItems);
        } else {
            filtered = allItems.stream()
                    .filter(stack -> matchesSmartQuery(stack, query))
                    .sorted(Comparator.comparingInt((ItemStack s) -> searchRank(s, query))
                            .thenComparing(s -> s.m_41786_().getString(), String.CASE_INSENSITIVE_ORDER))
                    .toList();
        }
        targetScroll = 0f;
    }

    /**
     * Pinned first, then favorites, then the rest, each group by name ignoring case. An item that
     * is both pinned and a favorite counts as pinned.
     */
    private static List<ItemStack> sortedItems(List<ItemStack> items) {
        return items.stream()
                .sorted(Comparator.comparingInt((ItemStack s) -> PINS.contains(idOf(s)) ? 0 : (FAVORITES.contains(idOf(s)) ? 1 : 2))
                        .thenComparing(s -> s.m_41786_().getString(), String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    /**
     * A leading "@" filters by mod and a leading "#" by tag. "@" alone leaves an empty substring,
     * which every mod name contains, so all items match. "#" alone matches none, because hasTag
     * rejects an empty query.
     */
    private static boolean matchesSmartQuery(ItemStack stack, String query) {
        String name = stack.m_41786_().getString().toLowerCase(Locale.ROOT);
        String id = idOf(stack).toLowerCase(Locale.ROOT);
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        String mod = rl == null ? "" : rl.m_135827_().toLowerCase(Locale.ROOT);
        if (query.startsWith("@")) return mod.contains(query.substring(1).trim());
        if (query.startsWith("#")) return hasTag(stack, query.substring(1).trim());
        // Known type words select by favorite, pin, the food check on the stack or the category.
        // Any other word falls back to a name or id substring match.
        if (query.startsWith("type:")) {
            String type = query.substring("type:".length()).trim();
            if (type.equals("favorite") || type.equals("favorites")) return FAVORITES.contains(id);
            if (type.equals("pinned") || type.equals("pin")) return PINS.contains(id);
            if (type.equals("food")) return stack.m_41614_();
            if (type.equals("tool") || type.equals("tools")) return ItemCategorizer.categorize(stack) == Category.TOOLS;
            if (type.equals("block") || type.equals("blocks")) return ItemCategorizer.categorize(stack) == Category.BLOCKS;
            if (type.equals("nature")) return ItemCategorizer.categorize(stack) == Category.NATURE;
            if (type.equals("resource") || type.equals("resources")) return ItemCategorizer.categorize(stack) == Category.RESOURCES;
            if (type.equals("utility")) return ItemCategorizer.categorize(stack) == Category.UTILITY;
            if (type.equals("misc") || type.equals("miscellaneous")) return ItemCategorizer.categorize(stack) == Category.MISCELLANEOUS;
            return name.contains(type) || id.contains(type);
        }
        if (query.equals("favorite") || query.equals("favorites") || query.equals("fav")) return FAVORITES.contains(id);
        if (query.equals("pinned") || query.equals("pin")) return PINS.contains(id);
        // A plain query matches when every whitespace-separated token appears in the name, id, mod
        // or a tag, so a two-word query needs both words somewhere.
        String[] tokens = query.split("\\s+");
        for (String token : tokens) {
            if (name.contains(token) || id.contains(token) || mod.contains(token) || hasTag(stack, token)) continue;
            return false;
        }
        return true;
    }

    /**
     * Lower sorts earlier. Pins and favorites outrank any text match. The text tiers compare
     * against the whole query, prefixes included, so "@" queries rank 6 unless the name or id
     * contains the "@".
     */
    private static int searchRank(ItemStack stack, String query) {
        String name = stack.m_41786_().getString().toLowerCase(Locale.ROOT);
        String id = idOf(stack).toLowerCase(Locale.ROOT);
        if (PINS.contains(id)) return 0;
        if (FAVORITES.contains(id)) return 1;
        if (name.equals(query)) return 2;
        if (name.startsWith(query)) return 3;
        if (name.contains(query)) return 4;
        if (id.contains(query)) return 5;
        return 6;
    }

    /**
     * Compares each tag's location string case-insensitively, so a partial path or namespace
     * matches.
     */
    private static boolean hasTag(ItemStack stack, String query) {
        if (query.isEmpty()) return false;
        return stack.m_204131_().anyMatch(tag -> tag.f_203868_().toString().toLowerCase(Locale.ROOT).contains(query));
    }

    /**
     * Returns an empty string for unregistered items, so all such items share one favorite and pin
     * key.
     */
    private static String idOf(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? "" : id.toString();
    }

    /**
     * Scans every registered item, skipping null and the item constant named here, and keeps those
     * whose default stack ItemCategorizer assigns to value. The sort matches sortedItems; open
     * then replaces this order through updateSearch.
     */
    private static List<ItemStack> buildItems(Category value) {
        List<ItemStack> result = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item == null || item == Items.f_41852_) continue;
            ItemStack stack = new ItemStack(item);
            if (ItemCategorizer.categorize(stack) == value) result.add(stack);
        }
        result.sort(Comparator.comparingInt((ItemStack s) -> PINS.contains(idOf(s)) ? 0 : (FAVORITES.contains(idOf(s)) ? 1 : 2))
                .thenComparing(s -> s.m_41786_().getString(), String.CASE_INSENSITIVE_ORDER));
        return result;
    }

    /**
     * Returns 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, or -1. The corners are
     * tested in that order.
     */
    private static int resizeCorner(double mx, double my, int x, int y, int w, int h) {
        if (inside(mx, my, x, y, RESIZE_HANDLE, RESIZE_HANDLE)) return 0;
        if (inside(mx, my, x + w - RESIZE_HANDLE, y, RESIZE_HANDLE, RESIZE_HANDLE)) return 1;
        if (inside(mx, my, x, y + h - RESIZE_HANDLE, RESIZE_HANDLE, RESIZE_HANDLE)) return 2;
        if (inside(mx, my, x + w - RESIZE_HANDLE, y + h - RESIZE_HANDLE, RESIZE_HANDLE, RESIZE_HANDLE)) return 3;
        return -1;
    }

    /**
     * Left corners (0, 2) move the left edge with the mouse, and right corners move the right
     * edge; top corners (0, 1) likewise move the top edge. When a moving edge hits the minimum,
     * the position is pushed back so the opposite edge stays put: corner 0 dragged 60 right from
     * width 224 gives 164, raised to 176, so x moves 48 instead of 60 and the right edge stays
     * where it was.
     */
    private static void resizeWindow(Screen screen, int mx, int my) {
        int dx = mx - resizeStartX;
        int dy = my - resizeStartY;
        int nx = resizeStartWindowX;
        int ny = resizeStartWindowY;
        int nw = resizeStartW;
        int nh = resizeStartH;
        if (resizingCorner == 0 || resizingCorner == 2) {
            nw = resizeStartW - dx;
            nx = resizeStartWindowX + dx;
        } else {
            nw = resizeStartW + dx;
        }
        if (resizingCorner == 0 || resizingCorner == 1) {
            nh = resizeStartH - dy;
            ny = resizeStartWindowY + dy;
        } else {
            nh = resizeStartH + dy;
        }
        if (nw < MIN_W) {
            if (resizingCorner == 0 || resizingCorner == 2) nx -= MIN_W - nw;
            nw = MIN_W;
        }
        if (nh < MIN_H) {
            if (resizingCorner == 0 || resizingCorner == 1) ny -= MIN_H - nh;
            nh = MIN_H;
        }
        nw = Math.min(MAX_W, nw);
        nh = Math.min(MAX_H, nh);
        windowX = nx;
        windowY = ny;
        windowW = nw;
        windowH = nh;
        clampWindow(screen);
    }

    /**
     * On a screen narrower than the window plus margins, maxX falls to 4, so the window is pinned
     * at the left and may extend past the right edge.
     */
    private static void clampWindow(Screen screen) {
        windowW = Math.max(MIN_W, Math.min(MAX_W, windowW));
        windowH = Math.max(MIN_H, Math.min(MAX_H, windowH));
        int maxX = Math.max(4, screen.f_96543_ - windowW - 4);
        int maxY = Math.max(4, screen.f_96544_ - windowH - 4);
        windowX = Math.max(4, Math.min(maxX, windowX));
        windowY = Math.max(4, Math.min(maxY, windowY));
    }

    /**
     * The corner order matches resizeCorner's numbering, which lets i identify the highlighted
     * handle.
     */
    private static void drawResizeHandles(GuiGraphics g, int x, int y, int w, int h, float progress, int mx, int my) {
        int a = Math.round(170 * progress);
        int color = (a << 24) | 0x7c7c86;
        int hover = (Math.round(240 * progress) << 24) | 0xc8c8d0;
        int[][] corners = {
                {x, y}, {x + w - RESIZE_HANDLE, y},
                {x, y + h - RESIZE_HANDLE}, {x + w - RESIZE_HANDLE, y + h - RESIZE_HANDLE}
        };
        for (int i = 0; i < corners.length; i++) {
            int hx = corners[i][0];
            int hy = corners[i][1];
            g.m_280509_(hx, hy, hx + RESIZE_HANDLE, hy + RESIZE_HANDLE, resizeCorner(mx, my, x, y, w, h) == i ? hover : color);
        }
    }

    /**
     * Missing keys fall back to the defaults, and any read or parse error resets all four values.
     * Loaded sizes are not checked here; clampWindow brings them into range on the next render.
     */
    private static void loadWindowState() {
        if (loadedPosition) return;
        loadedPosition = true;
        try {
            if (!Files.exists(SAVE_FILE)) return;
            JsonObject json = JsonParser.parseString(Files.readString(SAVE_FILE)).getAsJsonObject();
            windowX = json.has("x") ? json.get("x").getAsInt() : Integer.MIN_VALUE;
            windowY = json.has("y") ? json.get("y").getAsInt() : Integer.MIN_VALUE;
            windowW = json.has("w") ? json.get("w").getAsInt() : DEFAULT_W;
            windowH = json.has("h") ? json.get("h").getAsInt() : DEFAULT_H;
        } catch (Exception ignored) {
            windowX = Integer.MIN_VALUE;
            windowY = Integer.MIN_VALUE;
            windowW = DEFAULT_W;
            windowH = DEFAULT_H;
        }
    }

    /**
     * Reads the existing file first and overwrites only the four window keys, so favorites and
     * pins in the same file survive. An unreadable file is replaced by a fresh object, and write
     * errors are dropped silently.
     */
    private static void saveWindowState() {
        try {
            Files.createDirectories(SAVE_FILE.getParent());
            JsonObject json;
            if (Files.exists(SAVE_FILE)) {
                try {
                    json = JsonParser.parseString(Files.readString(SAVE_FILE)).getAsJsonObject();
                } catch (Exception ignored) {
                    json = new JsonObject();
                }
            } else {
                json = new JsonObject();
            }
            json.addProperty("x", windowX);
            json.addProperty("y", windowY);
            json.addProperty("w", windowW);
            json.addProperty("h", windowH);
            Files.writeString(SAVE_FILE, json.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds entries to the existing sets rather than replacing them. If an error occurs midway,
     * entries added before it are kept.
     */
    private static void loadItemState() {
        if (itemStateLoaded) return;
        itemStateLoaded = true;
        try {
            if (!Files.exists(SAVE_FILE)) return;
            JsonObject json = JsonParser.parseString(Files.readString(SAVE_FILE)).getAsJsonObject();
            if (json.has("favorites") && json.get("favorites").isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray("favorites")) FAVORITES.add(e.getAsString());
            }
            if (json.has("pins") && json.get("pins").isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray("pins")) PINS.add(e.getAsString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same read-modify-write as saveWindowState and keeps the window keys. Ids are
     * written sorted, so the file content does not depend on set iteration order.
     */
    private static void saveItemState() {
        try {
            Files.createDirectories(SAVE_FILE.getParent());
            JsonObject json;
            if (Files.exists(SAVE_FILE)) {
                try {
                    json = JsonParser.parseString(Files.readString(SAVE_FILE)).getAsJsonObject();
                } catch (Exception ignored) {
                    json = new JsonObject();
                }
            } else {
                json = new JsonObject();
            }
            JsonArray favorites = new JsonArray();
            FAVORITES.stream().sorted().forEach(favorites::add);
            JsonArray pins = new JsonArray();
            PINS.stream().sorted().forEach(pins::add);
            json.add("favorites", favorites);
            json.add("pins", pins);
            Files.writeString(SAVE_FILE, json.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Half-open: the left and top edges count as inside, the right and bottom edges do not.
     */
    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Slow at both ends: 0.25 gives 4 * 0.25³ = 0.0625, and 0.5 gives 0.5.
     */
    private static float easeInOutCubic(float t) {
        return t < 0.5f ? 4f * t * t * t : 1f - (float) Math.pow(-2f * t + 2f, 3) / 2f;
    }

    /**
     * render applies this curve to progress, which is already eased, so a progress of 0.5 draws at
     * 0.875.
     */
    private static float easeOutCubic(float t) {
        return 1f - (float) Math.pow(1f - t, 3);
    }
}
