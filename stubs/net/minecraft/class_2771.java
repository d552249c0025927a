// Stand-in for the game's slab type.
package net.minecraft;

public enum class_2771 {
    field_12681("bottom"),
    field_12679("top");

    private final String word;

    class_2771(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return word;
    }
}
