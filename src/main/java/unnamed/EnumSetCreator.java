package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/** Makes an empty EnumSet of the element enum of an EnumSet type. */
public final class EnumSetCreator implements ObjectCreator {
  private final Type type;

  public EnumSetCreator(MultiHolder holder, int kind, Type type) {
    this.type = type;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Object construct() {
    Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
    return EnumSet.noneOf((Class) TypeUtil.rawTypeOf(element));
  }
}
