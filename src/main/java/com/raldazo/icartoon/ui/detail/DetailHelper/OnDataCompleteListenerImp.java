/*
 * Gives every OnDataCompleteListener callback an empty body, so an anonymous subclass overrides
 * only the results it needs and the others are dropped.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import android.view.View;

import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;

import java.util.List;

/**
 * OnDataCompleteListener that ignores every result; callers override the ones they want.
 */
public class OnDataCompleteListenerImp implements OnDataCompleteListener {
    /**
     * Without an override a download tap starts nothing, and the passed view gets no animation.
     */
    @Override
    public void onDownload(ChapterListItemBean itemBean, DownLoadItemBean downLoadItemBean, View view) {
    }

    @Override
    public void onCollectionAdd(String result, boolean success) {
    }

    @Override
    public void onCommentNum(long count) {
    }

    @Override
    public void onBuyChapter(List<String> boughtIds) {
    }
}
