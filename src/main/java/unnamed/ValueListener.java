package unnamed;

/** Runs pending work when a value arrives. */
public interface ValueListener {
  void runPending(Object value);
}
