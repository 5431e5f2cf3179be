package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The values of a scope; clone() gives an independent copy. */
public final class ScopeState implements Cloneable {
  public final Map<String, Object> values = new HashMap<>();

  @Override
  public ScopeState clone() {
    ScopeState copy = new ScopeState();
    copy.values.putAll(values);
    return copy;
  }
}
