package unnamed;

/** The argument that hands the scope to a rule. */
public final class ScopeArgument {
  public final EvalScope scope;

  public ScopeArgument(EvalScope scope) {
    this.scope = scope;
  }
}
