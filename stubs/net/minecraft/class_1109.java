// Stand-in for the game's sound instance that plays at a fixed position.
package net.minecraft;

public class class_1109 {
    final class_3414 sound;
    final class_243 pos;

    private class_1109(class_3414 sound, class_243 pos) {
        this.sound = sound;
        this.pos = pos;
    }

    public static class_1109 method_4760(class_3414 sound, class_243 pos) {
        return new class_1109(sound, pos);
    }
}
