// Stand-in of Minecraft's net.minecraft.server.TickTask (a task queued on the server for a given tick).
package net.minecraft.server;

public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    /** Host: the server tick this task is meant for. */
    public int getTick() { return tick; }

    @Override
    public void run() { runnable.run(); }
}
