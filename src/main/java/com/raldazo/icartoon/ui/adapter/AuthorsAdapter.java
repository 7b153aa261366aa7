package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.AuthorDetailBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * The avatars of a comic's authors and characters in the stacked card strip; the strip's layout
 * manager reports which one is in front.
 */
public class AuthorsAdapter extends CanRVAdapter<AuthorDetailBean> {

    public AuthorsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_authors_avatar);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, AuthorDetailBean bean) {
        String avatar = !TextUtils.isEmpty(bean.sculpture) ? bean.sculpture : Utils.replaceHeaderUrl(String.valueOf(bean.user_id));
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_user_avatar), avatar, 0, 0, true);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
