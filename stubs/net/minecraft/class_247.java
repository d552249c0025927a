// Stand-in for the game's boolean functions on shapes: the two that the mod uses.
package net.minecraft;

public enum class_247 {
    field_1366,
    field_16896
}
