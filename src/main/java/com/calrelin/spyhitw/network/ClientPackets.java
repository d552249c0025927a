/*
 * Receives server-to-client messages on one payload channel and turns them into calls on the
 * ClientWallManager singleton. registerPackets registers the payload type and a receiver. The
 * receiver reads a leading id byte and then, on the client thread, hands the same input stream to
 * the matching handler. Each handler reads its fields in the fixed order the sender wrote them, so
 * field order here must match the sending side exactly.
 */
package com.calrelin.spyhitw.network;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;
import com.calrelin.spyhitw.game.ClientWallManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ClientPackets {

    /**
     * Values of the first byte of each payload, selecting which handler parses the rest.
     */
    public static final byte PACKET_SPAWN_WALL = 0;
    public static final byte PACKET_UPDATE_WALL = 1;
    public static final byte PACKET_DESTROY_WALL = 2;
    public static final byte PACKET_MUSIC_PREF = 3;

    public static void registerPackets() {
        PayloadTypeRegistry.playS2C().register(SpyPacketsPayload.ID, SpyPacketsPayload.CODEC);

        ClientPlayNetworking.registerGlobalReceiver(SpyPacketsPayload.ID, (payload, context) -> {
            byte[] bytes = payload.data();
            ByteArrayDataInput in = ByteStreams.newDataInput(bytes);

            // An empty payload is dropped here because readByte on an empty stream would throw.
            if (bytes.length == 0) return;

            // Only the id is read on the receiving thread; the remaining bytes are read later
            // inside the client task.
            byte packetId = in.readByte();

            // Handlers run through client().execute so the wall manager is touched only on the
            // client thread; an id outside 0 to 3 matches no case and is ignored.
            context.client().execute(() -> {
                switch (packetId) {
                    case PACKET_SPAWN_WALL:
                        handleSpawnWall(in);
                        break;
                    case PACKET_UPDATE_WALL:
                        handleUpdateWall(in);
                        break;
                    case PACKET_DESTROY_WALL:
                        handleDestroyWall(in);
                        break;
                    case PACKET_MUSIC_PREF:
                        handleMusicPref(in);
                        break;
                }
            });
        });
    }

    private static void handleSpawnWall(ByteArrayDataInput in) {
        // The UUID arrives as two longs, most significant half first.
        UUID wallUUID = new UUID(in.readLong(), in.readLong());
        double startX = in.readDouble();
        double startY = in.readDouble();
        double startZ = in.readDouble();
        double vx = in.readDouble();
        double vy = in.readDouble();
        double vz = in.readDouble();
        int durationTicks = in.readInt();
        // Each component takes 24 bytes of offsets, a readUTF string (2-byte length plus its
        // bytes) and 2 bytes, so count 2 with 5-byte ids reads 2 × 33 = 66 bytes.
        int count = in.readInt();
        List<ClientWallManager.ClientWallComponent> components = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            double relX = in.readDouble();
            double relY = in.readDouble();
            double relZ = in.readDouble();
            String blockId = in.readUTF();
            byte type = in.readByte();
            byte facing = in.readByte();
            components.add(new ClientWallManager.ClientWallComponent(relX, relY, relZ, blockId, type, facing));
        }
        ClientWallManager.getInstance().spawnWall(wallUUID, startX, startY, startZ, vx, vy, vz, durationTicks, components);
    }

    private static void handleUpdateWall(ByteArrayDataInput in) {
        // An update carries only the wall's new absolute position.
        UUID wallUUID = new UUID(in.readLong(), in.readLong());
        double exactX = in.readDouble();
        double exactY = in.readDouble();
        double exactZ = in.readDouble();
        ClientWallManager.getInstance().updateWall(wallUUID, exactX, exactY, exactZ);
    }

    private static void handleDestroyWall(ByteArrayDataInput in) {
        UUID wallUUID = new UUID(in.readLong(), in.readLong());
        ClientWallManager.getInstance().destroyWall(wallUUID);
    }

    private static void handleMusicPref(ByteArrayDataInput in) {
        boolean muted = in.readBoolean();
        ClientWallManager.getInstance().setMusicMuted(muted);
    }


    public record SpyPacketsPayload(byte[] data) implements class_8710 {
        public static final class_8710.class_9154<SpyPacketsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("spyhitw", "packets"));
        /**
         * The encoder writes the raw array and the decoder copies every remaining readable byte,
         * so no length prefix is sent and each payload holds exactly one message.
         */
        public static final class_9139<class_2540, SpyPacketsPayload> CODEC = class_9139.method_56438(
                (payload, buf) -> buf.method_52983(payload.data),
                buf -> {
                    byte[] bytes = new byte[buf.readableBytes()];
                    buf.method_52979(bytes);
                    return new SpyPacketsPayload(bytes);
                }
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
