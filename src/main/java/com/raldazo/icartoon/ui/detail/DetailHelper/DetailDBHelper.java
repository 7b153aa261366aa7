/*
 * Looks up the locally saved collection record for a comic and returns the id of its last-read
 * chapter, or null when no record is stored.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;

public class DetailDBHelper {
    /**
     * 读取本地漫画阅读记录
     */
    public String getLastRead(String comic_id) {
        // Filters by comic id and type 0. When one() finds no matching row, the result is null and
        // the method returns null.
        CollectionBean collectionBean = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.comic_id.is(comic_id)).is(false, CollectionBean_Table.type.is(0)).one();
        if (collectionBean != null) {
            return collectionBean.read_chapter_id;
        } else {
            return null;
        }
    }
}
