/*
 * Keeps client-side copies of moving walls in one shared singleton, keyed by instance id. Packet
 * handling calls spawnWall, updateWall and destroyWall, and the client tick calls tick, which ages
 * each wall and drops it at maxTicks. The renderer and the collision mixin read snapshots from
 * getActiveWalls and place each wall by linear extrapolation from its last synced start point. A
 * sound starts when a wall appears and stops once none remain, and every sound call is deferred to
 * the client thread.
 */
package com.calrelin.spyhitw.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1109;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;

public class ClientWallManager {
    private static final ClientWallManager INSTANCE = new ClientWallManager();
    
    private final Map<UUID, ClientWallInstance> activeWalls = new HashMap<>();
    private boolean musicMuted = false;
    /**
     * Holds the sound currently playing, or null. It is written only inside tasks queued with
     * execute, so the null check in those tasks is what prevents a second copy from starting.
     */
    private class_1109 musicSound;

    private ClientWallManager() {}

    public static ClientWallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Describes one block of a wall, positioned relative to the wall's moving origin. The type and
     * facing codes are turned into a slab half or a stair facing when the block state is built.
     */
    public static class ClientWallComponent {
        public final double offsetX;
        public final double offsetY;
        public final double offsetZ;
        public final String blockId;
        public final byte type; // 0:Full, 1:Bottom, 2:Top, 3:Stair
        public final byte facing; // 0-3 Horizontal

        public ClientWallComponent(double offsetX, double offsetY, double offsetZ, String blockId, byte type, byte facing) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.offsetZ = offsetZ;
            this.blockId = blockId;
            this.type = type;
            this.facing = facing;
        }
    }

    public static class ClientWallInstance {
        public final UUID instanceId;
        public final List<ClientWallComponent> components;
        
        // 在最后一次中心同步时的绝对世界位置
        public double startX;
        public double startY;
        public double startZ;
        
        // 速度向量 (格/Tick)
        public final double vx;
        public final double vy;
        public final double vz;
        
        // 生命周期参数
        public final int maxTicks;
        public int ticksLived;

        public ClientWallInstance(UUID instanceId, List<ClientWallComponent> components, 
                                  double startX, double startY, double startZ, 
                                  double vx, double vy, double vz, int maxTicks) {
            this.instanceId = instanceId;
            this.components = components;
            this.startX = startX;
            this.startY = startY;
            this.startZ = startZ;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
            this.maxTicks = maxTicks;
            this.ticksLived = 0;
        }

        /**
         * Extrapolates linearly as start + velocity × (ticks since last sync + partial tick).
         * Example: startX 10, vx 0.25, ticksLived 4 and partialTicks 0.5 give 10 + 0.25 × 4.5 =
         * 11.125.
         */
        public double getInterpolatedX(float partialTicks) {
            return startX + vx * (ticksLived + partialTicks);
        }

        public double getInterpolatedY(float partialTicks) {
            return startY + vy * (ticksLived + partialTicks);
        }

        public double getInterpolatedZ(float partialTicks) {
            return startZ + vz * (ticksLived + partialTicks);
        }
    }

    public synchronized void spawnWall(UUID instanceId, double startX, double startY, double startZ, double vx, double vy, double vz, int maxTicks, List<ClientWallComponent> components) {
        ClientWallInstance wall = new ClientWallInstance(instanceId, components, startX, startY, startZ, vx, vy, vz, maxTicks);
        // A duplicate id replaces the earlier wall, so its age restarts at zero.
        activeWalls.put(instanceId, wall);
        
        // 未静音且尚未播放时，播放BGM
        if (!musicMuted) {
            // The "already playing" check runs later on the client thread, so spawning many walls
            // still starts at most one sound.
            playClientMusic();
        }
    }

    public synchronized void updateWall(UUID instanceId, double exactX, double exactY, double exactZ) {
        ClientWallInstance wall = activeWalls.get(instanceId);
        if (wall != null) {
            // Rebasing on the server position and zeroing the age restarts extrapolation from this
            // point. Because ticksLived also drives expiry, each update also gives the wall its
            // full maxTicks of life again.
            wall.startX = exactX;
            wall.startY = exactY;
            wall.startZ = exactZ;
            wall.ticksLived = 0; // 重置生命增量，与服务器的绝对位置对齐
        }
    }

    public synchronized void destroyWall(UUID instanceId) {
        activeWalls.remove(instanceId);
        // Removing an unknown id does nothing harmful, and the sound stops once the last wall is
        // gone.
        if (activeWalls.isEmpty()) {
            stopClientMusic();
        }
    }

    public synchronized Collection<ClientWallInstance> getActiveWalls() {
        // Returns a copy so callers can iterate without holding the lock while packets or ticks
        // change the map. The wall objects inside it are the live ones.
        return new ArrayList<>(activeWalls.values());
    }

    public synchronized void tick() {
        // The explicit iterator lets expired entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, ClientWallInstance>> it = activeWalls.entrySet().iterator();
        while (it.hasNext()) {
            ClientWallInstance wall = it.next().getValue();
            wall.ticksLived++;
            // Example: with maxTicks 100 the wall is removed on the 100th tick after its spawn or
            // last update. A maxTicks of 0 or less removes it on the first tick.
            if (wall.ticksLived >= wall.maxTicks) {
                it.remove();
            }
        }
        // While the map is empty this queues a stop task every tick, and that task does nothing
        // once no sound is held.
        if (activeWalls.isEmpty()) {
            stopClientMusic();
        }
    }

    public void setMusicMuted(boolean muted) {
        this.musicMuted = muted;
        if (muted) {
            stopClientMusic();
        } else if (!activeWalls.isEmpty() && musicSound == null) {
            playClientMusic();
        }
    }

    private void playClientMusic() {
        // The sound is positioned at the local player's coordinates at the moment it starts.
        class_310.method_1551().execute(() -> {
            if (musicSound != null) return;
            class_243 pos = new class_243(
                class_310.method_1551().field_1724.method_23317(),
                class_310.method_1551().field_1724.method_23318(),
                class_310.method_1551().field_1724.method_23321()
            );
            musicSound = class_1109.method_4760(
                class_3417.field_23968.comp_349(), pos
            );
            class_310.method_1551().method_1483().method_4873(musicSound);
        });
    }

    private void stopClientMusic() {
        class_310.method_1551().execute(() -> {
            if (musicSound != null) {
                class_310.method_1551().method_1483().method_4870(musicSound);
                musicSound = null;
            }
        });
    }

    public synchronized void clear() {
        activeWalls.clear();
        stopClientMusic();
    }
}
