package unnamed;

import java.lang.reflect.Type;

/** A type together with its raw class. */
public final class TypeKey {
  public final Type type;
  public final Class<?> rawType;

  public TypeKey(Type type) {
    this.type = TypeUtil.canonicalize(type);
    this.rawType = TypeUtil.rawTypeOf(this.type);
  }
}
