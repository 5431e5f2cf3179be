package unnamed;

/** Hands a value to a listener when run. */
public final class ValueTask implements Runnable {
  private final CallbackTask listener;
  private final Object value;

  public ValueTask(MultiHolder holder, CallbackTask listener, Object value, int kind) {
    this.listener = listener;
    this.value = value;
  }

  @Override
  public void run() {
    listener.onValue(value);
  }
}
