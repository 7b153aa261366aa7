/*
 * Lists the users the current user has blocked, one item_blacklist_manager row per DeFriendBean.
 * The remove button passes its row's position and bean to the DelDeFriendListener, and a tap
 * anywhere else on the row opens that user's home page. removeItem only drops an entry from the
 * backing list.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.ui.im.model.DeFriendBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Blocked users: avatar, name, sex, level, VIP mark, sign and the time of blocking; the remove
 * button asks the listener to take the user off the list.
 */
public class BlacklistManagerAdapter extends CanRVAdapter<DeFriendBean> {
    /**
     * This listener may stay null, in which case the remove button does nothing.
     */
    private DelDeFriendListener mListener;

    public BlacklistManagerAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_blacklist_manager);
    }

    public void setDelDeFriendListener(DelDeFriendListener listener) {
        mListener = listener;
    }

    /** Drops the row at position (after the server confirmed the removal). */
    public void removeItem(int position) {
        // An out-of-range position is ignored. This method changes only mList and does not notify
        // the RecyclerView itself.
        if (position >= 0 && position < mList.size()) mList.remove(position);
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final DeFriendBean bean) {
        // The avatar url is built from the user id, not read from the bean.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_header), Utils.replaceHeaderUrl(String.valueOf(bean.uid)), 0, 0, true);
        helper.setText(R.id.tv_user_name, bean.uname);
        helper.setText(R.id.tv_signature, bean.usign);
        helper.setText(R.id.tv_level, mContext.getString(R.string.user_level_value, bean.ulevel));
        // usex 1 shows the boy icon and any other value the girl icon, and the next line hides the
        // icon for usex 4. For example, usex 2 shows the girl icon and usex 4 shows no icon.
        helper.setImageResource(R.id.iv_user_sex, bean.usex == 1 ? R.mipmap.ic_gender_boy : R.mipmap.ic_gender_girl);
        helper.setVisibility(R.id.iv_user_sex, bean.usex == 4 ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.iv_vip, Utils.isVip(bean.isvip) ? View.VISIBLE : View.GONE);
        // The name is colored themePrimary for VIP users and themeBlack4 for others, following the
        // same isVip test that shows iv_vip.
        helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(Utils.isVip(bean.isvip) ? R.color.themePrimary : R.color.themeBlack4));
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.opreate_time));
        helper.setText(R.id.tv_del, R.string.im_del_blacklist_1);
        helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // position is the adapter position this row had when it was bound.
                if (mListener != null) mListener.onDelDeFriend(position, bean);
            }
        });
        helper.getView(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the blocked user's home page by uid; no multi-click guard is applied here.
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.uid));
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    public interface DelDeFriendListener {
        void onDelDeFriend(int position, DeFriendBean deFriendBean);
    }
}
