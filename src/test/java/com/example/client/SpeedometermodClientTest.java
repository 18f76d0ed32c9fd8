/*
 * Drives the mod through the stub game in Main, booting it once for the whole class from a
 * settings file with one invalid value while stderr is captured. Each test then plays text
 * commands and compares the HUD and screen text these commands return. The options, player, open
 * screen and key clicks are static and shared across tests, so reset() restores them before each
 * test through the leave command, setScreen and direct field writes.
 */
package com.example.client;

import static com.example.client.SpeedometermodClient.*;
import static net.minecraft.client.main.Main.command;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpeedometermodClientTest {
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static final Minecraft client = Minecraft.getInstance();
    static final Screen pause = new Screen(Component.literal("Pause")) { };
    /**
     * Resolved against the working directory, like the stub loader's config folder, so this is the
     * file SpeedometerConfig reads and writes.
     */
    static final Path FILE = Path.of("config/speedometermod.properties");
    static List<Enum<?>> atStart;

    @BeforeAll
    static void boot() throws Exception {
        Files.createDirectories(FILE.getParent());
        // FAST is not a UnitMode name, so load must warn and keep KMH while still taking
        // speedMode; hudPosition is absent and keeps its default.
        Files.writeString(FILE, "unitMode=FAST\nspeedMode=FULL_3D");
        // Redirected before boot so the entrypoints' output, including the mod's WARN line, lands
        // in log.
        System.setErr(new PrintStream(log, true));
        Main.boot();
        // Captured right after boot, before reset() overwrites the fields for the first test.
        atStart = options();
    }

    @BeforeEach
    void reset() {
        // leave also runs one tick with no player, which lets the next pos command start a fresh
        // measurement.
        command("leave");
        client.setScreen(pause);
        unitMode = UnitMode.KMH;
        hudPosition = HudPosition.BOTTOM_CENTER;
        speedMode = SpeedMode.HORIZONTAL_ONLY;
    }

    static List<Enum<?>> options() {
        return List.of(unitMode, hudPosition, speedMode);
    }

    static String hud() {
        // HUD elements draw before the screen, so the first line of draw output is the speedometer
        // text.
        return command("draw").lines().findFirst().get();
    }

    @Test
    void startRunsBothEntrypointsAndLoadsWhatIsSavedAndValid() {
        assertTrue(log.toString().contains("Hello Fabric world!"));
        assertTrue(log.toString().contains("WARN speedometermod - Unknown unitMode 'FAST'"));
        assertEquals(List.of(UnitMode.KMH, HudPosition.BOTTOM_CENTER, SpeedMode.FULL_3D), atStart);
        command("key O");
        assertInstanceOf(SpeedometerSettingsScreen.class, client.screen);
    }

    @Test
    void speedCoversTheLastTickAndRestartsAfterLeaving() {
        command("pos 0 64 0");
        command("pos 0.28 65 0");
        // 0.28 blocks of horizontal travel in one tick is 0.28 * 20 * 3.6 = 20.16, shown as 20.2
        // km/h; the 1-block rise is ignored in HORIZONTAL_ONLY.
        assertEquals("[20.2 km/h] at 127 180", hud());
        speedMode = SpeedMode.FULL_3D;
        command("pos 0.56 66 0");
        // In 3D the rise counts: sqrt(0.28² + 1²) ≈ 1.0385 blocks, and 1.0385 * 72 ≈ 74.8 km/h.
        assertEquals("[74.8 km/h] at 127 180", hud());
        command("leave");
        command("pos 100 64 0");
        // The x moves from 127 to 130 because "[0.0 km/h]" is one character narrower: (320 - 60) /
        // 2 = 130 against (320 - 66) / 2 = 127.
        assertEquals("[0.0 km/h] at 130 180", hud());
    }

    @Test
    void hudDrawsInTheChosenUnitAndPlaceOnlyWithAPlayer() {
        assertEquals("screen: Pause", command("draw"));
        command("pos 0 64 0");
        command("pos 0.5 64 0");
        unitMode = UnitMode.METERS_PER_SECOND;
        for (String at : List.of("252 8", "8 8", "130 20", "130 180")) {
            cyclePosition();
            // 0.5 blocks per tick is 10.0 m/s; the 60 px label gives x = 320 - 60 - 8 = 252 at the
            // right edge and (320 - 60) / 2 = 130 when centred.
            assertEquals("[10.0 m/s] at " + at, hud());
        }
    }

    @Test
    void keyOUsesEveryQueuedPressInOneTick() {
        KeyMapping.click('O');
        KeyMapping.click('O');
        // Both queued presses must be handled in this first tick, the second tick must open
        // nothing more, and two escapes must then lead back to pause.
        command("tick");
        Screen opened = client.screen;
        command("tick");
        assertSame(opened, client.screen);
        command("esc");
        command("esc");
        assertSame(pause, client.screen);
    }

    @Test
    void settingsButtonsCycleRelabelAndSaveAndDoneGoesBack() throws Exception {
        // With the file gone, load must leave the fields at their reset values; save then writes a
        // fresh file for the clicks below.
        Files.delete(FILE);
        SpeedometerConfig.load();
        assertEquals(List.of(UnitMode.KMH, HudPosition.BOTTOM_CENTER, SpeedMode.HORIZONTAL_ONLY), options());
        SpeedometerConfig.save();
        command("key O");
        for (String y : List.of("80", "100", "124")) {
            command("click 160 " + y);
            // load overwrites the fields from the file, so a click that changed an option without
            // saving would be undone here.
            SpeedometerConfig.load();
        }
        // Labels are centred on x = 160: "Units: m/s" is 60 px wide, giving 160 - 30 = 130, and
        // "Position: Top Right" is 114 px, giving 103.
        assertTrue(command("draw").contains("Units: m/s at 130 76\nPosition: Top Right at 103 100\nSpeed Mode: 3D at 118 124"));
        command("click 160 160");
        assertSame(pause, client.screen);
        // reset() restores the defaults first, so the final load proves the three values came from
        // the file.
        reset();
        SpeedometerConfig.load();
        assertEquals(List.of(UnitMode.METERS_PER_SECOND, HudPosition.TOP_RIGHT, SpeedMode.FULL_3D), options());
    }
}
