// Stand-in for the game client with Fabric Loader: boots the mod from fabric.mod.json, then plays typed commands.
package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.util.Scanner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

public final class Main {
    public static void main(String[] args) throws Exception {
        boot();
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            System.out.println(command(input.nextLine()));
        }
    }

    public static void boot() throws ReflectiveOperationException {
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    public static String command(String line) {
        Minecraft client = Minecraft.getInstance();
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "pos" -> client.player = new LocalPlayer(number(words[1]), number(words[2]), number(words[3]));
                case "leave" -> client.player = null;
                case "tick" -> { }
                case "key" -> KeyMapping.click(Character.toUpperCase(words[1].charAt(0)));
                case "click", "esc" -> {
                    if (client.screen == null) return "no screen open";
                    if (words[0].equals("esc")) client.screen.onClose();
                    else if (!client.screen.mouseClicked(number(words[1]), number(words[2]))) return "nothing there";
                    return screen(client);
                }
                case "draw" -> {
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                    HudElementRegistry.ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, new DeltaTracker() { }));
                    if (client.screen != null) client.screen.extractRenderState(graphics, 0, 0, 0f);
                    graphics.texts.add(screen(client));
                    return String.join("\n", graphics.texts);
                }
                default -> {
                    return "not understood: " + line;
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return "not understood: " + line;
        }
        // Each command that does not return early counts as one tick here, so the listeners run
        // once per pos, leave, tick or key command; the game ticks on its own, about twenty times
        // a second.
        ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(client));
        return "tick, " + screen(client);
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static String screen(Minecraft client) {
        return "screen: " + (client.screen == null ? "none" : client.screen.getTitle().getString());
    }
}
