/*
 * A checked exception type with no message, cause or fields.
 */
package unnamed;

public final class MarkerException extends Exception {
  public MarkerException() {}
}
