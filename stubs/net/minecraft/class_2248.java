// Stand-in for the game's block: a path ending in _slab has the slab type, one ending in _stairs the facing.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    private final class_2680 defaultState;

    class_2248(class_2960 id) {
        if (id.path().endsWith("_slab")) {
            defaultState = new class_2680(id, Map.of(class_2482.field_11501, class_2771.field_12681));
        } else if (id.path().endsWith("_stairs")) {
            defaultState = new class_2680(id, Map.of(class_2510.field_11571, class_2350.field_11043));
        } else {
            defaultState = new class_2680(id, Map.of());
        }
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
