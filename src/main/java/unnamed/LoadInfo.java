package unnamed;

/** The payload describing one load. */
public final class LoadInfo {}
