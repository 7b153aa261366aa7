/*
 * Binds each image URL in the list to an item_image cell and loads it into a drawee view. Tapping
 * an image opens the preview screen with the whole list and the tapped index. The click handler
 * casts the context to Activity, so the adapter has to be built with an Activity context.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.canyinghao.canadapter.CanAdapter;
import com.canyinghao.canadapter.CanHolderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.utils.Utils;

import java.io.Serializable;

public class NewCommentGridImageAdapter extends CanAdapter<String> {

    public NewCommentGridImageAdapter(Context mContext) {
        super(mContext, R.layout.item_image);
    }


    @Override
    protected void setView(CanHolderHelper helper, final int position, final String imageUrl) {

        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.image);
        Utils.setDraweeImage(imageView, imageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backing list is cast to Serializable, so it must be a serializable List
                // implementation or the cast throws. The position tells the preview which image to
                // open first.
                Intent intent = new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", (Serializable) mList).putExtra("POSITION_KEY", position);
                Utils.startActivityScale(v, (Activity) mContext, intent);
            }
        });
    }

    @Override
    protected void setItemListener(final CanHolderHelper helper) {

    }
}
