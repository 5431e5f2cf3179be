package unnamed;

import java.util.List;

/** A rule that runAll applies to a scope. */
public interface Rule {
  RuleValue apply(FallbackCreator creator, List<ScopeArgument> arguments);
}
