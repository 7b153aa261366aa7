package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.e.b.a_2;
import com.raizlabs.android.dbflow.e.d_2;

public class Migration_14_NovelCollection extends a_2<NovelCollection> {

    public Migration_14_NovelCollection(Class<NovelCollection> table) {
        super(table);
    }

    /**
     * Column names must equal the NovelCollection fields recommendUrl, recommendBatch and
     * recommendOrder.
     */
    @Override
    public void onPreMigrate() {
        addColumn(d_2.TEXT,"recommendUrl");
        addColumn(d_2.INTEGER,"recommendBatch");
        addColumn(d_2.INTEGER,"recommendOrder");
    }
}
