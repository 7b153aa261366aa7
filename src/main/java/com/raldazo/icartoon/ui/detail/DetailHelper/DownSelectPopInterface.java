package com.raldazo.icartoon.ui.detail.DetailHelper;

import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;

import java.util.List;

/**
 * What the pay dialog needs from the chapter-selection popup that opened it: the chapters to pay
 * for, the comic, and the purchase actions.
 */
public interface DownSelectPopInterface {
    ComicBean getComicBean();

    /** Selected chapters that still have to be paid for. */
    List<ChapterListItemBean> getPayChapterItemList();

    /** Every chapter selected for download. */
    List<DownLoadItemBean> getAllChapterItemList();

    void go2BuyChapter(int costcoin, int costdiamonds, int type, int gandc);

    void isVipDownComicAction();

    /** Called when the whole selection has been bought; true starts the download. */
    void buyAllChapterComplete(boolean buyComplete);
}
