/*
 * Drives the mod's client entry point through one shared Host and checks what it prints: sound
 * starts and stops, rendered block states with positions, and collision shapes. The host is built
 * once, when the class loads, and every test reuses it after reset() has put it back to a known
 * state. Payload builds binary packets that are sent as hex through the host's packet command.
 * Commands run in the given order, and their printed lines are compared exactly, except in the
 * collision test, which sorts them first.
 */
package com.calrelin.spyhitw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod through the host example, as fabric.mod.json and the mixin config start it. */
class SpyHITWClientTest {
    private static final String STOP = "stop minecraft:music_disc.pigstep";
    private static Host host;
    /**
     * Building the host runs the mod's initializer, so its startup line is captured here, once for
     * the whole class.
     */
    private static final List<String> START = output(() -> host = new Host());

    interface Action {
        void run() throws Exception;
    }

    /**
     * Sends System.out to a UTF-8 buffer while the action runs and returns what was printed, one
     * element per line. The finally restores the real stream even when the action throws. Checked
     * exceptions are rethrown as AssertionError, so a failing command fails the test.
     */
    private static List<String> output(Action action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(out);
        }
        // lines() drops the trailing line break, so one println gives one element and no output
        // gives an empty list.
        return bytes.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /**
     * All commands share one capture, so their output comes back in one list, in command order.
     */
    private static List<String> run(String... commands) {
        return output(() -> {
            for (String command : commands) {
                host.run(command);
            }
        });
    }

    private static String play(double x, double y, double z) {
        return "play minecraft:music_disc.pigstep at " + x + " " + y + " " + z;
    }

    private static String render(String state, double x, double y, double z) {
        return "render minecraft:" + state + " at " + x + " " + y + " " + z + " light 15728880 overlay 655360";
    }

    /** Writes a payload in the order that ClientPackets reads it. */
    private static final class Payload {
        private final ByteArrayDataOutput out = ByteStreams.newDataOutput();

        /**
         * Every payload starts with this header: the id as one byte, a long 0, then wall as a
         * long. So new Payload(2, 1) is a 17-byte packet with id 2 for wall 1.
         */
        Payload(int packetId, long wall) {
            out.writeByte(packetId);
            out.writeLong(0);
            out.writeLong(wall);
        }

        /**
         * Body of id 0: position and velocity as six doubles, then maxTicks and count as ints. The
         * caller must append count components with component().
         */
        static Payload spawn(long wall, double x, double y, double z, double vx, double vy, double vz, int maxTicks, int count) {
            Payload payload = new Payload(0, wall).doubles(x, y, z, vx, vy, vz);
            payload.out.writeInt(maxTicks);
            payload.out.writeInt(count);
            return payload;
        }

        Payload doubles(double... values) {
            for (double value : values) {
                out.writeDouble(value);
            }
            return this;
        }

        /**
         * writeUTF puts a two-byte length before the block name; type and facing take one byte
         * each.
         */
        Payload component(double x, double y, double z, String block, int type, int facing) {
            doubles(x, y, z);
            out.writeUTF(block);
            out.writeByte(type);
            out.writeByte(facing);
            return this;
        }

        @Override
        public String toString() {
            return "packet " + HexFormat.of().formatHex(out.toByteArray());
        }
    }

    /**
     * A single stone block at the wall's own position, moving only along x.
     */
    private static String stone(long wall, double x, double y, double z, double vx, int maxTicks) {
        return Payload.spawn(wall, x, y, z, vx, 0, 0, maxTicks, 1).component(0, 0, 0, "stone", 0, 0).toString();
    }

    @BeforeEach
    void reset() {
        // Disconnect clears any walls and music. Packet 0300 undoes the mute that 0301 sets (see
        // musicPreferenceMutesAndUnmutes).
        run("disconnect", "packet 0300", "paused false", "spectator false", "player 0 0 0");
    }

    @Test
    void startRegistersCodecReceiverAndListeners() {
        assertEquals(List.of("SpyHITW Client Mod Initialized!"), START);
        // Rendered positions are the wall position minus 0.5 on x and z, minus the player's
        // position. After one tick at vx 1, x is 0.5 + 1 − 0.5 = 1. After disconnect, render
        // prints nothing.
        assertEquals(List.of(play(0, 0, 0), render("stone", 1, 0, 0), STOP),
                run(stone(1, 0.5, 0, 0.5, 1, 100), "tick", "render 0", "disconnect", "render 0"));
    }

    @Test
    void spawnPlacesComponentsAndPlaysMusicAtPlayer() {
        String spawn = Payload.spawn(1, 10.5, 64, 20.5, 0, 0, 0, 100, 3)
                .component(0, 0, 0, "stone", 0, 0).component(0, 1, 0, "stone", 0, 0).component(2, 0, -1, "dirt", 0, 0).toString();
        // Here x is 10.5 − 0.5 − 1 = 9, y is 64 − 2 = 62 and z is 20.5 − 0.5 − 3 = 17. The dirt at
        // offset (2, 0, −1) gives 11, 62, 16. Music plays at the player.
        assertEquals(List.of(play(1, 2, 3), render("stone", 9, 62, 17), render("stone", 9, 63, 17), render("dirt", 11, 62, 16)),
                run("player 1 2 3", spawn, "render 0"));
    }

    @Test
    void updateResyncsPositionAndRestartsExtrapolation() {
        run(stone(1, 0.5, 0, 0.5, 1, 100), "tick 3");
        String update = new Payload(1, 1).doubles(20.5, 64, 0.5).toString();
        // The velocity survives the update and extrapolation restarts from the new position: x =
        // 20.5 + 0.5 × 1 − 0.5 = 20.5, z = 0.5 − 0.5 = 0.
        assertEquals(List.of(render("stone", 20.5, 64, 0)), run(update, "render 0.5"));
    }

    @Test
    void destroyRemovesWallAndStopsMusicWithTheLast() {
        run(stone(1, 0.5, 0, 0.5, 0, 100), stone(2, 5.5, 0, 0.5, 0, 100));
        // Destroying wall 1 leaves only the wall at 5.5, rendered at 5. Destroying the last wall
        // prints the stop.
        assertEquals(List.of(render("stone", 5, 0, 0)), run(new Payload(2, 1).toString(), "render 0"));
        assertEquals(List.of(STOP), run(new Payload(2, 2).toString(), "render 0"));
    }

    @Test
    void musicPreferenceMutesAndUnmutes() {
        run(stone(1, 0.5, 0, 0.5, 0, 100));
        // Muting stops the playing music, and a later spawn stays silent. Unmuting plays it again
        // at the player.
        assertEquals(List.of(STOP), run("packet 0301", stone(2, 0.5, 0, 0.5, 0, 100)));
        assertEquals(List.of(play(0, 0, 0)), run("packet 0300"));
    }

    @Test
    void ticksAdvanceExpireAndFreezeWhilePaused() {
        run(Payload.spawn(1, 0.5, 0, 0.5, 0.5, 0.25, -1, 3, 1).component(0, 0, 0, "stone", 0, 0).toString(), "tick 2");
        // After two ticks the position is (0.5 + 1, 0 + 0.5, 0.5 − 2), which renders at (1, 0.5,
        // −2). While paused, five ticks move nothing.
        assertEquals(List.of(render("stone", 1, 0.5, -2)), run("paused true", "tick 5", "render 0"));
        // The third unpaused tick reaches maxTicks 3, so the wall is gone and the music stops.
        assertEquals(List.of(STOP), run("paused false", "tick", "render 0"));
    }

    @Test
    void disconnectClearsWallsAndMusic() {
        run(stone(1, 0.5, 0, 0.5, 0, 100), stone(2, 5.5, 0, 0.5, 0, 100));
        // Only one stop is printed for two walls; render and tick print nothing afterwards.
        assertEquals(List.of(STOP), run("disconnect", "render 0", "tick"));
    }

    @Test
    void renderInterpolatesAndResolvesSlabsAndStairs() {
        // Type 1 and 2 give bottom and top slabs; type 3 gives stairs with facing 0 to 3.
        Payload spawn = Payload.spawn(1, 0.5, 0, 0.5, 1, 0, 0, 100, 6)
                .component(0, 0, 0, "oak_slab", 1, 0).component(1, 0, 0, "oak_slab", 2, 0);
        for (int facing = 0; facing < 4; facing++) {
            spawn.component(2 + facing, 0, 0, "oak_stairs", 3, facing);
        }
        run(spawn.toString(), "tick", "player 0 1 0");
        // With the player at 0 1 0, after one tick at vx 1 and partial 0.25, each block renders at
        // x = 0.5 + 1 + 0.25 − 0.5 + offset = 1.25 + offset and y = −1.
        assertEquals(List.of(render("oak_slab[type=bottom]", 1.25, -1, 0), render("oak_slab[type=top]", 2.25, -1, 0),
                render("oak_stairs[facing=north]", 3.25, -1, 0), render("oak_stairs[facing=south]", 4.25, -1, 0),
                render("oak_stairs[facing=east]", 5.25, -1, 0), render("oak_stairs[facing=west]", 6.25, -1, 0)),
                run("render 0.25"));
    }

    @Test
    void collisionGivesThinStretchedShapesAcrossTheMotion() {
        run(Payload.spawn(1, 0.5, 0, 0.5, 0.4, 0, 0, 100, 4).component(0, 0, 0, "stone", 0, 0)
                        .component(0, 1, 0, "oak_fence", 0, 0).component(0, 0, 1, "cobblestone_wall", 0, 0)
                        .component(0, 0, -1, "iron_bars", 0, 0).toString(),
                Payload.spawn(2, 0.5, 2, 0.5, 0, 0, -0.4, 100, 1).component(0, 0, 0, "oak_fence", 0, 0).toString());
        // Each shape is extended by 0.5 in its wall's direction of motion, e.g. stone 0..1 on x
        // becomes 0..1.5. The second wall's fence moves along −z, so its z range −0.125..0.625
        // stays thin while x spans 0..1. Lines are sorted so the order in which shapes come back
        // doesn't matter.
        assertEquals(List.of("shape 0.0 0.0 0.0 1.5 1.0 1.0", "shape 0.0 2.0 -0.125 1.0 3.5 0.625",
                        "shape 0.25 0.0 1.0 1.25 1.5 2.0", "shape 0.375 1.0 0.0 1.125 2.5 1.0",
                        "shape 0.4375 0.0 -1.0 1.0625 1.0 0.0"),
                run("collide -0.5 0 -0.5 1.5 2 1.5").stream().sorted().toList());
    }

    @Test
    void malformedPacketsAreIgnored() {
        run(stone(1, 0.5, 0, 0.5, 0, 100));
        // An empty packet, the unknown id 07 and an update for a wall 9 that doesn't exist all
        // leave wall 1 at its spawn place.
        assertEquals(List.of(render("stone", 0, 0, 0)),
                run("packet", "packet 07", new Payload(1, 9).doubles(5, 5, 5).toString(), "render 0"));
    }

    @Test
    void collisionLeavesTheListAloneForSpectatorsDistantBoxesAndAir() {
        run(Payload.spawn(1, 0.5, 0, 0.5, 0, 0, 0, 100, 2).component(0, 0, 0, "air", 0, 0)
                .component(0, 2, 0, "stone", 0, 0).toString());
        // A box far from the wall and spectator mode give no shapes. Air adds none, so only the
        // still stone at y 2 remains, unstretched.
        assertEquals(List.of("no shapes", "no shapes", "shape 0.0 2.0 0.0 1.0 3.0 1.0"),
                run("collide 5 0 5 6 2 6", "spectator true", "collide 0 0 0 1 3 1", "spectator false", "collide 0 0 0 1 3 1"));
    }
}
