/*
 * Exercises three MultiHolder roles: createConstructor picking a concrete class for a requested
 * type, runAll applying ordered rules to an EvalScope, and toString for several kinds. make()
 * turns a field name into that field's generic type, so parameterized declarations such as
 * Map<Integer, String> are tested alongside raw classes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Type;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatorsRulesTest {
  static class Hidden {
    int made;

    private Hidden() { made = 1; }
  }

  static class NoDefault {
    int made = 1;

    NoDefault(int x) {}
  }

  enum Code { KEEP, OTHER, UNDO }

  Map<Integer, String> intKeys;
  Map<String, String> stringKeys;
  EnumSet<Code> codes;

  private Object make(Object type) throws Exception {
    if (type instanceof String name) type = getClass().getDeclaredField(name).getGenericType();
    return new MultiHolder(new HashMap<>()).createConstructor(new TypeKey((Type) type)).construct();
  }

  @Test
  public void createConstructorPerBranch() throws Exception {
    // Pairs of requested type and expected concrete class; the two map fields differ only in key
    // type, and both expect LinkedHashMap.
    Object[] cases = {
      SortedSet.class, TreeSet.class, Set.class, LinkedHashSet.class, Queue.class, ArrayDeque.class,
      List.class, ArrayList.class, ConcurrentNavigableMap.class, ConcurrentSkipListMap.class,
      ConcurrentMap.class, ConcurrentHashMap.class, SortedMap.class, TreeMap.class,
      "intKeys", LinkedHashMap.class, "stringKeys", LinkedHashMap.class
    };
    for (int i = 0; i < cases.length; i += 2) assertEquals(cases[i + 1], make(cases[i]).getClass());
    // The created EnumSet must be empty, so its complement is every Code constant.
    assertEquals(EnumSet.allOf(Code.class), EnumSet.complementOf((EnumSet<Code>) make("codes")));
    // Hidden's private no-arg constructor is expected to be called, which sets made to 1.
    assertEquals(1, ((Hidden) make(Hidden.class)).made);
    // NoDefault has no no-arg constructor, and made being 0 means the instance is expected to be
    // created without running any constructor or field initializer.
    assertEquals(0, ((NoDefault) make(NoDefault.class)).made);
  }

  /**
   * Each rule records its id in run order and writes it into the scope state, so the keys that
   * survive show how runAll treats each returned value.
   */
  private static Rule rule(List<Integer> order, int id, RuleValue result) {
    return (creator, arguments) -> {
      order.add(id);
      arguments.get(0).scope.state.values.put("" + id, id);
      return result;
    };
  }

  @Test
  public void runAllUndoRuleAndOrder() {
    var holder = new MultiHolder(17);
    List<Integer> order = new ArrayList<>();
    var primary = (TreeMap<Integer, Rule>) holder.primary;
    primary.put(3, rule(order, 3, new CodedValue(Code.UNDO)));
    primary.put(1, rule(order, 1, new CodedValue(Code.KEEP)));
    primary.put(2, rule(order, 2, null));
    primary.put(4, rule(order, 4, () -> Code.KEEP));
    primary.put(5, rule(order, 5, new CodedValue(Code.OTHER)));
    ((TreeMap<Integer, Rule>) holder.secondary).put(0, rule(order, 0, new CodedValue(Code.UNDO)));
    var scope = new EvalScope();
    holder.runAll(null, scope);
    // The expected order shows primary rules running by ascending key, though they were put in out
    // of order, followed by the secondary rule.
    assertEquals(List.of(1, 2, 3, 4, 5, 0), order);
    // Every rule wrote a key, yet 2 (null result), 3 (UNDO) and 4 (a lambda RuleValue) are
    // expected to be dropped, while the secondary rule 0 keeps its key despite returning UNDO.
    assertEquals(Set.of("1", "5", "0"), scope.state.values.keySet());
  }

  @Test
  public void toStringOfKinds() {
    // Expected strings: kind 4 shows a value or an error, kind 9 a key alias, and the single-map
    // constructor prints the map itself.
    assertEquals("[Result: <Value: 1>]", new MultiHolder(1, null, 4).toString());
    assertEquals("[Result: <Error: java.lang.IllegalStateException: x>]",
        new MultiHolder(1, new IllegalStateException("x"), 4).toString());
    assertEquals("MasterKey{keyAlias=k, isKeyStoreBacked=false}", new MultiHolder("k", null, 9).toString());
    assertEquals("{a=1}", new MultiHolder(new HashMap<>(Map.of("a", (Object) 1))).toString());
  }
}
