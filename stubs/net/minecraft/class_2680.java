// Stand-in for the game's block state: air has no collision, a slab half a block, all else the full cube.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2680 {
    private final class_2960 id;
    private final Map<class_2769<?>, Object> values;

    class_2680(class_2960 id, Map<class_2769<?>, Object> values) {
        this.id = id;
        this.values = values;
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    public <T, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!method_28498(property)) {
            throw new IllegalArgumentException(id + " has no property " + property);
        }
        Map<class_2769<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new class_2680(id, changed);
    }

    /**
     * Here only air and slabs differ from the full cube, whereas the game gives stairs, fences,
     * walls and bars their own collision shapes. World and pos are ignored.
     */
    public class_265 method_26220(class_1937 world, class_2338 pos) {
        Object slabType = values.get(class_2482.field_11501);
        if (id.path().equals("air")) {
            return class_259.method_1073();
        } else if (slabType == class_2771.field_12681) {
            return class_259.method_1081(0, 0, 0, 1, 0.5, 1);
        } else if (slabType == class_2771.field_12679) {
            return class_259.method_1081(0, 0.5, 0, 1, 1, 1);
        }
        return class_259.method_1081(0, 0, 0, 1, 1, 1);
    }

    /** Reads like minecraft:oak_slab[type=top]. */
    @Override
    public String toString() {
        if (values.isEmpty()) {
            return id.toString();
        }
        return id + values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]"));
    }
}
