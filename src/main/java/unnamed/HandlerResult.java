package unnamed;

/** An event to dispatch: a code, and a value that code 0 delivers. */
public final class HandlerResult {
  public final int code;
  public final Object value;

  public HandlerResult(int code, Object value) {
    this.code = code;
    this.value = value;
  }
}
