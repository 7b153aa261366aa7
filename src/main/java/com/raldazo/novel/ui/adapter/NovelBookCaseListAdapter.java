package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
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
 * List form of the bookcase with the same optional ad header as the grid; rows add author and an
 * update line.
 */
public class NovelBookCaseListAdapter extends CanRVHeaderFooterAdapter<NovelCollection, NovelCollection, Object> {
    /**
     * Ads from the last feed request, reused by later header binds until reSet clears them.
     */
    private List advList;

    public NovelBookCaseListAdapter(RecyclerView recyclerView) {
        super(recyclerView,
                R.layout.novel_item_bookcase_list, R.layout.novel_item_bookcase_header, R.layout.novel_item_bookcase_footer);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final NovelCollection bean) {
        helper.getConvertView().setVisibility(View.VISIBLE);
        TextView tvName = helper.getTextView(R.id.tv_name);
        // Title width is capped at 210dp whatever the screen width.
        int maxWidth = PhoneHelper.getInstance().dp2Px(210);
        tvName.setMaxWidth(maxWidth);
        helper.setText(R.id.tv_name, bean.novelName);

        String desc = mContext.getString(R.string.novel_bookcase_unread);
        if (bean.isRead) {
            // Same rule as the grid, e.g. 120 - 100 = 20 unread; zero or less shows the
            // none-unread text, and unread books keep the plain unread text.
            int unreadCount = bean.totalChapterSize - bean.lastReadChapterPosition;
            if (unreadCount > 0) {
                desc = mContext.getString(R.string.novel_bookcase_unread_num, unreadCount);
            } else {
                desc = mContext.getString(R.string.novel_bookcase_unread_0);
            }
        }
        // Shown as author, a middle dot, then the unread text.
        helper.setText(R.id.tv_desc, bean.novelAuthor + "·" + desc);

        if (bean.updateTime > bean.lastReadTime) {
            helper.setVisibility(R.id.tv_circle, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_circle, View.GONE);
        }

        // Recommended books show their feature line in the bright colour instead of update info.
        if (bean.isRecommend == 1) {
            helper.setVisibility(R.id.iv_recommend, View.VISIBLE);
            helper.setText(R.id.tv_update, bean.novelFeature);
            helper.getTextView(R.id.tv_update).setTextColor(mContext.getResources().getColor(R.color.novelColorBright));
        } else {
            helper.setVisibility(R.id.iv_recommend, View.GONE);
            helper.getTextView(R.id.tv_update).setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
            // Status 3 shows the finished text; any other status shows the relative update time
            // and latest chapter name.
            if (bean.novelStatus == 3) {
                helper.setText(R.id.tv_update, mContext.getString(R.string.novel_bookcase_status_done));
            } else {
                helper.setText(R.id.tv_update, mContext.getString(R.string.novel_detail_catalog_update, DateHelper.getInstance().getRencentTime(bean.updateTime), bean.latestChpaterName));
            }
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
            if (AdvUpHelper.getInstance().isCardAdbLock()) {
                helper.getConvertView().setVisibility(View.GONE);
                return;
            }
            ViewGroup bounder = helper.getView(R.id.fl_adv_header);
            // The list header indents the ad 5dp on the left; the grid does not.
            bounder.setPadding(PhoneHelper.getInstance().dp2Px(5), 0, 0, 0);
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
