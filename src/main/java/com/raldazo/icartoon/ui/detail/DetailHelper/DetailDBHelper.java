package com.raldazo.icartoon.ui.detail.DetailHelper;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;

public class DetailDBHelper {
    /**
     * 读取本地漫画阅读记录
     */
    public String getLastRead(String comic_id) {
        // Reads the CollectionBean row for this comic whose type is 0 and returns its
        // read_chapter_id. Returns null when no such row exists.
        CollectionBean collectionBeans = (CollectionBean) DBHelper.getInstance(false, CollectionBean.class).is(false, (Operator<String>) ((Property) CollectionBean_Table.comic_id).is((Object) comic_id)).is(false, CollectionBean_Table.type.is(Integer.valueOf(0))).one();
        if (collectionBeans != null) {
            return collectionBeans.read_chapter_id;
        } else {
            return null;
        }
    }
}
