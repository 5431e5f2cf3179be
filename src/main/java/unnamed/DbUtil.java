/*
 * Runs a statement's SQL with its bind arguments as a raw query; the caller must close the Cursor.
 */
package unnamed;

import android.database.Cursor;

/** Runs queries on a Database. */
public final class DbUtil {
  private DbUtil() {}

  public static Cursor query(Database database, QueryStatement statement) {
    return database.db.rawQuery(statement.sql, statement.args);
  }
}
