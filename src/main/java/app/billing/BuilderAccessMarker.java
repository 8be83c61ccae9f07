package app.billing;

/** Marker type taken by the {@link ConsumeParams.Builder} constructor. */
public final class BuilderAccessMarker {}
