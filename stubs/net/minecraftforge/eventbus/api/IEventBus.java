// Stand-in for Forge's IEventBus (the host).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** Calls every registered method whose parameter type the event is an instance of. */
    boolean post(Event event);
}
