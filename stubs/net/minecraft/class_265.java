// Stand-in for the game's collision shape: a list of boxes.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /**
     * Boxes come back exactly as given, not merged as in the game.
     */
    public List<class_238> method_1090() {
        return boxes;
    }

    public class_265 method_1096(double dx, double dy, double dz) {
        return new class_265(boxes.stream().map(b -> new class_238(b.field_1323 + dx, b.field_1322 + dy, b.field_1321 + dz,
                b.field_1320 + dx, b.field_1325 + dy, b.field_1324 + dz)).toList());
    }
}
