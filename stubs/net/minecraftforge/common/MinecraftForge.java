// Stand-in for Forge's MinecraftForge (the host): the game's event bus.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new IEventBus() {
        private record Listener(Object target, Method method) { }

        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            Class<?> type = isClass ? (Class<?>) target : target.getClass();
            for (Method m : type.getMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1
                        || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                listeners.add(new Listener(isClass ? null : target, m));
            }
        }

        @Override
        public boolean post(Event event) {
            for (Listener l : listeners) {
                if (!l.method().getParameterTypes()[0].isInstance(event)) continue;
                try {
                    l.method().invoke(l.target(), event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Always false here, while Forge's post returns true when a cancelable event was
            // cancelled; this stub also ignores priorities, running listeners in registration
            // order.
            return false;
        }
    };
}
