package app.events2;

import io.opencensus.internal.Utils;

import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

/**
 * Converts between NetworkEvent and MessageEvent.
 */
public final class EventConverter {

    /**
     * Convert an event to a MessageEvent; a MessageEvent is returned as is.
     */
    public static MessageEvent toDashboardEvent(BaseMessageEvent event) {
        // A null event fails here, before the type test, rather than surfacing later as a failed
        // cast.
        Utils.checkNotNull(event, "event");
        if (event instanceof MessageEvent) {
            return (MessageEvent) event;
        }
        // Any BaseMessageEvent that is neither MessageEvent nor NetworkEvent throws ClassCastException here.
        NetworkEvent raw = (NetworkEvent) event;
        // Every flow other than RECV maps to SENT.
        MessageEvent.Type direction = raw.getType() == NetworkEvent.Type.RECV
                ? MessageEvent.Type.RECEIVED : MessageEvent.Type.SENT;
        return MessageEvent.builder(direction, raw.getMessageId())
                .setUncompressedMessageSize(raw.getUncompressedMessageSize())
                .setCompressedMessageSize(raw.getCompressedMessageSize())
                .build();
    }

    /**
     * Convert an event to a NetworkEvent; a NetworkEvent is returned as is.
     */
    public static NetworkEvent toEpgEvent(BaseMessageEvent event) {
        // A null event fails here, before the type test, rather than surfacing later as a failed
        // cast.
        Utils.checkNotNull(event, "event");
        if (event instanceof NetworkEvent) {
            return (NetworkEvent) event;
        }
        MessageEvent msg = (MessageEvent) event;
        // Every direction other than RECEIVED maps to SENT.
        NetworkEvent.Type flow = msg.getType() == MessageEvent.Type.RECEIVED
                ? NetworkEvent.Type.RECV : NetworkEvent.Type.SENT;
        return NetworkEvent.builder(flow, msg.getMessageId())
                .setUncompressedMessageSize(msg.getUncompressedMessageSize())
                .setCompressedMessageSize(msg.getCompressedMessageSize())
                .build();
    }
}
