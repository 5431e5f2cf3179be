/*
 * Creates objects of one class by reaching the Unsafe singleton reflectively and calling
 * allocateInstance, so every field keeps its default value.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/** Allocates instances without running any constructor, through sun.misc.Unsafe. */
public final class FallbackCreator implements ObjectCreator {
  private final Class<?> clazz;

  public FallbackCreator(MultiHolder holder, Class<?> clazz, Type type) {
    this.clazz = clazz;
  }

  @Override
  public Object construct() {
    try {
      Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
      Field field = unsafeClass.getDeclaredField("theUnsafe");
      // theUnsafe is a private static field, so access must be opened before get(null) reads it.
      field.setAccessible(true);
      return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), clazz);
    } catch (ReflectiveOperationException e) {
      // Any reflective failure, such as Unsafe being absent, becomes an unchecked exception.
      throw new RuntimeException("Unable to allocate " + clazz, e);
    }
  }
}
