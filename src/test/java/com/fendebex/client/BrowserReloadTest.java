/*
 * Checks that the browser's first open restores state from the save file. It writes a JSON file
 * with the window at 30, 12, size 300 x 200, favourite test:c and pin test:d. It then registers
 * four foods a to d and opens the Food browser through BrowserTest's helpers.
 */
package com.fendebex.client;

import static com.fendebex.client.BrowserTest.food;
import static com.fendebex.client.BrowserTest.shown;
import static com.fendebex.client.BrowserTest.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fendebex.Category;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** A later run: the first open reads what an earlier run saved. */
class BrowserReloadTest {
    @Test
    void firstOpenReadsSavedFavouritesPinsAndWindow() throws Exception {
        Minecraft.m_91087_().f_91069_ = Files.createTempDirectory("reload").toFile();
        Path file = Minecraft.m_91087_().f_91069_.toPath().resolve("config/fendebex_browser.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"x\":30,\"y\":12,\"w\":300,\"h\":200,\"favorites\":[\"test:c\"],\"pins\":[\"test:d\"]}");
        for (String name : new String[] {"a", "b", "c", "d"}) food("test", name, name);

        BrowserTest.open(Category.FOOD);

        // The pinned d comes first, then the favourite c, then the rest by name.
        assertEquals(List.of("d", "c", "a", "b"), shown());
        assertEquals(List.of(30, 12, 300, 200), List.of(window()[0], window()[1], window()[2], window()[3]));
    }
}
