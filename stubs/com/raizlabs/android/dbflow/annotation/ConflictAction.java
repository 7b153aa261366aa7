// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// what a table does when an insert meets an existing key.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction { REPLACE }
