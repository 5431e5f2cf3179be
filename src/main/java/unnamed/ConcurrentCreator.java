/*
 * Makes a new, empty container on each construct call, chosen by the kind given at creation.
 */
package unnamed;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/** Kind 0 makes a ConcurrentHashMap, 1 a TreeSet, 2 a ConcurrentSkipListMap. */
public final class ConcurrentCreator implements ObjectCreator {
  private final int kind;

  public ConcurrentCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public Object construct() {
    return switch (kind) {
      case 0 -> new ConcurrentHashMap<>();
      case 1 -> new TreeSet<>();
      // Any kind other than 0 or 1 lands here, so kind 5 also gives a ConcurrentSkipListMap.
      default -> new ConcurrentSkipListMap<>();
    };
  }
}
