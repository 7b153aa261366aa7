/*
 * Adds an INTEGER column chapterUnreadNum to the stored NovelReadRecord table; rows that already
 * exist read it as NULL.
 */
package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.SQLiteType;

public class Migration_14_NovelReadRecord extends AlterTableMigration<NovelReadRecord> {


    public Migration_14_NovelReadRecord(Class<NovelReadRecord> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "chapterUnreadNum");
    }
}
