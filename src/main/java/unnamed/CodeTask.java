package unnamed;

/** Hands a code to a listener when run. */
public final class CodeTask implements Runnable {
  private final CallbackTask listener;
  private final int code;

  public CodeTask(MultiHolder holder, CallbackTask listener, int code, int kind) {
    this.listener = listener;
    this.code = code;
  }

  @Override
  public void run() {
    listener.onCode(code);
  }
}
