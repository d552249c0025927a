// Stand-in for the game's vertex consumer provider: where vertices would go.
package net.minecraft;

public interface class_4597 {
}
