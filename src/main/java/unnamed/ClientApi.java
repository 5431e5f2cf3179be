package unnamed;

/** A client of a remote service. */
public interface ClientApi {}
