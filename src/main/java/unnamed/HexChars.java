package unnamed;

/** Lowercase hex digits and the shared buffer for a SHA-256 digest in hex. */
public final class HexChars {
  private HexChars() {}

  public static final char[] DIGITS = "0123456789abcdef".toCharArray();
  public static final char[] BUFFER = new char[64];
}
