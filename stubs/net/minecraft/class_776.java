// Stand-in for the game's block renderer: it prints each block that it draws.
package net.minecraft;

public class class_776 {
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        double[] at = matrices.translation();
        System.out.println("render " + state + " at " + at[0] + " " + at[1] + " " + at[2] + " light " + light + " overlay " + overlay);
    }
}
