// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// finds the program's databases (the generated holder class) and hands out their tables.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    static final String HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Opens nothing yet: each database is opened, created or migrated on its first use. */
    public static synchronized void init(FlowConfig config) {
        destroy();
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No database definitions: " + HOLDER, e);
        }
        context = config.context;
    }

    public static synchronized Context getContext() {
        if (context == null) throw new IllegalStateException("FlowManager.init(FlowConfig) was not called");
        return context;
    }

    /** Closes every open database; init must run again before the next use. */
    public static synchronized void destroy() {
        if (holder != null) for (DatabaseDefinition database : holder.databases) database.close();
        holder = null;
        context = null;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder == null ? null : holder.tables.get(table);
        if (database == null) throw new IllegalArgumentException("No table for " + table.getName() + (holder == null ? " (FlowManager.init not called)" : ""));
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).adapters.get(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
