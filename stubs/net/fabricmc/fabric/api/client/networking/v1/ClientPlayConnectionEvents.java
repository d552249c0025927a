// Stand-in for Fabric API's client connection events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(
            listeners -> (handler, client) -> listeners.forEach(listener -> listener.onPlayDisconnect(handler, client)));

    @FunctionalInterface
    public interface Disconnect {
        /** handler is the connection's network handler, which the stand-in doesn't model. */
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
