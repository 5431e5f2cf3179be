package unnamed;

/** An SQL query with its bound string arguments. */
public final class QueryStatement {
  public final String sql;
  public final String[] args;

  private QueryStatement(int argCount, String sql) {
    this.sql = sql;
    this.args = new String[argCount];
  }

  public static QueryStatement acquire(int argCount, String sql) {
    return new QueryStatement(argCount, sql);
  }

  /** Binds the argument at a 1-based index. */
  public void bindString(int index, String value) {
    args[index - 1] = value;
  }

  /** Statements are not pooled, so there is nothing to give back. */
  public void release() {}
}
