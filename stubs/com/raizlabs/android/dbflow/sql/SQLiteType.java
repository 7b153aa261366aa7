// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// the column types a migration adds.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType { INTEGER, TEXT }
