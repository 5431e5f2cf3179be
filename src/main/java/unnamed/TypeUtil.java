package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Helpers over java.lang.reflect types. */
public final class TypeUtil {
  private TypeUtil() {}

  /** Classes and parameterized types are already canonical, so the type comes back as it is. */
  public static Type canonicalize(Type type) {
    return type;
  }

  /** The raw class of a Class or a ParameterizedType. */
  public static Class<?> rawTypeOf(Type type) {
    if (type instanceof Class<?> clazz) {
      return clazz;
    }
    return (Class<?>) ((ParameterizedType) type).getRawType();
  }
}
