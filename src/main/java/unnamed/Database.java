package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The project's database over an SQLiteDatabase; opening it creates the Preference table. */
public class Database {
  public final SQLiteDatabase db;

  public Database(SQLiteDatabase db) {
    this.db = db;
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER,"
            + " PRIMARY KEY(`key`))");
  }

  /** There are no suspending transactions here, so there is nothing to check. */
  public void assertNotSuspendingTransaction() {}

  public void beginTransaction() {
    db.beginTransaction();
  }

  public void setTransactionSuccessful() {
    db.setTransactionSuccessful();
  }

  public void endTransaction() {
    db.endTransaction();
  }
}
