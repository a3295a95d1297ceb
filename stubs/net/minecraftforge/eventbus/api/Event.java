// Stand-in of Forge's net.minecraftforge.eventbus.api.Event (base of all events; cancel state for @Cancelable ones).
package net.minecraftforge.eventbus.api;

public class Event {
    private static final ClassValue<Boolean> CANCELABLE = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                if (c.isAnnotationPresent(Cancelable.class)) return true;
            }
            return false;
        }
    };

    private boolean canceled;

    public Event() {
    }

    /** True when this event's class or one of its superclasses is annotated @Cancelable. */
    public boolean isCancelable() {
        return CANCELABLE.get(getClass());
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }
}
