/*
 * Binds one ShareListBean per row. The avatar URL is derived from the user id, and the vip flag
 * switches the name colour, vip icon and level background. Up to four worn badges fill fixed
 * slots. The rank type given at construction only changes the action text built in content(). A
 * row tap calls noMultiClick, then opens UserHomeUpActivity for the user id.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.ShareListBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Records of a comic's shares (1), scores (2), collections (3) or gifts (4): the user with sex,
 * level, vip mark and up to four worn badges, what they did, and when. A row opens the user's home.
 */
public class ShareListAdapter extends CanRVAdapter<ShareListBean> {
    /**
     * Badge slots in display order; badges past the fourth are not shown.
     */
    private static final int[] BADGES = {R.id.sdv_badge_1, R.id.sdv_badge_2, R.id.sdv_badge_3, R.id.sdv_badge_4};
    private final int rankType;

    public ShareListAdapter(RecyclerView recyclerView, int rankType) {
        super(recyclerView, R.layout.item_share_list);
        this.rankType = rankType;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final ShareListBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_header), Utils.replaceHeaderUrl(bean.Uid), 0, 0, true);
        // Utils.isVip turns the raw isvip value into the flag reused for three views below.
        boolean vip = Utils.isVip(bean.isvip);
        helper.setText(R.id.tv_user_name, bean.Uname);
        helper.setTextColorRes(R.id.tv_user_name, vip ? R.color.colorPrimary : R.color.themeBlack4);
        helper.setVisibility(R.id.iv_vip, vip ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_level, mContext.getString(R.string.user_level_value, bean.level));
        helper.setBackgroundRes(R.id.tv_level, vip ? R.drawable.shape_share_list_item_level_vip_bg : R.drawable.shape_share_list_item_level_bg);
        // Usex 1 shows the boy icon; every other value shows the girl icon.
        helper.setImageResource(R.id.iv_user_sex, bean.Usex == 1 ? R.mipmap.ic_gender_boy : R.mipmap.ic_gender_girl);
        UserWearBadgeBean badges = bean.userWearBadgeBean;
        for (int i = 0; i < BADGES.length; i++) {
            // A null badge bean or list hides all four slots. A list of two shows slots 1 and 2
            // and hides 3 and 4.
            boolean has = badges != null && badges.list != null && i < badges.list.size();
            helper.setVisibility(BADGES[i], has ? View.VISIBLE : View.GONE);
            if (has) Utils.setDraweeImage((SimpleDraweeView) helper.getView(BADGES[i]), badges.list.get(i).badge_image);
        }
        helper.setText(R.id.tv_content, content(bean));
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.time));
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applied to the tapped view before the home page is opened.
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, bean.Uid);
            }
        });
    }

    private String content(ShareListBean bean) {
        // Types 2 to 4 have their own text; 1 and any other value fall through to the share text.
        switch (rankType) {
            case 2:
                // score is shown when positive, else pingfen; score 0 with pingfen 8 shows 8.
                return mContext.getString(R.string.msg_score) + " " + mContext.getString(R.string.comic_score_hint, String.valueOf(bean.score > 0 ? bean.score : bean.pingfen));
            case 3:
                return mContext.getString(R.string.msg_collected);
            case 4:
                // Gift name and count are joined as "name xN" before filling the string; giftname
                // Rose with Lnumber 3 gives "Rose x3".
                return mContext.getString(R.string.fans_rank_list_gift, bean.giftname + " x" + bean.Lnumber);
            default:
                // The channel codes weixin and sina map to string resources, and qq maps to plain
                // QQ. Any other target is shown as received, and a null target adds nothing.
                String target = "weixin".equals(bean.target) ? mContext.getString(R.string.share_channel_wechat)
                        : "sina".equals(bean.target) ? mContext.getString(R.string.share_channel_sina) : "qq".equals(bean.target) ? "QQ" : bean.target;
                return mContext.getString(R.string.msg_share_to) + (target == null ? "" : target);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
