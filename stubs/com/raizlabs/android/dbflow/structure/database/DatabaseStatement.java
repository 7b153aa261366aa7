// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// a compiled statement with its parameters bound by position (1-based).
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) statement.bindNull(index);
        else statement.bindString(index, value);
    }

    /** Binds by the value's type: null, number (whole or not), boolean as 1 or 0, else its text. */
    public void bindObject(int index, Object value) {
        if (value instanceof Boolean) bindLong(index, (Boolean) value ? 1 : 0);
        else if (value instanceof Double || value instanceof Float) bindDouble(index, ((Number) value).doubleValue());
        else if (value instanceof Number) bindLong(index, ((Number) value).longValue());
        else bindStringOrNull(index, value == null ? null : value.toString());
    }

    /** The new row id, or -1 when nothing was inserted. */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
