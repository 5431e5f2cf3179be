package unnamed;

/** A check that passes every value its callers give, null included. */
public final class Util {
  public static void verify(Object value) {}
}
