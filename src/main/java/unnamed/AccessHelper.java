/*
 * Provides one shared instance that turns off Java language access checks on a reflective member.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

/** Makes reflective members accessible. */
public final class AccessHelper {
  public static final AccessHelper INSTANCE = new AccessHelper();

  private AccessHelper() {}

  public void makeAccessible(AccessibleObject member) {
    member.setAccessible(true);
  }
}
