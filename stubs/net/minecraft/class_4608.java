// Stand-in for the game's overlay texture.
package net.minecraft;

public final class class_4608 {
    /** No overlay: u 0 and v 10, packed as u | v << 16. */
    public static final int field_21444 = 10 << 16;
}
