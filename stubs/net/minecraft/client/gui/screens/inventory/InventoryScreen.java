/* Stand-in for Minecraft 26.1's InventoryScreen: the survival inventory with its recipe-book button. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    private static final Identifier INVENTORY_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/inventory.png");

    /** Where init placed the recipe-book button. */
    public ScreenPosition recipeBookButton;

    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player.getInventory(), "Crafting");
    }

    @Override
    protected void init() {
        super.init();
        this.recipeBookButton = this.getRecipeBookButtonPosition();
    }

    @Override
    protected void containerTick() {
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        // Draws only the window texture; Minecraft's inventory screen also draws the player's
        // model inside it.
        graphics.blit(RenderPipelines.GUI_TEXTURED, INVENTORY_LOCATION, this.leftPos, this.topPos, 0, 0,
                this.imageWidth, this.imageHeight, 256, 256);
    }

    protected ScreenPosition getRecipeBookButtonPosition() {
        return new ScreenPosition(this.leftPos + 104, this.height / 2 - 22);
    }
}
