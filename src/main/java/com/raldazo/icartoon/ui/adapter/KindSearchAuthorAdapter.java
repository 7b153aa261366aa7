/*
 * Binds an AuthorSearchBean into the fans and follow row layout: the avatar, the name passed
 * through SearchKeys.mark with the search key fixed at construction, the sign, and the formatted
 * works count. The sex, VIP and follow parts of the shared layout are hidden. Tapping the row
 * opens the author's home page by id.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.AuthorSearchBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Authors found by a search, in the user row layout: avatar, name with the key marked, sign and
 * number of works. A tap opens the author's home page.
 */
public class KindSearchAuthorAdapter extends CanRVAdapter<AuthorSearchBean> {
    private final String mSearchKey;

    public KindSearchAuthorAdapter(RecyclerView recyclerView, String searchKey) {
        super(recyclerView, R.layout.item_my_fans_follow);
        mSearchKey = searchKey;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final AuthorSearchBean bean) {
        // The bean's own avatar URL wins; when it is empty, a header URL derived from the id is
        // used instead.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_header),
                TextUtils.isEmpty(bean.sculpture) ? Utils.replaceHeaderUrl(bean.id) : bean.sculpture, 0, 0, true);
        helper.setText(R.id.tv_user_name, SearchKeys.mark(mContext, bean.name, mSearchKey));
        helper.setText(R.id.tv_signature, bean.usign);
        helper.setText(R.id.tv_level, mContext.getString(R.string.author_works_count, String.valueOf(bean.zuopin_num)));
        // The shared row has these parts for user lists; author rows hide them.
        helper.setVisibility(R.id.iv_user_sex, View.GONE);
        helper.setVisibility(R.id.iv_vip, View.GONE);
        helper.setVisibility(R.id.iv_add_follow, View.GONE);
        helper.getView(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a quick second tap from opening the page twice.
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, bean.id);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
