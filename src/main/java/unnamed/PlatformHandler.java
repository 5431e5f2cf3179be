package unnamed;

import android.os.Handler;

/** The HandlerWrapper over an android.os.Handler. */
public final class PlatformHandler implements HandlerWrapper {
  private final Handler handler;

  public PlatformHandler(Handler handler) {
    this.handler = handler;
  }

  /** Runs the task on the handler's thread. */
  public boolean post(Runnable task) {
    return handler.post(task);
  }
}
