/*
 * Fills a RecyclerView list of comics shown under a home subject. Each bound row loads the comic's
 * cover, shows the name cut to four characters and applies the app font. Its click reports the
 * event and opens the actUrl in a web page, or else the comic detail screen when the comicId is
 * usable.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;

/**
 * 主页专题底部漫画列表
 */
public class MainSubjectViewpagerAdapter37Bottom extends CanRVAdapter<MainRecommendComicBean> {
    private Activity mActivity;
    private ScreenPageListener screenPageListener;
    /**
     * Cover size of 105 by 140 dp in pixels, passed to setDraweeImage as h then w.
     */
    private final int w = PhoneHelper.getInstance().dp2Px(105);
    private final int h = PhoneHelper.getInstance().dp2Px(140);

    private int getCurrentExitScreen() {
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    public MainSubjectViewpagerAdapter37Bottom(RecyclerView recyclerView, Activity activity, ScreenPageListener screenPageListener) {
        super(recyclerView, R.layout.view_main_subject_sub_37_bottom_item);
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
    }


    @Override
    protected void setView(CanHolderHelper holderHelper, int position, final MainRecommendComicBean bean) {
        View item = holderHelper.getView(R.id.item);
        SimpleDraweeView iv_action_des_1 = (SimpleDraweeView) holderHelper.getView(R.id.iv_action_des_1);
        Utils.setDraweeImage(iv_action_des_1, Utils.getBookImageUrlNoRatio(bean), h, w);
        // Names longer than four characters are cut; for example, a six-character name shows its
        // first four. Null or short names are set as they are.
        if (!TextUtils.isEmpty(bean.comicName) && bean.comicName.length() > 4) {
            holderHelper.setText(R.id.tv_action_des_1, bean.comicName.substring(0, 4));
        } else {
            holderHelper.setText(R.id.tv_action_des_1, bean.comicName);
        }

        Utils.changeFont(mContext, holderHelper.getTextView(R.id.tv_action_des_1));
        // The click listener is set on each bind, replacing the one left from the row's previous
        // bean.
        jump2Detail(item, bean);
    }

    @Override
    protected void setItemListener(CanHolderHelper holderHelper) {
    }

    private void jump2Detail(View view, final MainRecommendComicBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before routing, even when nothing opens.
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    // mContext is cast to Activity, so the RecyclerView must live in an Activity
                    // context.
                    WebActivity.startActivity((Activity) mContext, v, bean.actUrl);
                } else if (!TextUtils.isEmpty(bean.comicId) && !"0".equals(bean.comicId)) {
                    // Only a comicId that is non-empty and not "0" opens detail, and an empty name
                    // is passed.
                    Utils.startDetailActivity(v, (Activity) mContext, bean.comicId, "", false, "book_list");
                }
            }
        });
    }


}
