// Stand-in for Forge's Event (the host): the base of everything posted on the bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
