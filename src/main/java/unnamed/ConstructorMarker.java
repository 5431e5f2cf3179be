package unnamed;

/** Marks the MultiHolder(int, ConstructorMarker) constructor apart from the others. */
public final class ConstructorMarker {
  private ConstructorMarker() {}
}
