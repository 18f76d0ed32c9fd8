/*
 * Measures and displays the local player's speed on the client. At startup it loads the config,
 * binds a key (O by default) that opens the settings screen, and registers two callbacks. The
 * end-of-tick callback turns the change in player position since the previous tick into meters per
 * second. The HUD callback reads that value and draws it in the chosen unit and corner. Both
 * callbacks and the settings screen share the static mode fields and the speed value, and the
 * cycle methods save the config after each change.
 */
package com.example.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class SpeedometermodClient implements ClientModInitializer {

    public enum UnitMode {
        KMH,
        METERS_PER_SECOND
    }

    public enum HudPosition {
        TOP_CENTER,
        BOTTOM_CENTER,
        TOP_RIGHT,
        TOP_LEFT
    }
    public enum SpeedMode {
        FULL_3D,
        HORIZONTAL_ONLY
    }

    /**
     * These are public mutable settings that the tick and HUD callbacks read on every call and
     * that the cycle methods change.
     */
    public static UnitMode unitMode = UnitMode.KMH;
    public static HudPosition hudPosition = HudPosition.BOTTOM_CENTER;
    public static SpeedMode speedMode = SpeedMode.HORIZONTAL_ONLY;

    private static double lastX;
    private static double lastY;
    private static double lastZ;
    /**
     * When this is false there is no baseline position, so the next tick only records one and
     * reports zero.
     */
    private static boolean hasLastPos = false;
    private static double speedMetersPerSecond = 0.0;

    private static KeyMapping openMenuKey;
    private static final KeyMapping.Category SPEEDOMETER_CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("speedometer", "general"));

    @Override
    public void onInitializeClient() {

        SpeedometerConfig.load();

        openMenuKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                        "key.speedometer.open_menu",
                        InputConstants.Type.KEYSYM,
                        GLFW.GLFW_KEY_O,
                        SPEEDOMETER_CATEGORY
                )
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press in this tick. Each press opens a new menu whose
            // parent is the screen current at that moment.
            while (openMenuKey.consumeClick()) {
                client.setScreen(new SpeedometerSettingsScreen(client.screen));
            }

            LocalPlayer player = client.player;
            // With no player, the baseline is dropped so that after joining a world the first
            // position is not compared with a stale one, which would give a huge one-tick speed.
            if (player == null) {
                hasLastPos = false;
                speedMetersPerSecond = 0.0;
                return;
            }

            double x = player.getX();
            double y = player.getY();
            double z = player.getZ();

            if (!hasLastPos) {
                lastX = x;
                lastY = y;
                lastZ = z;
                hasLastPos = true;
                speedMetersPerSecond = 0.0;
                return;
            }

            double dx = x - lastX;
            double dy = y - lastY;
            double dz = z - lastZ;

            double blocksPerTick;
            // For example, dx=0.3 and dz=0.4 give 0.5 blocks per tick, which is 10 m/s or 36 km/h.
            // In FULL_3D mode, falling or jumping also adds to the speed.
            if (speedMode == SpeedMode.HORIZONTAL_ONLY) {
                // HORIZONTAL_ONLY: ignoruje Y úplne
                blocksPerTick = Math.sqrt(dx * dx + dz * dz);
            } else {
                // FULL_3D: klasická rýchlosť vrátane Y
                blocksPerTick = Math.sqrt(dx * dx + dy * dy + dz * dz);
            }

            // The value is multiplied by 20 because of 20 ticks per second, and one block is
            // counted as one meter. A teleport shows up as a one-tick spike.
            speedMetersPerSecond = blocksPerTick * 20.0;

            // The baseline is updated only after the delta is used, so each tick measures movement
            // since the previous tick.
            lastX = x;
            lastY = y;
            lastZ = z;
        });

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("speedometer", "hud"),
                (guiGraphics, tickCounter) -> {
                    Minecraft client = Minecraft.getInstance();
                    // Nothing is drawn until a player and a font exist.
                    if (client.player == null || client.font == null) return;

                    String text;
                    if (unitMode == UnitMode.KMH) {
                        // Multiplying by 3.6 converts meters per second to kilometers per hour.
                        double kmh = speedMetersPerSecond * 3.6;
                        text = String.format("[%.1f km/h]", kmh);
                    } else {
                        text = String.format("[%.1f m/s]", speedMetersPerSecond);
                    }

                    int screenWidth = client.getWindow().getGuiScaledWidth();
                    int screenHeight = client.getWindow().getGuiScaledHeight();
                    int textWidth = client.font.width(text);

                    int x;
                    int y;
                    // With a width of 320 and text 60 wide, the centred layouts use x=130 and
                    // TOP_RIGHT uses x=252. BOTTOM_CENTER is placed 60 pixels above the bottom
                    // edge.
                    switch (hudPosition) {
                        case TOP_CENTER -> {
                            x = (screenWidth - textWidth) / 2;
                            y = 20;
                        }
                        case BOTTOM_CENTER -> {
                            x = (screenWidth - textWidth) / 2;
                            y = screenHeight - 60;
                        }
                        case TOP_RIGHT -> {
                            x = screenWidth - textWidth - 8;
                            y = 8;
                        }
                        case TOP_LEFT -> {
                            x = 8;
                            y = 8;
                        }
                        default -> {
                            x = (screenWidth - textWidth) / 2;
                            y = 8;
                        }
                    }

                    guiGraphics.text(client.font, text, x, y, -1, true);

                }
        );

    }

    public static String getUnitText() {
        // Any mode other than KMH is labelled as m/s.
        return unitMode == UnitMode.KMH ? "km/h" : "m/s";
    }

    public static String getPositionText() {
        // This switch expression has no default, so a new HudPosition constant will not compile
        // until a case is added here and in cyclePosition.
        return switch (hudPosition) {
            case TOP_CENTER -> "Top Center";
            case BOTTOM_CENTER -> "Bottom Center";
            case TOP_RIGHT -> "Top Right";
            case TOP_LEFT -> "Top Left";
        };
    }

    public static String getSpeedModeText() {
        return speedMode == SpeedMode.FULL_3D ? "3D" : "Horizontal Only";
    }

    public static void cycleUnit() {
        unitMode = (unitMode == UnitMode.KMH) ? UnitMode.METERS_PER_SECOND : UnitMode.KMH;
        SpeedometerConfig.save();
    }

    public static void cyclePosition() {
        // The cycle runs top centre, bottom centre, top right, top left and back to top centre.
        // This order is written out explicitly rather than following the enum order.
        hudPosition = switch (hudPosition) {
            case TOP_CENTER -> HudPosition.BOTTOM_CENTER;
            case BOTTOM_CENTER -> HudPosition.TOP_RIGHT;
            case TOP_RIGHT -> HudPosition.TOP_LEFT;
            case TOP_LEFT -> HudPosition.TOP_CENTER;
        };
        SpeedometerConfig.save();
    }

    public static void cycleSpeedMode() {
        // Each change is written out at once, so a setting survives a restart without a separate
        // save step.
        speedMode = (speedMode == SpeedMode.FULL_3D) ? SpeedMode.HORIZONTAL_ONLY : SpeedMode.FULL_3D;
        SpeedometerConfig.save();
    }

}
