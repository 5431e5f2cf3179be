package unnamed;

/** The payload describing the media data a load concerns. */
public final class MediaData {}
