/*
 * Binds video rows: the cover image from field i, the title from t, and a recent-time text
 * produced by DateHelper from duration. Only the cover image is registered for child clicks.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.VideoListBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * 视频列表适配器
 */
public class VideoListAdapter extends CanRVAdapter<VideoListBean.ResBean> {

    public VideoListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_fragment_video);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, VideoListBean.ResBean videoBean) {
        BaseActivity baseActivity = (BaseActivity) mContext;
        // Set on every bind so each row, including recycled ones, gets the theme background from
        // the app resources.
        helper.getConvertView().setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));

        // Loaded at the image view's own size, since no width or height is passed here.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), videoBean.i);
        helper.setText(R.id.tv_title, videoBean.t);

        try {
            // duration must be a number string. Null or non-numeric input throws, is caught, and
            // clears tv_time so a recycled row does not keep the previous text.
            String str = DateHelper.getInstance().getRencentTime(Long.parseLong(videoBean.duration));
            helper.setText(R.id.tv_time, str);
        } catch (Throwable e) {
            helper.setText(R.id.tv_time, "");
            e.printStackTrace();
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Clicks elsewhere on the row are not reported through the child click listener.
        helper.setItemChildClickListener(R.id.iv_item);
    }
}
