/*
 * Builds a small settings menu with three toggle buttons and a Done button. Each toggle calls a
 * static cycle method on SpeedometermodClient, which changes a shared setting and saves the
 * config, and then relabels itself from the matching text getter. Done and Escape both return to
 * the screen that was open when this menu was created. The game is not paused while the menu is
 * open.
 */
package com.example.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SpeedometerSettingsScreen extends Screen {
    private final Screen parent;

    private Button unitButton;
    private Button positionButton;
    private Button speedModeButton;
    private Button doneButton;

    public SpeedometerSettingsScreen(Screen parent) {
        super(Component.literal("Speedometer Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Buttons are stacked 24 pixels apart starting 50 above the vertical centre, and Done sits
        // 36 below the third button; for a height of 240 the rows are at 70, 94, 118 and 154.
        int startY = this.height / 2 - 50;

        unitButton = Button.builder(
                Component.literal("Units: " + SpeedometermodClient.getUnitText()),
                button -> {
                    // Cycling before reading the text matters, because the label then shows the
                    // new setting; reversing the two lines would show the old one.
                    SpeedometermodClient.cycleUnit();
                    button.setMessage(Component.literal("Units: " + SpeedometermodClient.getUnitText()));
                }
        ).bounds(centerX - 100, startY, 200, 20).build();

        positionButton = Button.builder(
                Component.literal("Position: " + SpeedometermodClient.getPositionText()),
                button -> {
                    SpeedometermodClient.cyclePosition();
                    button.setMessage(Component.literal("Position: " + SpeedometermodClient.getPositionText()));
                }
        ).bounds(centerX - 100, startY + 24, 200, 20).build();

        speedModeButton = Button.builder(
                Component.literal("Speed Mode: " + SpeedometermodClient.getSpeedModeText()),
                button -> {
                    SpeedometermodClient.cycleSpeedMode();
                    button.setMessage(Component.literal("Speed Mode: " + SpeedometermodClient.getSpeedModeText()));
                }
        ).bounds(centerX - 100, startY + 48, 200, 20).build();

        doneButton = Button.builder(
                Component.literal("Done"),
                button -> Minecraft.getInstance().setScreen(parent)
        ).bounds(centerX - 100, startY + 84, 200, 20).build();

        // Buttons are only drawn and clickable once they are registered as renderable widgets.
        this.addRenderableWidget(unitButton);
        this.addRenderableWidget(positionButton);
        this.addRenderableWidget(speedModeButton);
        this.addRenderableWidget(doneButton);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The parent render runs first so the title text is drawn on top of what it produces.
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        // Centered title above the buttons
        String titleText = this.title.getString();
        int titleWidth = this.font.width(titleText);
        int x = (this.width - titleWidth) / 2;
        // The title sits 28 pixels above the first button row, because startY is half the height
        // minus 50. The color -1 has every bit set, and true draws the text with a shadow.
        int y = this.height / 2 - 78;

        graphics.text(this.font, titleText, x, y, -1, true);
    }

    @Override
    public void onClose() {
        // Escape goes back to the parent instead of simply closing, which keeps the same behaviour
        // as the Done button.
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the world running while the menu is open.
        return false;
    }
}
