// Stand-in for the game's stairs block: its facing property.
package net.minecraft;

public class class_2510 {
    public static final class_2769<class_2350> field_11571 = new class_2769<>("facing");
}
