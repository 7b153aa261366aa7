package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.ui.detail.DetailChannelActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Grid of the categories of one sort group; a tap opens the category's channel page. Same row as
 * NewComicClassAdapter, for the BookItemBean of a ComicSortBean (urlid in key, name in value).
 */
public class ComicClassAdapter extends CanRVAdapter<BookItemBean> {

    public ComicClassAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_comic_class);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final BookItemBean bean) {
        helper.setText(R.id.tv_comic_class_name, bean.value);
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_class), Utils.replaceSortUrl(bean.key), 0, 0, true);
        helper.getView(R.id.item_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                DetailChannelActivity.startActivity((Activity) mContext, bean.id, bean.value, bean.key);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
