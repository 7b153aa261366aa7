// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// the conditions, order and page of a query, and running it. Every value is a parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its SQL from the table, the AND/OR group, ORDER BY and LIMIT/OFFSET, then runs it through
 * rawQuery or a compiled statement. Unlike DBFlow, which writes each value into the SQL text, it
 * passes every value as a parameter. For queries the values are first turned into text, with
 * booleans as 1 or 0.
 */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup group = OperatorGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private long limit = -1;
    private long offset = -1;

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        group.andAll(conditions);
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ").append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(long limit) {
        this.limit = limit;
        return this;
    }

    public Where<T> offset(long offset) {
        this.offset = offset;
        return this;
    }

    private String sql(String verb, List<Object> args) {
        StringBuilder query = new StringBuilder(verb).append(" FROM ").append(FlowManager.getModelAdapter(from.table).getTableName());
        if (!group.isEmpty()) {
            query.append(" WHERE ");
            group.appendConditionToQuery(query, args);
        }
        query.append(orderBy);
        if (limit >= 0 || offset >= 0) {
            query.append(" LIMIT ?");
            args.add(limit);
            if (offset >= 0) {
                query.append(" OFFSET ?");
                args.add(offset);
            }
        }
        return query.toString();
    }

    private static String[] strings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object arg = args.get(i);
            strings[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return strings;
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(from.table);
    }

    public FlowCursor query(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String query = sql(from.verb, args);
        return database.rawQuery(query, strings(args));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(database());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first row, or null. */
    public T querySingle() {
        long pageLimit = limit;
        limit = 1;
        try {
            List<T> list = queryList();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = pageLimit;
        }
    }

    public long count(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String query = sql("SELECT COUNT(*)", args);
        FlowCursor cursor = database.rawQuery(query, strings(args));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    /** Runs a DELETE. */
    public void execute() {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database().compileStatement(sql(from.verb, args));
        try {
            for (int i = 0; i < args.size(); i++) statement.bindObject(i + 1, args.get(i));
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
