// Stand-in for Fabric API's client networking: it keeps the receiver of each payload id, and
// receive() is how the host delivers a payload's raw bytes from the server.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    /** Decodes the bytes with the codec registered for the channel and hands the payload to its receiver. */
    public static void receive(class_2960 channel, byte[] bytes) {
        class_8710.class_9154<?> id = new class_8710.class_9154<>(channel);
        class_9139<class_2540, ?> codec = PayloadTypeRegistry.playS2C().codec(id);
        PlayPayloadHandler<?> handler = RECEIVERS.get(id);
        if (codec == null || handler == null) {
            throw new IllegalStateException("no codec or receiver for payload " + channel);
        }
        deliver(handler, codec.decode(new class_2540(Unpooled.wrappedBuffer(bytes))));
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliver(PlayPayloadHandler<T> handler, Object payload) {
        handler.receive((T) payload, class_310::method_1551);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
