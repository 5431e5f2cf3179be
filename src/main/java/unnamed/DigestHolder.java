package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Holds a SHA-256 digest for reuse from a pool. */
public final class DigestHolder {
  public final MessageDigest digest;

  public DigestHolder() {
    try {
      digest = MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
