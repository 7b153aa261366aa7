// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// the databases of a program and the table classes each one holds. The program's
// GeneratedDatabaseHolder extends it and registers its DatabaseDefinitions.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHolder {
    final List<DatabaseDefinition> databases = new ArrayList<>();
    final Map<Class<?>, DatabaseDefinition> tables = new HashMap<>();

    protected void putDatabase(DatabaseDefinition database) {
        databases.add(database);
        for (Class<?> table : database.adapters.keySet()) tables.put(table, database);
    }
}
