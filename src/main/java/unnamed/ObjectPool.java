package unnamed;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/** A thread-safe pool that keeps up to size released objects and makes new ones when empty. */
public final class ObjectPool {
  private final int size;
  private final Supplier<?> factory;
  private final ArrayDeque<Object> pooled = new ArrayDeque<>();

  public ObjectPool(int size, Supplier<?> factory) {
    this.size = size;
    this.factory = factory;
  }

  public Object acquire() {
    synchronized (pooled) {
      if (!pooled.isEmpty()) {
        return pooled.pop();
      }
    }
    return factory.get();
  }

  public void release(Object object) {
    synchronized (pooled) {
      if (pooled.size() < size) {
        pooled.push(object);
      }
    }
  }
}
