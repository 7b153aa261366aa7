/*
 * Binds author and character beans into avatar cells. The comic id and name given at construction
 * are kept so that every tap opens the author page for that comic with the tapped person's id. The
 * type label is hidden when type is empty.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ComicInfoRoleBean;
import com.raldazo.icartoon.ui.detail.AuthorsDetailActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * The authors and characters of a comic on its detail page, four to a row: avatar, name and
 * whether author or character. A tap opens that person on the comic's author page.
 */
public class DetailRoleAdapter extends CanRVAdapter<ComicInfoRoleBean> {
    private final String mComicId;
    private final String mComicName;

    public DetailRoleAdapter(RecyclerView recyclerView, String comicId, String comicName) {
        super(recyclerView, R.layout.item_detail_role);
        mComicId = comicId;
        mComicName = comicName;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final ComicInfoRoleBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_user_avatar), bean.sculpture, 0, 0, true);
        helper.setText(R.id.tv_name, bean.name);
        // Only the exact value "zuozhe" gets the author label, and any other non-empty type reads
        // as a character. A null or empty type hides the label on the next line.
        helper.setText(R.id.tv_type, "zuozhe".equals(bean.type) ? R.string.detail_author1 : R.string.detail_role);
        helper.setVisibility(R.id.tv_type, TextUtils.isEmpty(bean.type) ? View.GONE : View.VISIBLE);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                AuthorsDetailActivity.startActivity(mContext, mComicId, bean.id, mComicName);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
