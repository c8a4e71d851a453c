package com.fendebex.client;

import com.fendebex.Category;
import com.fendebex.ClientSlotData;
import com.fendebex.Fendebex;
import com.fendebex.SlotAssignments;
import com.fendebex.network.Network;
import com.fendebex.network.SetSlotPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side glue: renders the category tab panel beside the inventory and
 * edits slot category assignments. Drawn with vanilla GuiGraphics.
 *
 *  - LEFT-click the toggle button → open / close the category panel.
 *  - LEFT-click a category in the panel → select it (click again to clear).
 *  - LEFT-click a main-inventory slot while a category is selected → assign that
 *    category to the slot (clears it if the slot already has that category).
 *  - RIGHT-click a main-inventory slot while a category is selected → clear its assignment.
 *  - MIDDLE-click a category in the panel → open a browser screen for that category.
 *  - Colored border shows each slot's category.
 */
@Mod.EventBusSubscriber(modid = Fendebex.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {

    // --- layout (pixels) ---
    private static final int COUNT = Category.values().length;
    private static final int CELL = 18;       // panel cell size
    private static final int GAP = 0;
    private static final int PAD = 3;         // panel inner padding
    private static final int BTN = 12;        // toggle button size
    /**
     * Width is one cell plus padding on both sides: 18 + 2*3 = 24 pixels.
     */
    private static final int PANEL_W = CELL + PAD * 2;
    /**
     * Height stacks every cell plus padding and gaps; with seven categories that is 3*2 + 7*18 +
     * 6*0 = 132 pixels.
     */
    private static final int PANEL_H = PAD * 2 + COUNT * CELL + (COUNT - 1) * GAP;
    private static final int ANIMATION_MS = 180;
    private static final int PULSE_MS = 260;

    /**
     * Built lazily on first use so item instances are created only once the client needs them.
     */
    private static ItemStack[] icons; // cached per-category icon (a vanilla item)

    private static boolean open = false;
    /**
     * Editing slots needs a selection; closing the panel or switching screens resets it to -1.
     */
    private static int selected = -1; // -1 = none; otherwise a Category ordinal
    private static Screen lastScreen;
    private static boolean swallowRelease;
    private static float panelProgress = 0f;
    private static float panelAnimationFrom = 0f;
    private static long panelAnimationStarted;
    private static boolean panelAnimationOpening;
    /**
     * Keyed by either a category ordinal (panel cell pulse) or COUNT plus an inventory slot index,
     * mapping to the pulse start time in milliseconds.
     */
    private static final Map<Integer, Long> pulseStarts = new HashMap<>();

    private ClientEvents() {}

    private static int buttonX(InventoryScreen screen) {
        return screen.getGuiLeft() - BTN - 2;
    }
    private static int buttonY(InventoryScreen screen) {
        // Centers the 12 pixel button on row 83 of the inventory background, so its top sits 6
        // pixels above that row.
        return screen.getGuiTop() + 83 - BTN / 2;
    }
    /** Top-left of the panel, anchored just left of the toggle button. */
    private static int panelX(InventoryScreen screen) {
        return buttonX(screen) - PANEL_W;
    }
    private static int panelY(InventoryScreen screen) {
        // vertically centered on the inventory background (166 tall)
        return screen.getGuiTop() + (166 - PANEL_H) / 2;
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // Half-open bounds: the right and bottom edges belong to the neighbouring area, so
        // adjacent rectangles never both match.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Returns the category ordinal under the cursor inside the panel, else -1. */
    private static int cellAt(InventoryScreen screen, double mx, double my) {
        // A closed panel never reports a cell, even while it is still animating shut.
        if (!open) return -1;
        int px = panelX(screen), py = panelY(screen);
        for (int c = 0; c < COUNT; c++) {
            int cy = py + PAD + c * (CELL + GAP);
            if (inside(mx, my, px + PAD, cy, CELL, CELL)) return c;
        }
        return -1;
    }

    /** True while the recipe book is shown; the panel is hidden then. */
    private static boolean panelHidden(InventoryScreen screen) {
        return screen.m_5564_().m_100385_();
    }

    /** Only the 36 hotbar and storage slots of the player inventory, not armor/offhand. */
    private static boolean isMainInventorySlot(Slot slot) {
        // Indices 0 to 35 are the hotbar and main storage; anything in another container or at
        // index 36 or above is ignored.
        return slot.f_40218_ instanceof Inventory && slot.m_150661_() < SlotAssignments.SLOTS;
    }

    // ------------------------------------------------------------------
    // Rendering
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) {
            return;
        }
        // A new InventoryScreen instance means the inventory was reopened, so selection and panel
        // state start fresh, with the panel closed.
        if (screen != lastScreen) {
            lastScreen = screen;
            open = false;
            selected = -1;
            panelProgress = 0f;
            panelAnimationOpening = false;
        }

        // The recipe book occupies the space left of the inventory, so hide while it is shown.
        if (panelHidden(screen)) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int mx = event.getMouseX();
        int my = event.getMouseY();

        // Progress is recomputed from wall-clock time each frame, so animation speed does not
        // depend on frame rate.
        animatePanel();
        drawButton(graphics, buttonX(screen), buttonY(screen),
                inside(mx, my, buttonX(screen), buttonY(screen), BTN, BTN));
        // Below this threshold the panel is treated as fully closed and nothing is drawn, avoiding
        // an invisible panel that still renders.
        if (panelProgress <= 0.001f) {
            return;
        }

        float eased = easeOutCubic(panelProgress);
        // The panel slides in from the right: at progress 0 it is shifted one button width (12
        // px), at 1 it sits in place.
        int offset = Math.round((1f - eased) * BTN);
        int px = panelX(screen) - offset, py = panelY(screen);
        drawPanel(graphics, px, py, eased);

        int hovered = -1;
        for (int c = 0; c < COUNT; c++) {
            int cx = px + PAD, cy = py + PAD + c * (CELL + GAP);
            boolean hover = inside(mx, my, cx, cy, CELL, CELL);
            if (hover) {
                hovered = c;
            }
            float cellProgress = eased;
            if (hover) {
                // Hovered cells render slightly ahead of the panel fade, capped at 1.
                cellProgress = Math.min(1f, cellProgress + 0.08f);
            }
            drawCell(graphics, cx, cy, c, c == selected, hover, cellProgress);
        }

        // Tooltip for the hovered category: its name plus a hint line.
        if (hovered >= 0) {
            Category cat = Category.values()[hovered];
            Component hint = Component.m_237115_("category.fendebex.hint")
                    .m_130940_(ChatFormatting.GRAY);
            graphics.m_280666_(Minecraft.m_91087_().f_91062_, List.of(cat.displayName(), hint), mx, my);
        }
    }

    private static void animatePanel() {
        long now = System.currentTimeMillis();
        // Fraction of the 180 ms animation elapsed, clamped to 1; e.g. 90 ms gives 0.5.
        float delta = Math.min(1f, (now - panelAnimationStarted) / (float) ANIMATION_MS);
        float target = panelAnimationOpening ? 1f : 0f;
        // Interpolates from wherever the panel was when toggled, so reversing mid-animation does
        // not jump.
        panelProgress = panelAnimationFrom + (target - panelAnimationFrom) * easeInOutCubic(delta);
        if (delta >= 1f) {
            // Snap exactly to the target so later checks against 0 or 1 hold.
            panelProgress = target;
        }
    }

    private static float easeInOutCubic(float t) {
        // Cubic ease-in for the first half, mirrored ease-out for the second; both give 0.5 at t =
        // 0.5.
        return t < 0.5f ? 4f * t * t * t : 1f - (float) Math.pow(-2f * t + 2f, 3) / 2f;
    }

    private static float easeOutCubic(float t) {
        return 1f - (float) Math.pow(1f - t, 3);
    }

    private static int pulseAlpha(int key) {
        Long started = pulseStarts.get(key);
        if (started == null) {
            return 0;
        }
        long age = System.currentTimeMillis() - started;
        if (age >= PULSE_MS) {
            // Expired pulses are removed here on read, so the map only holds entries younger than
            // 260 ms that are still being drawn.
            pulseStarts.remove(key);
            return 0;
        }
        float t = age / (float) PULSE_MS;
        // Alpha fades from 95 to 0; halfway (t = 0.5) it is round(95 * 0.125) = 12.
        return Math.round(95f * (1f - easeOutCubic(t)));
    }

    private static void drawButton(GuiGraphics g, int x, int y, boolean hover) {
        g.m_280509_(x, y, x + BTN, y + BTN, 0xFF8B8B8B);              // button body
        g.m_280509_(x, y, x + BTN - 1, y + 1, 0xFF373737);            // dark top
        g.m_280509_(x, y, x + 1, y + BTN - 1, 0xFF373737);            // dark left
        g.m_280509_(x + 1, y + BTN - 1, x + BTN, y + BTN, 0xFFFFFFFF); // bright bottom
        g.m_280509_(x + BTN - 1, y + 1, x + BTN, y + BTN, 0xFFFFFFFF); // bright right

        // Pixel-art arrow: "<" when closed (click to open), ">" when open (click to close)
        int ax = x + 2, ay = y + 2;
        int color = hover ? 0xFFFFFF55 : 0xFFFFFFFF;
        for (int c = 0; c < 4; c++) {
            // Four one-pixel columns of heights 2, 4, 6, 8, vertically centered in an 8 pixel box;
            // column order is reversed when open to flip the arrow.
            int h = 2 * (c + 1);
            int cx = ax + 2 + (open ? 3 - c : c);
            g.m_280509_(cx, ay + (8 - h) / 2, cx + 1, ay + (8 - h) / 2 + h, color);
        }
    }

    private static void drawPanel(GuiGraphics g, int x, int y, float progress) {
        // Clamped to 0..255 so the shift into the top byte cannot spill into the colour bits.
        int alpha = Math.max(0, Math.min(255, Math.round(progress * 255f)));
        int shadow = alpha << 24;
        int body = (alpha << 24) | 0xC6C6C6;
        int white = (alpha << 24) | 0xFFFFFF;
        int dark = (alpha << 24) | 0x555555;
        g.m_280509_(x, y, x + PANEL_W, y + PANEL_H, shadow);
        g.m_280509_(x + 1, y + 1, x + PANEL_W - 1, y + PANEL_H - 1, body);
        g.m_280509_(x + 1, y + 1, x + PANEL_W - 1, y + 2, white);
        g.m_280509_(x + 1, y + 1, x + 2, y + PANEL_H - 1, white);
        g.m_280509_(x + PANEL_W - 2, y + 2, x + PANEL_W - 1, y + PANEL_H - 1, dark);
        g.m_280509_(x + 2, y + PANEL_H - 2, x + PANEL_W - 1, y + PANEL_H - 1, dark);
    }

    /** A vanilla item per category, used as that category's icon. */
    private static ItemStack icon(int index) {
        if (icons == null) {
            icons = new ItemStack[] {
                new ItemStack(Items.f_42410_),
                new ItemStack(Items.f_42276_),
                new ItemStack(Items.f_42000_),
                new ItemStack(Items.f_42385_),
                new ItemStack(Items.f_42799_),
                new ItemStack(Items.f_42416_),
                new ItemStack(Items.f_42108_)
            };
        }
        return icons[index];
    }

    private static void drawCell(GuiGraphics g, int x, int y, int index, boolean isSelected, boolean hover, float progress) {
        // slot frame
        g.m_280509_(x, y, x + CELL, y + CELL, 0xFF8B8B8B);
        g.m_280509_(x, y, x + CELL - 1, y + 1, 0xFF373737);
        g.m_280509_(x, y, x + 1, y + CELL - 1, 0xFF373737);
        g.m_280509_(x + 1, y + CELL - 1, x + CELL, y + CELL, 0xFFFFFFFF);
        g.m_280509_(x + CELL - 1, y + 1, x + CELL, y + CELL, 0xFFFFFFFF);

        // selection highlight: soft fill over the cell
        if (isSelected) {
            int alpha = Math.round(176f * progress);
            // Category colour is assumed to be plain RGB; the alpha is ORed into the top byte.
            g.m_280509_(x + 1, y + 1, x + CELL - 1, y + CELL - 1, (alpha << 24) | Category.values()[index].color);
        }
        if (hover) {
            int alpha = Math.round(72f + 48f * progress);
            g.m_280509_(x + 1, y + 1, x + CELL - 1, y + CELL - 1, (alpha << 24) | 0xFFFFFF);
        }

        g.m_280480_(icon(index), x + 1, y + 1); // 16x16 icon inside a 18px cell

        // The pulse map is looked up by category ordinal here; slot pulses are keyed past COUNT.
        int pulse = pulseAlpha(index);
        if (pulse > 0) {
            g.m_280509_(x + 1, y + 1, x + CELL - 1, y + 2, (pulse << 24) | Category.values()[index].color);
            g.m_280509_(x + 1, y + CELL - 2, x + CELL - 1, y + CELL - 1, (pulse << 24) | Category.values()[index].color);
            g.m_280509_(x + 1, y + 1, x + 2, y + CELL - 1, (pulse << 24) | Category.values()[index].color);
            g.m_280509_(x + CELL - 2, y + 1, x + CELL - 1, y + CELL - 1, (pulse << 24) | Category.values()[index].color);
        }
    }

    /**
     * Colored border over each categorized main-inventory slot; slots of the
     * selected category are also tinted while editing.
     */
    @SubscribeEvent
    public static void onForeground(ContainerScreenEvent.Render.Foreground event) {
        if (!(event.getContainerScreen() instanceof InventoryScreen screen)) {
            return;
        }
        // Tint only while the panel is open and shown.
        boolean editing = open && !panelHidden(screen);
        GuiGraphics g = event.getGuiGraphics();
        for (Slot slot : screen.m_6262_().f_38839_) {
            if (!isMainInventorySlot(slot)) {
                continue;
            }
            int cat = ClientSlotData.get(slot.m_150661_());
            Category category = Category.byId(cat);
            if (category == null) {
                continue;
            }
            int x = slot.f_40220_, y = slot.f_40221_;
            int rgb = category.color;
            if (editing && cat == selected) {
                // 0x40 alpha is a faint tint; the border below uses 0xC0 so it stays visible on
                // top of it.
                g.m_280509_(x, y, x + 16, y + 16, 0x40000000 | rgb); // tint
            }
            int pulse = pulseAlpha(COUNT + slot.m_150661_());
            if (pulse > 0) {
                g.m_280509_(x, y, x + 16, y + 16, (pulse << 24) | rgb); // assignment pulse
            }
            int border = 0xC0000000 | rgb;
            g.m_280509_(x, y, x + 16, y + 1, border);            // top
            g.m_280509_(x, y + 15, x + 16, y + 16, border);      // bottom
            g.m_280509_(x, y + 1, x + 1, y + 15, border);        // left
            g.m_280509_(x + 15, y + 1, x + 16, y + 15, border);  // right
        }
    }

    // ------------------------------------------------------------------
    // Input
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) {
            return;
        }
        // see onRender: hidden panel owns no clicks, vanilla keeps them all
        if (panelHidden(screen)) {
            return;
        }

        double mx = event.getMouseX(), my = event.getMouseY();
        int button = event.getButton();

        // Middle click opens the browser only over a cell; elsewhere it falls through to the
        // normal handling.
        if (open && button == 2) {  // middle click: browse the category
            int cell = cellAt(screen, mx, my);
            if (cell >= 0) {
                Minecraft.m_91087_().m_91152_(new FendebexBrowserScreen(Category.values()[cell], screen));
                swallow(event);
                return;
            }
        }

        // 1) Toggle button
        if (inside(mx, my, buttonX(screen), buttonY(screen), BTN, BTN)) {
            if (button == 0) {
                // Start the new animation from the current progress so a toggle during animation
                // reverses smoothly.
                panelAnimationFrom = panelProgress;
                open = !open;
                panelAnimationOpening = open;
                panelAnimationStarted = System.currentTimeMillis();
                if (!open) {
                    // Closing drops the selection so slot clicks stop assigning categories.
                    selected = -1;
                }
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
            }
            // Any button over the toggle is consumed, though only left click toggles.
            swallow(event);
            return;
        }

        // 2) Panel cells (select / click again to clear the active category)
        if (open && inside(mx, my, panelX(screen), panelY(screen), PANEL_W, PANEL_H)) {
            int cell = cellAt(screen, mx, my);
            if (cell >= 0 && button == 0) {
                selected = (selected == cell) ? -1 : cell;
                pulseStarts.put(cell, System.currentTimeMillis());
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
            }
            swallow(event);
            return;
        }

        // 3) Slot clicks — only act while a category is selected
        if (selected < 0) {
            // With no selection slot clicks pass through untouched and vanilla handles them.
            return;
        }
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null || !isMainInventorySlot(slot)) {
            return;
        }
        int invSlot = slot.m_150661_();
        int newCategory;
        if (button == 0) {
            // Left click toggles: assigning the category a slot already has clears it instead.
            newCategory = ClientSlotData.get(invSlot) == selected ? -1 : selected;
        } else if (button == 1) {
            newCategory = -1;
        } else {
            // Other buttons are not consumed, so vanilla still receives them.
            return;
        }

        // Update locally right away, then tell the server.
        ClientSlotData.set(invSlot, newCategory);
        pulseStarts.put(COUNT + invSlot, System.currentTimeMillis());
        Network.CHANNEL.sendToServer(new SetSlotPacket(invSlot, newCategory));
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        swallow(event);
    }

    /** Cancel the click so vanilla doesn't also pick up / place the held item. */
    private static void swallow(ScreenEvent.MouseButtonPressed.Pre event) {
        event.setCanceled(true);
        // onMouseReleased cancels the matching release.
        swallowRelease = true;
    }

    /** Cancels the release that follows a swallowed press, so vanilla doesn't act on it either. */
    @SubscribeEvent
    public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (swallowRelease) {
            swallowRelease = false;
            event.setCanceled(true);
        }
    }

}
