package unnamed;

/** Inserts PreferenceEntry rows into the Preference table, replacing a row of the same key. */
public final class PreferenceAdapter implements InsertionAdapter {
  private final Database database;

  public PreferenceAdapter(MultiHolder holder, Database database, int kind) {
    this.database = database;
  }

  @Override
  public void insert(Object entity) {
    PreferenceEntry entry = (PreferenceEntry) entity;
    database.db.execSQL(
        "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (?, ?)",
        new Object[] {entry.key, entry.value});
  }
}
