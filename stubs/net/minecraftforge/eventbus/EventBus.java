// Stand-in of Forge's net.minecraftforge.eventbus.EventBus (the plain IEventBus implementation used by every bus here).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners run ordered by priority (HIGHEST first), then by registration order. A listener gets every event
 * that is an instance of its parameter type (so a LivingEvent listener also gets LivingHurtEvent). Once an
 * event is cancelled, later listeners run only if they receive cancelled events. Methods of one registered
 * class/object are registered sorted by method name, so the order is the same in every run.
 * A lambda given to addListener(Consumer) has no readable type argument; its type is found by probing:
 * an event its checkcast rejects is remembered as not matching (the listener body is never entered).
 */
public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private long nextOrder;

    public EventBus(String name) {
        this.name = name;
    }

    private static final class Listener {
        final Object owner;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type; // null: found by probing
        final Consumer<Event> call;
        final long order;
        final Map<Class<?>, Boolean> probed = new ConcurrentHashMap<>();

        Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, long order) {
            this.owner = owner;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.call = call;
            this.order = order;
        }
    }

    @Override
    public synchronized void register(Object target) {
        for (Listener l : listeners) {
            if (l.owner == target) return; // already registered
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        Method[] methods = cls.getMethods();
        // Sorting fixes the listener order from run to run; Forge takes methods in the order
        // reflection lists them.
        Arrays.sort(methods, Comparator.comparing(Method::getName)
                .thenComparing(m -> Arrays.toString(m.getParameterTypes())));
        for (Method m : methods) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            if (isClass && !isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m
                        + " to be static because register() was called with a class type");
            }
            if (!isClass && isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m
                        + " to NOT be static because register() was called with an instance");
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m
                        + " has @SubscribeEvent annotation but does not take exactly one Event argument");
            }
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            Consumer<Event> call = e -> {
                try {
                    m.invoke(receiver, e);
                } catch (InvocationTargetException ex) {
                    Throwable cause = ex.getCause();
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error err) throw err;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            };
            listeners.add(new Listener(target, sub.priority(), sub.receiveCanceled(), params[0], call, nextOrder++));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        add(priority, false, typeArgument(consumer), consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(priority, receiveCancelled, eventType, consumer);
    }

    @SuppressWarnings("unchecked")
    private synchronized void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<?> consumer) {
        listeners.add(new Listener(consumer, priority, receiveCanceled, type, (Consumer<Event>) consumer, nextOrder++));
    }

    /** The Event class a Consumer implementation names as its type argument, or null if unreadable (lambdas). */
    private static Class<?> typeArgument(Consumer<?> consumer) {
        for (Class<?> c = consumer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class) {
                    Type arg = pt.getActualTypeArguments()[0];
                    if (arg instanceof Class<?> ac && Event.class.isAssignableFrom(ac)) return ac;
                    if (arg instanceof ParameterizedType pa && pa.getRawType() instanceof Class<?> rc) return rc;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        snapshot.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.order));
        for (Listener l : snapshot) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
            } else {
                Boolean ok = l.probed.get(event.getClass());
                if (ok == null) {
                    // Unlike Forge, which reads a lambda's event type when it is added, the first
                    // event of each class is delivered by trying the call, and a rejected cast
                    // marks that class as not matching.
                    l.probed.put(event.getClass(), probe(l, event));
                } else if (ok) {
                    l.call.accept(event);
                }
            }
        }
        return event.isCanceled();
    }

    /** Calls a listener of unknown type; false if the listener's own cast rejected the event before its body ran. */
    private static boolean probe(Listener l, Event event) {
        try {
            invokeProbe(l.call, event);
            return true;
        } catch (ClassCastException ex) {
            StackTraceElement[] st = ex.getStackTrace();
            if (st.length > 0 && (st[0].getClassName().equals(l.call.getClass().getName())
                    || (st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("invokeProbe")))) {
                return false;
            }
            throw ex;
        }
    }

    private static void invokeProbe(Consumer<Event> call, Event event) {
        call.accept(event);
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
