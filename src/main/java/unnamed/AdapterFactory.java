package unnamed;

/** The type adapter factory that a kind 15 holder keeps. */
public interface AdapterFactory {}
