// Stand-in for the game's block position: the origin, where the mod asks for a block's shape.
package net.minecraft;

public final class class_2338 {
    public static final class_2338 field_10980 = new class_2338();

    private class_2338() {
    }
}
