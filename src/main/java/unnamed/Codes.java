/*
 * Turns a result code enum into its ordinal, its index in declaration order.
 */
package unnamed;

/** Reads result codes. */
public final class Codes {
  private Codes() {}

  public static int ordinalOf(Enum<?> code) {
    return code.ordinal();
  }
}
