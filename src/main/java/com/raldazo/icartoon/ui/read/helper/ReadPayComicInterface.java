/*
 * Contract for a reader screen that sells paid chapters. It builds the navigation bar, checks VIP
 * access and buys chapters by coupon, share, advert or ticket.
 */
package com.raldazo.icartoon.ui.read.helper;

import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;

/**
 * 阅读收费漫画接口类
 */

public interface ReadPayComicInterface {
    ChapterListItemBean getPopItemBean();

    /**
     * 底部导航栏生成
     */
    void setNavigationBar();

    /**
     * 能否阅读付费章节
     */
    void isVipReadComicAction();

    /**
     * 购买所有章节完成
     */
    void buyAllChapterComplete(boolean scrollerKeep);

    boolean isFinished();

    /**
     * 使用优惠券购买
     */
    void go2FCouponBuyChapter(final long coupon_id);

    /**
     * 分享购买
     */
    void go2FShareBuyChapter();

    /**
     * Overload of the three-argument buyThisChapter that also takes a purchase type and a last
     * position.
     */
    void buyThisChapter(int ticket_state, int coupon_id, boolean is_auto, int type, int lastPostion);

    /**
     * 看广告免费
     */
    void buyThisChapterAdvertiseFree();

    /**
     * 购买本章节
     */
    void buyThisChapter(int ticket_state, int coupon_id, boolean is_auto);

    ComicBean getComicBean();
}
