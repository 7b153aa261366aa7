/*
 * Adds the recommendUrl, recommendBatch and recommendOrder columns to the stored NovelCollection
 * table before migration runs, so rows saved earlier can hold these model fields.
 */
package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.SQLiteType;

public class Migration_14_NovelCollection extends AlterTableMigration<NovelCollection> {

    public Migration_14_NovelCollection(Class<NovelCollection> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT,"recommendUrl");
        // SQLite INTEGER holds 64-bit values, so the long recommendBatch field fits here.
        addColumn(SQLiteType.INTEGER,"recommendBatch");
        addColumn(SQLiteType.INTEGER,"recommendOrder");
    }
}
