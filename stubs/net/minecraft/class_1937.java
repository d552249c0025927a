// Stand-in for the game's world: it holds no blocks.
package net.minecraft;

public class class_1937 {
    private final boolean clientSide;

    public class_1937(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean method_8608() {
        return clientSide;
    }
}
