/*
 * Declares the hooks a comic detail screen exposes to its helper classes. They cover several
 * chapter-purchase entry points, a completion callback for buying all chapters, a currency-based
 * purchase, a download action, and access to the current ComicBean.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import com.raldazo.icartoon.model.ComicBean;

public interface DetailInterface {
    /**
     * 去购买章节
     */
    void go2BuyChapter(int id, int num);

    /**
     * 去购买章节
     */
    void go2BuyChapter(int id, int numMH, int numH, int numG, boolean tip);

    /**
     * 去购买章节
     */
    void go2BuyChapter(int id, int numMH, int numH, int numG);

    /**
     * 全部购买章节结束回调
     *
     * @param uesrInfo 是否更新用户信息
     */
    void buyAllChapterComplete(boolean success, boolean uesrInfo);

    /**
     *  去 麦富币 购买
     */
    void go2FCouponBuyChapter(long mfb, boolean isAll);

    void isVipDownComicAction();

    /**
     *  获取最新详情页面信息
     */
    ComicBean getComicBean();
}
