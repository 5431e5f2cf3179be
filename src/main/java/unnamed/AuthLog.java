/*
 * Formats a message with String.format and writes it as a warning under the Auth tag.
 */
package unnamed;

import android.util.Log;

/** The auth calls' logger. */
public final class AuthLog {
  public static final AuthLog LOGGER = new AuthLog();

  public void warn(String format, Object... args) {
    Log.w("Auth", String.format(format, args));
  }
}
