/*
 * Binds search result users into the fans and follow row and adds a follow toggle. The follow
 * button first sends anyone not logged in to the login screen; otherwise it asks CircleLogicCenter
 * to add or remove the follow, depending on the bean's current flag. When the call completes, the
 * flag is updated from the returned action and the list is redrawn, so the icon flips without a
 * reload. Tapping the row opens the user's home page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.SearchUserBean;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Users found by a search (MyFansFollowAdapter's row): avatar, name with the key marked, sex,
 * level, VIP mark and sign, and a follow button that follows or unfollows at once.
 */
public class KindSearchUserSAdapter extends CanRVAdapter<SearchUserBean.ItemBean> {
    private final BaseActivity mActivity;
    private final CircleLogicCenter mCircleLogicCenter;
    /**
     * Changing it does not redraw, so the new key shows only on rows bound afterwards.
     */
    private String mSearchKey;

    public KindSearchUserSAdapter(RecyclerView recyclerView, String searchKey, BaseActivity activity) {
        super(recyclerView, R.layout.item_my_fans_follow);
        mSearchKey = searchKey;
        mActivity = activity;
        // One logic center, made with the hosting activity, serves every follow tap in this list.
        mCircleLogicCenter = new CircleLogicCenter(activity);
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final SearchUserBean.ItemBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_header), Utils.replaceHeaderUrl(String.valueOf(bean.uid)), 0, 0, true);
        helper.setText(R.id.tv_user_name, SearchKeys.mark(mContext, bean.uname, mSearchKey));
        helper.setText(R.id.tv_signature, bean.usign);
        helper.setText(R.id.tv_level, mContext.getString(R.string.user_level_value, bean.ulevel));
        // Only a usex of 1 shows the boy icon; any other value shows the girl icon.
        helper.setImageResource(R.id.iv_user_sex, bean.usex == 1 ? R.mipmap.ic_gender_boy : R.mipmap.ic_gender_girl);
        boolean vip = Utils.isVip(bean.isvip);
        helper.setVisibility(R.id.iv_vip, vip ? View.VISIBLE : View.GONE);
        // VIP users get the theme colour for their name; everyone else gets the plain text colour.
        helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(vip ? R.color.themePrimary : R.color.themeBlack4));
        helper.setVisibility(R.id.iv_add_follow, View.VISIBLE);
        // An isfollow of 0 shows the follow icon; any other value shows the followed, grey icon.
        helper.setImageResource(R.id.iv_add_follow, bean.isfollow == 0 ? R.mipmap.icon_userrank_fx : R.mipmap.icon_follow_gray);
        helper.getView(R.id.iv_add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Without a logged-in user, no follow request is sent.
                if (App.getInstance().getUserBean() == null) {
                    LoginAccountActivity.startActivity(mActivity, "");
                    return;
                }
                // The action is chosen from the current flag, so a tap on a followed user sends
                // "del" and a tap on any other user sends "add".
                mCircleLogicCenter.followAndCancel(bean.isfollow == 0 ? "add" : "del", bean.uid, new CircleLogicCenter.OnFollowAndCancelListener() {
                    @Override
                    public void followComplete(String action, int uid) {
                        // The flag comes from the action reported back rather than being toggled,
                        // so it matches what was sent; the full redraw refreshes the icon of the
                        // tapped row.
                        bean.isfollow = "add".equals(action) ? 1 : 0;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        helper.getView(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.uid));
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
