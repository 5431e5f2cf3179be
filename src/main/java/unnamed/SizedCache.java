package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A cache of at most maxSize entries; the least recently used goes first. */
public final class SizedCache extends LinkedHashMap<Object, Object> {
  private final long maxSize;

  public SizedCache(long maxSize) {
    super(16, 0.75f, true);
    this.maxSize = maxSize;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
    return size() > maxSize;
  }
}
