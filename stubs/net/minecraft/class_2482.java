// Stand-in for the game's slab block: its type property.
package net.minecraft;

public class class_2482 {
    public static final class_2769<class_2771> field_11501 = new class_2769<>("type");
}
