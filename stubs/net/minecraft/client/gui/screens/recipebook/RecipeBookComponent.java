// Stand-in for the host's net.minecraft.client.gui.screens.recipebook.RecipeBookComponent: only whether it is shown.
package net.minecraft.client.gui.screens.recipebook;

public class RecipeBookComponent {
    private boolean visible;

    /** Host setter: shows or hides the recipe book. */
    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean m_100385_() {
        return visible;
    }
}
