// Stand-in for the game's block state property.
package net.minecraft;

public final class class_2769<T> {
    private final String name;

    class_2769(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
