// Stand-in for the game's horizontal directions.
package net.minecraft;

/**
 * Only four values here; the game's direction type also has up and down.
 */
public enum class_2350 {
    field_11043("north"),
    field_11035("south"),
    field_11034("east"),
    field_11039("west");

    private final String word;

    class_2350(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return word;
    }
}
