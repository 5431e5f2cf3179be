package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The queue that a kind 12 holder keeps beside its reference. */
public final class PendingQueue extends ConcurrentLinkedQueue<Object> {}
