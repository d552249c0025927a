// Stand-in for the game's frame clock; the host sets the partial tick of each frame.
package net.minecraft;

public class class_9779 {
    public float partialTick;

    public float method_60637(boolean ignoreFreeze) {
        return partialTick;
    }
}
