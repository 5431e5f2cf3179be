/*
 * Each construct() call returns a fresh empty collection, and any kind other than 0, not only 1,
 * yields a LinkedHashSet.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.TreeMap;

/** Kind 0 makes a TreeMap, 1 a LinkedHashSet. */
public final class SortedCreator implements ObjectCreator {
  private final int kind;

  public SortedCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public Object construct() {
    return kind == 0 ? new TreeMap<>() : new LinkedHashSet<>();
  }
}
