package unnamed;

/** The scope that rules change, through its mutable state. */
public final class EvalScope {
  public ScopeState state = new ScopeState();
}
