package unnamed;

/** Inserts entities into one table. */
public interface InsertionAdapter {
  void insert(Object entity);
}
