// Stand-in for the game's player: only its position.
package net.minecraft.client.player;

public record LocalPlayer(double getX, double getY, double getZ) {
}
