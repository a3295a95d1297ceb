// Stand-in of Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (common setup; work enqueued here runs after the event).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Host: construct with no arguments, post on the mod bus, then call runEnqueuedWork(). */
public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public FMLCommonSetupEvent() {
    }

    /**
     * The work runs only when the host calls runEnqueuedWork; Forge runs it itself after the
     * event.
     */
    public CompletableFuture<Void> enqueueWork(Runnable r) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(r);
        futures.add(f);
        return f;
    }

    /** Host: runs the enqueued work in order (as Forge does on the main thread after the event); returns how many ran. */
    public int runEnqueuedWork() {
        int n = work.size();
        for (int i = 0; i < n; i++) {
            try {
                work.get(i).run();
                futures.get(i).complete(null);
            } catch (RuntimeException | Error e) {
                futures.get(i).completeExceptionally(e);
                throw e;
            }
        }
        work.clear();
        futures.clear();
        return n;
    }
}
