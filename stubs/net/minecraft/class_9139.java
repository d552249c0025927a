// Stand-in for the game's packet codec. The client only decodes, so the encoder is not kept.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

@FunctionalInterface
public interface class_9139<B, V> {
    V decode(B buf);

    static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return decoder::apply;
    }
}
