package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A cache key named by a string id; keys with equal ids are equal. */
public record CacheKey(String id) {
  public void updateDigest(MessageDigest digest) {
    digest.update(id.getBytes(StandardCharsets.UTF_8));
  }
}
