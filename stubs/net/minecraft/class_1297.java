// Stand-in for the game's entity and its collision query.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    public double x;
    public double y;
    public double z;

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** The collision shapes that an entity moving within box meets: the stand-in world has no blocks. */
    public static List<class_265> method_59920(class_1297 entity, class_1937 world, List<class_265> entityCollisions, class_238 box) {
        return new ArrayList<>(entityCollisions);
    }
}
