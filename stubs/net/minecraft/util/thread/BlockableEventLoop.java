// Stand-in of Minecraft's net.minecraft.util.thread.BlockableEventLoop (a thread's queue of tasks to run later).
package net.minecraft.util.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BlockableEventLoop<R extends Runnable> {
    private final ConcurrentLinkedQueue<R> pending = new ConcurrentLinkedQueue<>();

    protected BlockableEventLoop(String name) {
    }

    protected BlockableEventLoop() {
        this("loop");
    }

    /** Queues a task to run when the loop next runs its tasks. */
    public void m_6937_(R task) {
        pending.add(task);
    }

    /** Host: whether a queued task may run now (override to hold back tasks that are not due). */
    protected boolean shouldRun(R task) {
        return true;
    }

    /** Host: runs, in queue order, every queued task that may run now (also tasks queued meanwhile); others stay queued. */
    public void runAllTasks() {
        List<R> held = new ArrayList<>();
        R task;
        while ((task = pending.poll()) != null) {
            if (shouldRun(task)) task.run();
            else held.add(task);
        }
        pending.addAll(held);
    }
}
