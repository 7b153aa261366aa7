// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column name in backticks. */
    String getQuery();
}
