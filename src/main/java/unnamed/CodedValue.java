package unnamed;

/** A rule result that carries a code. */
public final class CodedValue implements RuleValue {
  private final Enum<?> code;

  public CodedValue(Enum<?> code) {
    this.code = code;
  }

  @Override
  public Enum<?> getCode() {
    return code;
  }
}
