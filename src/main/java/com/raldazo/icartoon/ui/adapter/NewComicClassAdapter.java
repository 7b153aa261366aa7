/*
 * Shows each comic category with its name and cover. A tap on the item's shadow overlay opens the
 * channel screen for that category.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ComicClassBean;
import com.raldazo.icartoon.ui.detail.DetailChannelActivity;
import com.raldazo.icartoon.utils.Utils;

public class NewComicClassAdapter extends CanRVAdapter<ComicClassBean> {


    public NewComicClassAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_comic_class);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    @Override
    protected void setView(CanHolderHelper helper, int i, final ComicClassBean bean) {
        helper.setText(R.id.tv_comic_class_name, bean.name);
        SimpleDraweeView ivComicClass = (SimpleDraweeView) helper.getView(R.id.iv_comic_class);
        Utils.setDraweeImage(ivComicClass, bean.cover, 0, 0, true);

        // The click is set on the shadow overlay, not on the whole item view.
        helper.getView(R.id.item_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric id is passed as a string, and mContext must be an Activity for this
                // cast to succeed.
                DetailChannelActivity.startActivity((Activity) mContext, String.valueOf(bean.id), bean.name, bean.urlid);
            }
        });
    }
}
