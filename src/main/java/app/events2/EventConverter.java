package app.events2;

import util.Checks;

import messaging.MessageEvent;
import messaging.RawEvent;
import messaging.SyncEvent;

/**
 * Converts between RawEvent and MessageEvent.
 */
public final class EventConverter {

    /**
     * Convert an event to a MessageEvent; a MessageEvent is returned as is.
     */
    public static MessageEvent toDashboardEvent(SyncEvent event) {
        // A null event fails here, before the type test, rather than surfacing later as a failed
        // cast.
        Checks.checkNotNull(event, "event");
        if (event instanceof MessageEvent) {
            return (MessageEvent) event;
        }
        // Any SyncEvent that is neither MessageEvent nor RawEvent throws ClassCastException here.
        RawEvent raw = (RawEvent) event;
        // Every flow other than RECV maps to SENT.
        MessageEvent.Direction direction = raw.getFlow() == RawEvent.Flow.RECV
                ? MessageEvent.Direction.RECEIVED : MessageEvent.Direction.SENT;
        return MessageEvent.of(direction, raw.getCategory())
                .withPayload(raw.getPayload())
                .withTimestamp(raw.getTimestamp())
                .build();
    }

    /**
     * Convert an event to a RawEvent; a RawEvent is returned as is.
     */
    public static RawEvent toEpgEvent(SyncEvent event) {
        // A null event fails here, before the type test, rather than surfacing later as a failed
        // cast.
        Checks.checkNotNull(event, "event");
        if (event instanceof RawEvent) {
            return (RawEvent) event;
        }
        MessageEvent msg = (MessageEvent) event;
        // Every direction other than RECEIVED maps to SENT.
        RawEvent.Flow flow = msg.getDirection() == MessageEvent.Direction.RECEIVED
                ? RawEvent.Flow.RECV : RawEvent.Flow.SENT;
        return RawEvent.of(flow, msg.getCategory())
                .withPayload(msg.getPayload())
                .withTimestamp(msg.getTimestamp())
                .build();
    }
}
