/*
 * Makes a fresh container on each construct call; any kind other than 0 yields an ArrayDeque.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

/** Kind 0 makes a LinkedHashMap, 1 an ArrayDeque. */
public final class LinkedCreator implements ObjectCreator {
  private final int kind;

  public LinkedCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public Object construct() {
    return kind == 0 ? new LinkedHashMap<>() : new ArrayDeque<>();
  }
}
