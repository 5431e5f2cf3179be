package unnamed;

/** Options of a load; none are read yet. */
public final class LoadOptions {}
