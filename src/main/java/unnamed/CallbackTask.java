package unnamed;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A small multi-kind task: kind 28 is a pool's factory of DigestHolders; as an event listener it
 * hands each value or code on to its target, a Consumer.
 */
public final class CallbackTask implements Supplier<Object> {
  public final int kind;
  public final Object target;

  public CallbackTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object get() {
    return switch (kind) {
      case 28 -> new DigestHolder();
      default -> throw new UnsupportedOperationException("kind " + kind + " makes nothing");
    };
  }

  @SuppressWarnings("unchecked")
  public void onValue(Object value) {
    ((Consumer<Object>) target).accept(value);
  }

  @SuppressWarnings("unchecked")
  public void onCode(int code) {
    ((Consumer<Object>) target).accept(code);
  }
}
