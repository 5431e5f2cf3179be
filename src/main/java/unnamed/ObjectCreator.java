package unnamed;

/** Makes new instances of one type. */
public interface ObjectCreator {
  Object construct();
}
