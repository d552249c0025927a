// Stand-in for the game's sound events: the one music event that the mod plays.
package net.minecraft;

public final class class_3417 {
    private static final class_3414 MUSIC = new class_3414(class_2960.method_60655("minecraft", "music_disc.pigstep"));
    public static final class_6880<class_3414> field_23968 = () -> MUSIC;
}
