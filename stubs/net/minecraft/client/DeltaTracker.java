// Stand-in for the game's frame timing.
package net.minecraft.client;

/**
 * Empty in this stub, unlike the game's DeltaTracker, which gives tick deltas and partial ticks.
 */
public interface DeltaTracker {
}
