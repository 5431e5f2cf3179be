package unnamed;

/** A failure reported by the auth service, with its code. */
public final class AuthServiceException extends Exception {
  public final int code;

  public AuthServiceException(String message, int code) {
    super(message);
    this.code = code;
  }
}
