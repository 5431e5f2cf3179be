package unnamed;

/** What a rule gives back. */
public interface RuleValue {
  Enum<?> getCode();
}
