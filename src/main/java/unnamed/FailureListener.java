package unnamed;

/** Told of a failure. */
public interface FailureListener {
  void ignoreError(Throwable ignored);
}
