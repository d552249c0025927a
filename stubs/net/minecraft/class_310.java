// Stand-in for the game client: the host sets its world, player and pause state, and runs its task queue.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_1144 soundManager = new class_1144();
    private final class_776 blockRenderer = new class_776();
    private final class_9779 frameClock = new class_9779();
    /** The loaded world, or null. */
    public class_1937 field_1687;
    public class_1657 field_1724;
    public final class_757 field_1773 = new class_757();
    public boolean paused;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_1493() {
        return paused;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_776 method_1541() {
        return blockRenderer;
    }

    public class_9779 method_61966() {
        return frameClock;
    }

    /** Queues the task; it runs later, in order, when the host calls runTasks(). */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs queued tasks until none is left, those queued meanwhile included. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
