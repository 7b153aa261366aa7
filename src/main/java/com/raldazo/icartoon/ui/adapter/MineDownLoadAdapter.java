/*
 * Binds each cached-download record to a list row with its cover, title, a relative download time,
 * a status line and a manage icon. Tapping the row's ll_collection area opens DownLoadingActivity
 * for a result with request code 101, so the result returns to the activity given to the
 * constructor. Long presses on the same area go to the base adapter's child long-click callback.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.ui.down.DownLoadingActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 我的缓存列表
 */
public class MineDownLoadAdapter extends CanRVAdapter<DownLoadBean> {
    /**
     * Hosting screen, used for string lookups and as the caller of startActivityForResult, so
     * request code 101 reports back to it.
     */
    private Activity mActivity;
    /**
     * Target decode size for covers, 105 by 140 dp (a 3:4 shape) in pixels, passed to
     * setDraweeImage so every row requests the same size.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);

    public MineDownLoadAdapter(Activity activity, RecyclerView recyclerview) {
        super(recyclerview, R.layout.item_list_mine_down);
        this.mActivity = activity;
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, final int position, final DownLoadBean bean) {
        // A null item binds nothing, so the recycled row keeps whatever it showed before.
        if (bean == null) {
            return;
        }

        SimpleDraweeView ivCover = (SimpleDraweeView) canHolderHelper.getView(R.id.iv_item);
        //漫画封面
        Utils.setDraweeImage(ivCover, Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        canHolderHelper.setVisibility(R.id.ll_icon, View.VISIBLE);
        canHolderHelper.setText(R.id.tv_icon, R.string.opr_manage);
        canHolderHelper.setImageResource(R.id.iv_icon, R.mipmap.icon_main_more);
        canHolderHelper.setText(R.id.tv_name, bean.comic_name);

        //时间
        if (bean.download_time == 0) {
            // A download_time of 0 shows the just-now text instead of a formatted time; in both
            // branches tv_time stays invisible and the time goes into tv_newest.
            canHolderHelper.setVisibility(R.id.tv_time, View.INVISIBLE);
            canHolderHelper.setText(R.id.tv_newest, R.string.msg_date_just_now);
        } else {
            canHolderHelper.setVisibility(R.id.tv_time, View.INVISIBLE);
            canHolderHelper.setText(R.id.tv_newest, DateHelper.getInstance().getRencentTime(bean.download_time));
        }

        //进度
        if (bean.status == 1) {
            // Status 1 shows the downloading text. Otherwise 2 shows waiting, 3 and 5 share the
            // paused text, and any other value shows the chapter count, two spaces, then the size
            // from byteToMB inside the cache_zone text.
            canHolderHelper.setVisibility(R.id.progressbar, View.GONE);
            canHolderHelper.setVisibility(R.id.tv_history_read, View.VISIBLE);
            canHolderHelper.setText(R.id.tv_history_read, R.string.downloading);
        } else {
            canHolderHelper.setVisibility(R.id.progressbar, View.GONE);
            canHolderHelper.setVisibility(R.id.tv_history_read, View.VISIBLE);
            String str;
            switch (bean.status) {
                case 2:
                    str = mActivity.getString(R.string.download_wait);
                    canHolderHelper.setText(R.id.tv_history_read, str);
                    break;
                case 3:
                case 5:
                    str = mActivity.getString(R.string.cache_some_pause);
                    canHolderHelper.setText(R.id.tv_history_read, str);
                    break;
                default:
                    str = mActivity.getString(R.string.cache_some, bean.comic_down_count + "");
                    canHolderHelper.setText(R.id.tv_history_read, str + "  " + mActivity.getString(R.string.cache_zone, FileHelper.getInstance().byteToMB(bean.comic_size)));
                    break;
            }
        }

        // Builds a fresh ComicBean from the row's id and name. If it carries a chapter list, the
        // bean goes to DownLoadingActivity either in the intent or, when checkDataTooBig marks it
        // too big, through App's shared holder. Otherwise only the id and title travel as extras.
        canHolderHelper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against repeated taps on the same view before any intent is built.
                Utils.noMultiClick(v);
                ComicBean comicBean = new ComicBean();
                comicBean.comic_id = bean.comic_id;
                comicBean.comic_name = bean.comic_name;
                if (null != comicBean.comic_chapter) {
                    Intent intent = new Intent(mActivity, DownLoadingActivity.class);
                    if (!comicBean.isTooBig)
                        Utils.checkDataTooBig(comicBean);
                    if (comicBean.isTooBig) {
                        App.getInstance().setBigComicBean(comicBean);
                    } else {
                        intent.putExtra("intent_bean", comicBean);
                    }
                    Utils.startActivityForResult(null, mActivity, intent, 101);
                } else {
                    Intent intent = new Intent(mActivity, DownLoadingActivity.class).putExtra("intent_id", comicBean.comic_id).putExtra("intent_title", comicBean.comic_name);
                    Utils.startActivityForResult(null, mActivity, intent, 101);
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Routes long presses on ll_collection to the base adapter's item child long-click
        // callback.
        helper.setItemChildLongClickListener(R.id.ll_collection);
    }
}
