// Stands in for androidx.work's WorkDatabase (WorkManager's Room database), which no registry
// here serves: a unnamed.Database over the SQLiteDatabase it is given.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import unnamed.Database;

/** WorkManager's database, kept by MultiHolder(WorkDatabase) for the Preference table. */
public class WorkDatabase extends Database {
  public WorkDatabase(SQLiteDatabase db) {
    super(db);
  }
}
