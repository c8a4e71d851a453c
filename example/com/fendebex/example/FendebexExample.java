/*
 * Runs the mod end to end without a real game. It registers four items, connects and logs in a
 * server player, then plays a session on the inventory screen and prints what it sees. Every
 * interaction goes through frame and click, which call the screen and the mod's ClientEvents
 * handlers in the host's order. Every observation is read back from the GuiGraphics drawn list by
 * the small finder methods. The client tests import frame, click and the finders, so changing what
 * they match changes those tests too. All state lives in the one Minecraft instance MC and in the
 * player's server and client slot data.
 */
package com.fendebex.example;

import com.fendebex.Category;
import com.fendebex.ClientSlotData;
import com.fendebex.Fendebex;
import com.fendebex.ServerEvents;
import com.fendebex.SlotAssignments;
import com.fendebex.client.ClientEvents;

import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/** Does the host's part once: loads the mod, logs a player in and drives its screens as a player would. */
public final class FendebexExample {
    /**
     * Every helper below reads MC.screen off this one shared instance.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    public static void main(String[] args) throws Exception {
        // Each run gets a fresh temp directory, so files the mod writes under it start absent; the
        // browser tests find config/fendebex_browser.json there.
        MC.f_91069_ = Files.createTempDirectory("fendebex-game").toFile();
        Item bread = item("bread", new Item().edible());
        Item carrot = item("carrot", new Item().edible());
        // Apple is registered only so the browser has a third food besides the two that are picked
        // up later.
        item("apple", new Item().edible());
        Item stone = item("stone", new BlockItem(new Block()));

        // Fendebex is built and the player connected before login, the same order the server tests
        // use when they expect ClientSlotData to be updated.
        new Fendebex();
        ServerPlayer player = new ServerPlayer();
        NetworkRegistry.connect(player);
        // Login sends the player's assignments to the client mirror, as ServerTest checks.
        ServerEvents.onLogin(new PlayerEvent.PlayerLoggedInEvent(player));
        InventoryScreen inventory = new InventoryScreen(player);
        MC.m_91152_(inventory);

        // Clicking at +6 hits the middle of the 12 x 12 button, and orElseThrow stops the run if
        // no button was drawn.
        GuiGraphics.Drawn button = toggleButton(frame(0, 0)).orElseThrow();
        click(button.x() + 6, button.y() + 6, 0);
        // The panel's cells are read only after a pause; PanelTest likewise sleeps 200 ms before
        // reading them.
        Thread.sleep(250);
        GuiGraphics.Drawn food = null;
        for (GuiGraphics.Drawn icon : items(frame(0, 0))) {
            // +8 aims at the icon's centre, as the tests do. The tooltip's first line is the
            // category name, so the Food cell's tooltip is "Food" followed by a line of click
            // hints.
            String tooltip = tooltip(frame(icon.x() + 8, icon.y() + 8));
            System.out.println("panel cell: " + tooltip.replace('\n', '|'));
            if (tooltip.startsWith("Food")) food = icon;
        }
        // With Food selected, the two slot clicks below assign Food to slots 20 and 27 on both the
        // client and the server.
        click(food.x() + 8, food.y() + 8, 0);
        // Slots are matched by their index in the player's container, m_150661_, not by their
        // place in the menu's list. The screen point is the GUI origin plus the slot's offset plus
        // 8.
        for (Slot slot : inventory.m_6262_().f_38839_) {
            if (slot.m_150661_() == 20 || slot.m_150661_() == 27) {
                click(inventory.getGuiLeft() + slot.f_40220_ + 8, inventory.getGuiTop() + slot.f_40221_ + 8, 0);
            }
        }
        System.out.println("assigned on the server: " + assigned(SlotAssignments.get(player)));
        int[] client = new int[SlotAssignments.SLOTS];
        for (int i = 0; i < client.length; i++) client[i] = ClientSlotData.get(i);
        System.out.println("assigned on the client: " + assigned(client));
        // Each Food-assigned slot gets four fills in this colour, so dividing by 4 gives the slot
        // count; with slots 20 and 27 assigned this should print 2.
        System.out.println("slot borders drawn: " + frame(0, 0).drawn.stream().filter(d -> d.color() == (0xC0000000 | Category.FOOD.color)).count() / 4);

        for (ItemStack stack : List.of(new ItemStack(bread, 16), new ItemStack(carrot, 8), new ItemStack(stone, 5))) {
            // The name is taken first because the pickup moves items out of this same stack;
            // ServerTest sees such a stack's count drop from 10 to 6.
            String name = stack.toString();
            ServerEvents.onPickup(new EntityItemPickupEvent(player, new ItemEntity(stack)));
            // Slots 0 to 40 are scanned, the same 41 the server tests fill, and every slot holding
            // the item is printed, so a stack split across slots shows on several lines.
            for (int s = 0; s < 41; s++) {
                ItemStack in = player.m_150109_().m_8020_(s);
                if (in.m_41720_() == stack.m_41720_()) System.out.println("picked up " + name + ": now in slot " + s + " (" + in + ")");
            }
        }

        // Button 2, a middle-click, on the Food cell opens the category browser instead of
        // selecting; the next line prints the screen's class.
        click(food.x() + 8, food.y() + 8, 2);
        System.out.println("screen after middle-click: " + MC.screen.getClass().getSimpleName());
        Thread.sleep(250);
        GuiGraphics browser = frame(0, 0);
        System.out.println("browser: " + texts(browser) + " items " + items(browser).stream().map(d -> d.stack().toString()).toList());
        GuiGraphics.Drawn search = searchBox(browser);
        // Clicking inside the box focuses it, so the typed characters go to the query.
        click(search.x() + 10, search.y() + 8, 0);
        // Characters are fed to m_5534_ one at a time, and the next frame already shows the grid
        // filtered by "car".
        for (char c : "car".toCharArray()) MC.screen.m_5534_(c, 0);
        browser = frame(0, 0);
        System.out.println("search \"car\": " + texts(browser) + " items " + items(browser).stream().map(d -> d.stack().toString()).toList());
        // 256 is Escape, as the printed label says. The screen is reported only after the pause
        // and one m_86600_ call, the same sequence BrowserTest.closeAndWait uses.
        MC.screen.m_7933_(256, 0, 0);
        Thread.sleep(250);
        MC.screen.m_86600_();
        System.out.println("screen after Escape: " + MC.screen.getClass().getSimpleName());
    }

    /**
     * Registers the item under the example namespace and returns it, so callers can build stacks
     * from it.
     */
    private static Item item(String path, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("example", path), item);
    }

    /** Draws the current screen with the mouse at x, y, as the host does each frame. */
    public static GuiGraphics frame(int x, int y) {
        // A fresh GuiGraphics collects every draw of this frame, and the finder methods below
        // filter its drawn list.
        GuiGraphics g = new GuiGraphics();
        Screen screen = MC.screen;
        screen.m_88315_(g, x, y, 0);
        // The foreground event goes only to container screens. It comes after the screen's own
        // drawing and before the Post event, so the mod's layers are recorded after the screen's.
        if (screen instanceof AbstractContainerScreen container) {
            ClientEvents.onForeground(new ContainerScreenEvent.Render.Foreground(container, g));
        }
        ClientEvents.onRender(new ScreenEvent.Render.Post(screen, g, x, y));
        return g;
    }

    /** A press and its release, each offered to the mod before the screen; returns both events. */
    public static List<ScreenEvent> click(int x, int y, int button) {
        // A frame is drawn at the click point first, so the click is handled against the layout as
        // drawn with the mouse there.
        frame(x, y);
        ScreenEvent.MouseButtonPressed.Pre press = new ScreenEvent.MouseButtonPressed.Pre(MC.screen, x, y, button);
        // A cancelled press never reaches the screen; this is how the mod keeps panel and slot
        // clicks from the host.
        ClientEvents.onMousePressed(press);
        if (!press.isCanceled()) MC.screen.m_6375_(x, y, button);
        // MC.screen is read again because the press may have changed the screen.
        ScreenEvent.MouseButtonReleased.Pre release = new ScreenEvent.MouseButtonReleased.Pre(MC.screen, x, y, button);
        ClientEvents.onMouseReleased(release);
        if (!release.isCanceled()) MC.screen.m_6348_(x, y, button);
        return List.of(press, release);
    }

    /** The panel's 12 x 12 toggle button, where it was drawn. */
    public static Optional<GuiGraphics.Drawn> toggleButton(GuiGraphics g) {
        // Takes the first drawn record exactly 12 wide and 12 high. It is empty when none was
        // drawn, which PanelTest relies on when the button is hidden.
        return g.drawn.stream().filter(d -> d.x2() - d.x() == 12 && d.y2() - d.y() == 12).findFirst();
    }

    /** The browser's search box, read off its background fill. */
    public static GuiGraphics.Drawn searchBox(GuiGraphics g) {
        // Only the low 24 bits are compared, so the fill is found whatever its top byte; it throws
        // if no such fill was drawn.
        return g.drawn.stream().filter(d -> (d.color() & 0xFFFFFF) == 0x212127).findFirst().orElseThrow();
    }

    public static List<GuiGraphics.Drawn> items(GuiGraphics g) {
        return g.drawn.stream().filter(d -> d.kind().equals("item")).toList();
    }

    public static List<String> texts(GuiGraphics g) {
        // Empty texts are dropped so they never show up in the lists the tests compare.
        return g.drawn.stream().filter(d -> d.kind().equals("text") && !d.text().isEmpty()).map(GuiGraphics.Drawn::text).toList();
    }

    public static String tooltip(GuiGraphics g) {
        // Returns only the first tooltip, or an empty string when no tooltip was drawn.
        return g.drawn.stream().filter(d -> d.kind().equals("tooltip")).map(GuiGraphics.Drawn::text).findFirst().orElse("");
    }

    private static String assigned(int[] slots) {
        StringBuilder out = new StringBuilder();
        // Negative ids mean unassigned and are skipped; an array holding -1 then 3 gives "slot 1="
        // and Category.byId(3). The trim removes the leading space, and an array with no
        // assignments gives an empty string.
        for (int i = 0; i < slots.length; i++) if (slots[i] >= 0) out.append(" slot ").append(i).append('=').append(Category.byId(slots[i]));
        return out.toString().trim();
    }
}
