/*
 * Pairs an EventType with an untyped payload so both travel together through EventBus.
 */
package app.events;

public class BusEvent {
    public EventType type;
    public Object payload;

    public BusEvent(EventType eventType, Object payload) {
        this.type = eventType;
        this.payload = payload;
    }
}
