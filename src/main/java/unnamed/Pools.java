/*
 * Builds a synchronized ObjectPool that keeps at most size idle objects.
 */
package unnamed;

import java.util.function.Supplier;

/** Makes object pools. */
public final class Pools {
  private Pools() {}

  public static ObjectPool threadSafe(int size, Supplier<?> factory) {
    return new ObjectPool(size, factory);
  }
}
