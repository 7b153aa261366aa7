// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// a typed column of a table, which makes the conditions on it. eq(null) and notEq(null) test
// for NULL.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String columnName) {
        this.name = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return name;
    }

    private Operator<T> op(String operation, Object value) {
        return new Operator<>(name, operation, true, value);
    }

    public Operator<T> eq(T value) {
        return value == null ? isNull() : op("=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return value == null ? isNotNull() : op("!=", value);
    }

    public Operator<T> isNull() {
        return new Operator<>(name, " IS NULL", false, null);
    }

    public Operator<T> isNotNull() {
        return new Operator<>(name, " IS NOT NULL", false, null);
    }

    public Operator<T> lessThan(T value) {
        return op("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return op("<=", value);
    }
}
