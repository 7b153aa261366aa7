package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.e.b.a_2;
import com.raizlabs.android.dbflow.e.d_2;

public class Migration_14_NovelReadRecord extends a_2<NovelReadRecord> {


    public Migration_14_NovelReadRecord(Class<NovelReadRecord> table) {
        super(table);
    }

    /**
     * Adds one INTEGER column, chapterUnreadNum, to the NovelReadRecord table.
     */
    @Override
    public void onPreMigrate() {
        addColumn(d_2.INTEGER, "chapterUnreadNum");
    }
}
