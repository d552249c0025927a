// Stand-in for the game's sound manager: it keeps the sounds that play and prints what starts and stops.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_1144 {
    private final Set<class_1109> playing = new LinkedHashSet<>();

    public void method_4873(class_1109 sound) {
        playing.add(sound);
        System.out.println("play " + sound.sound.id() + " at " + sound.pos.field_1352 + " " + sound.pos.field_1351 + " " + sound.pos.field_1350);
    }

    public void method_4870(class_1109 sound) {
        if (playing.remove(sound)) {
            System.out.println("stop " + sound.sound.id());
        }
    }
}
