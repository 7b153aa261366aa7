/*
 * Binds each DownLoadBean into the same cell layout the collection grid uses. The status number
 * picks the text shown under the title. A tap starts DownLoadingActivity for a result with request
 * code 101, passing the comic id and name as the intent_id and intent_title extras. A long press
 * is routed by setItemListener to the adapter's item listener instead of being handled here.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.ui.down.DownLoadingActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * The cached comics as a three-column grid (MineDownLoadAdapter's list as covers): the state of
 * the download under the name; a tap opens the comic's downloads, a long press reaches the
 * adapter's item listener.
 */
public class MineDownGridAdapter extends CanRVAdapter<DownLoadBean> {
    /**
     * Supplies the status strings and is the activity passed to startActivityForResult.
     */
    private final Activity mActivity;
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);

    public MineDownGridAdapter(Activity activity, RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_grid_mine_colleciton);
        mActivity = activity;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final DownLoadBean bean) {
        // A null entry is skipped, leaving whatever the recycled cell last showed.
        if (bean == null) return;
        SimpleDraweeView cover = helper.getView(R.id.iv_item);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // Uses the same height rule as the collection grid: (screen width minus 40dp) divided by 3
        // columns, times 4/3.
        params.height = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(40)) / 3f / 3f * 4);
        cover.setLayoutParams(params);
        Utils.setDraweeImage(cover, Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        helper.setText(R.id.tv_comic_title, bean.comic_name);
        String state;
        // Status 1 shows downloading and 2 shows waiting, while 3 and 5 share the paused text. Any
        // other value, 0 and 4 included, shows the number of cached chapters.
        switch (bean.status) {
            case 1:
                state = mActivity.getString(R.string.downloading);
                break;
            case 2:
                state = mActivity.getString(R.string.download_wait);
                break;
            case 3:
            case 5:
                state = mActivity.getString(R.string.cache_some_pause);
                break;
            default:
                state = mActivity.getString(R.string.cache_some, String.valueOf(bean.comic_down_count));
        }
        helper.setText(R.id.tv_chapter_name, state);
        // The layout is shared with the collection grid, so its check box and update mark are
        // hidden here.
        helper.setVisibility(R.id.iv_selector_comic, View.GONE);
        helper.setVisibility(R.id.tv_comic_upadte, View.GONE);
        helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                Intent intent = new Intent(mActivity, DownLoadingActivity.class).putExtra("intent_id", bean.comic_id).putExtra("intent_title", bean.comic_name);
                Utils.startActivityForResult(null, mActivity, intent, 101);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // A long press on the cell goes to the library's item listener; the plain tap is handled
        // in setView.
        helper.setItemChildLongClickListener(R.id.ll_collection);
    }
}
