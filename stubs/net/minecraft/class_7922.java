// Stand-in for the game's defaulted registry: it knows an entry by any id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class class_7922<T> {
    private final Map<class_2960, T> entries = new HashMap<>();
    private final Function<class_2960, T> factory;

    public class_7922(Function<class_2960, T> factory) {
        this.factory = factory;
    }

    public T method_63535(class_2960 id) {
        return entries.computeIfAbsent(id, factory);
    }
}
