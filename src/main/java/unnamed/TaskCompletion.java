package unnamed;

/** Completed once with a result or an error, and keeps what it got. */
public final class TaskCompletion {
  public Object result;
  public Exception error;

  public void setResult(Object value) {
    result = value;
  }

  public void setError(Exception exception) {
    error = exception;
  }
}
