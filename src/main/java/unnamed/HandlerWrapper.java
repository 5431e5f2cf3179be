package unnamed;

/** A handler that media events are posted to. */
public interface HandlerWrapper {}
