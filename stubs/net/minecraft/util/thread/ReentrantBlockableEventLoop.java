// Stand-in of Minecraft's net.minecraft.util.thread.ReentrantBlockableEventLoop (a task loop that may run tasks from inside a task).
package net.minecraft.util.thread;

public abstract class ReentrantBlockableEventLoop<R extends Runnable> extends BlockableEventLoop<R> {
    protected ReentrantBlockableEventLoop(String name) {
        super(name);
    }

    protected ReentrantBlockableEventLoop() {
        super();
    }
}
