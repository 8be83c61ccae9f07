package app.marker;

/**
 * Marker interface that extends {@link Marker}.
 */
public interface ExtendedMarker extends Marker {
}
