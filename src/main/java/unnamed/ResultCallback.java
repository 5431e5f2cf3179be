package unnamed;

import android.os.Binder;
import android.os.Parcel;

/** The binder a service calls back with an int status, then the result (if 0) or error message. */
public final class ResultCallback extends Binder {
  private final TaskCompletion completion;

  public ResultCallback(int kind, TaskCompletion completion) {
    this.completion = completion;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
    int status = data.readInt();
    String value = data.readString();
    if (status == 0) {
      completion.setResult(value);
    } else {
      completion.setError(new AuthServiceException(value, status));
    }
    return true;
  }
}
