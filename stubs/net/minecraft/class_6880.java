// Stand-in for the game's registry entry.
package net.minecraft;

@FunctionalInterface
public interface class_6880<T> {
    T comp_349();
}
