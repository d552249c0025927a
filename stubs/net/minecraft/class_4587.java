// Stand-in for the game's matrix stack: a stack of translations.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Tracks only translations, unlike the game's stack of full pose matrices.
 */
public class class_4587 {
    private final Deque<double[]> stack = new ArrayDeque<>(List.of(new double[3]));

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22904(double x, double y, double z) {
        double[] top = stack.peek();
        top[0] += x;
        top[1] += y;
        top[2] += z;
    }

    public void method_22909() {
        stack.pop();
    }

    double[] translation() {
        return stack.peek();
    }
}
