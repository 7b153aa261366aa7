package com.raldazo.icartoon.ui.detail.DetailHelper;

import android.view.View;

import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;

import java.util.List;

/**
 * Results the detail helpers and the chapter adapter hand back to the screen.
 */
public interface OnDataCompleteListener {
    /** A chapter's download button was tapped; view is the button, for the fly-away animation. */
    void onDownload(ChapterListItemBean itemBean, DownLoadItemBean downLoadItemBean, View view);

    /** result is the server message, or empty when the request failed. */
    void onCollectionAdd(String result, boolean success);

    void onCommentNum(long count);

    /** Ids of the chapters of the comic the user has bought. */
    void onBuyChapter(List<String> boughtIds);
}
