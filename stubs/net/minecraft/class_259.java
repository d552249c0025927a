// Stand-in for the game's shapes: OR joins two shapes' boxes; AND asks whether boxes overlap with volume.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    public static class_265 method_1073() {
        return new class_265(List.of());
    }

    public static class_265 method_1078(class_238 box) {
        return new class_265(List.of(box));
    }

    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return method_1078(new class_238(minX, minY, minZ, maxX, maxY, maxZ));
    }

    /**
     * Accepts only OR and just concatenates box lists, whereas the game accepts any boolean
     * function and merges the shapes.
     */
    public static class_265 method_1082(class_265 a, class_265 b, class_247 function) {
        if (function != class_247.field_1366) {
            throw new UnsupportedOperationException("the stand-in joins shapes by OR only");
        }
        List<class_238> boxes = new ArrayList<>(a.method_1090());
        boxes.addAll(b.method_1090());
        return new class_265(boxes);
    }

    public static boolean method_1074(class_265 a, class_265 b, class_247 function) {
        if (function != class_247.field_16896) {
            throw new UnsupportedOperationException("the stand-in tests shapes by AND only");
        }
        return a.method_1090().stream().anyMatch(x -> b.method_1090().stream().anyMatch(x::overlaps));
    }
}
