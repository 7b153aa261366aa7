/*
 * Binds collection beans into grid cells that reuse the collection item layout. Each cover is
 * resized to fixed pixel sizes, converted from dp once when the adapter is built. The layout's
 * selection check is always hidden, and the update badge follows isUpdate. A tap closes the dialog
 * given to the constructor, if there is one, then opens the comic's detail page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.ComicUpdateDialog;

/**
 * Subscribed comics with a new chapter, three to a row in the 320dp update dialog. A tap closes
 * the dialog and opens the comic.
 */
public class ComicUpdateDialogAdapter extends CanRVAdapter<CollectionBean> {
    private final Activity mActivity;
    private final ComicUpdateDialog mDialog;
    /**
     * 88 by 117 dp is close to the 3:4 cover URL requested below; both sizes are converted once
     * for each adapter.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(88);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(117);

    public ComicUpdateDialogAdapter(RecyclerView recyclerView, Activity activity, ComicUpdateDialog dialog) {
        super(recyclerView, R.layout.item_grid_mine_colleciton);
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final CollectionBean bean) {
        SimpleDraweeView cover = helper.getView(R.id.iv_item);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // Only the height is forced on the view; the width stays as the layout sets it, while the
        // image request gets both sizes.
        params.height = coverHeight;
        cover.setLayoutParams(params);
        Utils.setDraweeImage(cover, Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        helper.setText(R.id.tv_comic_title, bean.comic_name);
        helper.setText(R.id.tv_chapter_name, bean.newest_chapter_name);
        helper.setVisibility(R.id.iv_selector_comic, View.GONE);
        helper.setVisibility(R.id.tv_comic_upadte, bean.isUpdate ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The dialog is closed before the detail page starts; a null dialog is skipped.
                if (mDialog != null) mDialog.dismiss();
                Utils.startDetailActivity(v, mActivity, bean.comic_id, bean.comic_name, false, "comic_update");
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
