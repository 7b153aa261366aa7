package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.db.NovelCollection;
import com.raldazo.novel.service.NovelCollectionSync;

import java.util.List;

/**
 * Bookcase grid with an optional ad header; the header item is a NovelCollection carrying ad
 * settings in sdkTypeBean.
 */
public class NovelBookCaseGridAdapter extends CanRVHeaderFooterAdapter<NovelCollection, NovelCollection, Object> {
    /**
     * Ads from the last feed request, reused by later header binds until reSet clears them.
     */
    private List advList;

    public NovelBookCaseGridAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_bookcase_grid, R.layout.novel_item_bookcase_header, R.layout.novel_item_bookcase_footer);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final NovelCollection bean) {
        helper.setText(R.id.tv_name, bean.novelName);

        String desc = mContext.getString(R.string.novel_bookcase_unread);
        if (bean.isRead) {
            // Unread count is total chapters minus the last-read chapter position, e.g. 120 - 100
            // = 20; zero or less shows the none-unread text. Books not yet read keep the plain
            // unread text.
            int unreadCount = bean.totalChapterSize - bean.lastReadChapterPosition;
            if (unreadCount > 0) {
                desc = mContext.getString(R.string.novel_bookcase_unread_num, unreadCount);
            } else {
                desc = mContext.getString(R.string.novel_bookcase_unread_0);
            }
        }
        helper.setText(R.id.tv_desc, desc);

        // The dot marks a book updated after it was last read.
        if (bean.updateTime > bean.lastReadTime) {
            helper.setVisibility(R.id.tv_circle, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_circle, View.GONE);
        }

        if (bean.isRecommend == 1) {
            helper.setVisibility(R.id.iv_recommend, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_recommend, View.GONE);
        }

        SimpleDraweeView sdvIcon = helper.getView(R.id.iv_icon);
        Utils.setDraweeImage(sdvIcon, bean.novelCover);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Items with a recommendUrl open that page; others open the reader, and a
                // recommended book is first added to the bookcase.
                if (TextUtils.isEmpty(bean.recommendUrl)) {
                    if (bean.isRecommend == 1) {
                        NovelCollectionSync.addToBookCase(String.valueOf(bean.novelId), true, null);
                    }
                    // mContext must be an Activity, or the cast throws.
                    NovelCollectionSync.readNovel((Activity) mContext, bean.novelId, bean.lastReadChapterId, bean.lastReadPage);
                } else {
                    WebActivity.startActivity(mContext, v, bean.recommendUrl);
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, NovelCollection bean) {
        // Only sdkType 1 or 2 gets an ad; a null bean, a missing sdkTypeBean or any other type
        // hides the header.
        if (bean != null && bean.sdkTypeBean != null && (bean.sdkTypeBean.sdkType == 1 || bean.sdkTypeBean.sdkType == 2)) {
            // With the ad lock on, the header is hidden instead of showing an ad.
            if (AdvUpHelper.getInstance().isCardAdbLock()) {
                helper.getConvertView().setVisibility(View.GONE);
                return;
            }
            ViewGroup bounder = helper.getView(R.id.fl_adv_header);
            addAdv(bean.sdkTypeBean, bounder);
        } else {
            helper.getConvertView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object bean) {

    }

    public void reSet() {
        try {
            // Any failure while destroying ads is swallowed so the cache is always cleared; the
            // next header bind requests a fresh feed.
            AddViewUtils.destroy(advList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        advList = null;
    }

    private void addAdv(SdkTypeBean bean, ViewGroup bounder) {
        // A null or empty cache triggers a new request; otherwise the ad is picked by
        // sdkAdvPosition modulo the list size, e.g. position 5 with 3 ads uses index 2.
        if (advList == null || advList.isEmpty()) {
            refreshAdv(bean, bounder);
        } else {
            Object adv = advList.get(bean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext, adv, bounder, bean);
        }
    }

    private void refreshAdv(final SdkTypeBean bean, final ViewGroup bounder) {
        FeedCallBack feedCallBack = new FeedCallBack() {

            @Override
            public void onCallBack(List list, SdkTypeBean sdkBean) {
                // Cached even when null or empty; then nothing is shown and the next bind requests
                // again.
                // A later reply while ads are held is freed, and the held ads are used.
                if (advList != null && !advList.isEmpty() && advList != list) {
                    AddViewUtils.destroy(list);
                    list = advList;
                }
                advList = list;
                if (advList != null && !advList.isEmpty()) {
                    Object adv = list.get(bean.sdkAdvPosition % advList.size());
                    AddViewUtils.addView(mContext, adv, bounder, bean);
                }

            }
        };

        // Requires mContext to be an Activity.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, feedCallBack, bean);
    }
}
