// Stand-in for the host's net.minecraft.client.gui.screens.inventory.InventoryScreen: the player's inventory slots and a recipe book.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class InventoryScreen extends AbstractContainerScreen {
    private final RecipeBookComponent recipeBook = new RecipeBookComponent();

    public InventoryScreen(Player player) {
        // Unlike the real inventory menu, no crafting result or two-by-two grid slots are added,
        // so list positions differ.
        super(new AbstractContainerMenu(), Component.m_237113_("Inventory"));
        Inventory inv = player.m_150109_();
        for (int i = 0; i < 4; i++) m_6262_().f_38839_.add(new Slot(inv, 39 - i, 8, 8 + i * 18));  // armour
        for (int i = 9; i < 36; i++) m_6262_().f_38839_.add(new Slot(inv, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) m_6262_().f_38839_.add(new Slot(inv, i, 8 + i * 18, 142));      // hotbar
        m_6262_().f_38839_.add(new Slot(inv, 40, 77, 62));                                          // offhand
    }

    public RecipeBookComponent m_5564_() {
        return recipeBook;
    }
}
