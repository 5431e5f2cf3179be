/*
 * Builds a new instance on each construct call by invoking a stored constructor with no arguments.
 */
package unnamed;

import java.lang.reflect.Constructor;

/** Makes instances through a no-arg constructor. */
public final class ConstructorCreator implements ObjectCreator {
  private final Constructor<?> constructor;

  public ConstructorCreator(MultiHolder holder, int kind, Constructor<?> constructor) {
    this.constructor = constructor;
  }

  @Override
  public Object construct() {
    try {
      return constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      // Reflective failures, such as an abstract class or a constructor that throws, are rethrown
      // unchecked, naming the constructor.
      throw new RuntimeException("Failed to invoke " + constructor, e);
    }
  }
}
