/*
 * Binds a fan leaderboard into a RecyclerView. A header shows up to three leading entries from a
 * List<FansRankNewBean>, and each following row shows one entry with a rank number offset by four.
 * The rank type stored by setRankType selects the amount string and icon in rows, and the icon in
 * header slots, so it must be set before any binding happens. Header and row binders both style
 * VIP and non-VIP users by rewriting colors and backgrounds, and both attach a click that opens
 * the user's home page through go2OtherHome. The constructor passes 0 for the footer layout, and
 * the footer binder does nothing.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.FansRankNewBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * The item type is one ranked bean, the header item is the whole list of leading beans, and the
 * footer type is an Object that is never bound.
 */
public class FansRankListAdapter extends CanRVHeaderFooterAdapter<FansRankNewBean,List<FansRankNewBean>,Object> {

    /**
     * Avatar border thickness: half a dp converted to pixels once per adapter, and shared by the
     * VIP border color and the regular border color.
     */
    private final int borderWidth=PhoneHelper.getInstance().dp2Px(0.5f);

    /**
     * Rank type key such as reward, yuepiao, recommend, gift, punch or all; any other non-null
     * value falls to the all styling. It is null until setRankType runs, and a switch on a null
     * String throws NullPointerException, so neither rows nor header may bind before it is set.
     */
    private String rankType;

    /**
     * Passes the row layout, the header layout and 0 for the footer layout to the base adapter.
     */
    public FansRankListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.item_recommend_rank_list,R.layout.view_recommend_rank_list_header, 0);
    }

    /**
     * Fills one ranked row with the avatar, the name, an amount text with its rank-type icon, VIP
     * styling, a zero-padded rank number, and a click that opens the user's home page.
     */
    @Override
    protected void setChildView(CanHolderHelper helper, int position, FansRankNewBean bean) {
        SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon);
        Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);
        // Reuses the hierarchy's existing rounding settings when there are any, so the border set
        // below keeps the other rounding options; a fresh RoundingParams is created only when the
        // hierarchy has none.
        RoundingParams roundingParams = mIvIcon.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }

        helper.setText(R.id.tv_name, bean.uname);
        String amount = "";
        ImageView mTvType = helper.getImageView(R.id.iv_type);

        // The amount string resource and the row icon both follow rankType; 'all' and unrecognised
        // keys share the default branch.
        switch (rankType) {
            case "reward":
                amount = mContext.getString(R.string.fans_rank_list_award, Utils.getStringByLongNumber(bean.count));
                mTvType.setImageResource(R.mipmap.icon_userrank_zsh2);
                break;
            case "yuepiao":
                amount = mContext.getString(R.string.fans_rank_list_month, Utils.getStringByLongNumber(bean.count));
                mTvType.setImageResource(R.mipmap.icon_mission_monthly2hs);
                break;
            case "recommend":
                amount = mContext.getString(R.string.fans_rank_list_recommend, Utils.getStringByLongNumber(bean.count));
                mTvType.setImageResource(R.mipmap.icon_mission_recommend2hs);
                break;
            case "gift":
                amount = mContext.getString(R.string.fans_rank_list_gift, Utils.getStringByLongNumber(bean.count));
                mTvType.setImageResource(R.mipmap.icon_userrank_lwph2);
                break;
            case "punch":
                amount = mContext.getString(R.string.fans_rank_list_clock, Utils.getStringByLongNumber(bean.count));
                mTvType.setImageResource(R.mipmap.icon_userrank_dkph2);
                break;
            case "all":
            default:
                amount = mContext.getString(R.string.fans_rank_list_all, Utils.getStringByLongNumber(bean.count));
                mTvType.setImageResource(R.mipmap.icon_userrank_fsph2);
                break;
        }
        helper.setText(R.id.tv_amount, amount);

        //vip等级
        boolean isVip = Utils.isVip(bean.isvip);
        ImageView mIvVip = helper.getImageView(R.id.iv_vip);
        TextView mTvUserName = helper.getTextView(R.id.tv_name);
        TextView mTvLevel = helper.getTextView(R.id.tv_level);
        FrameLayout flIcon = helper.getView(R.id.fl_icon);
        mTvLevel.setText(mContext.getString(R.string.user_level_value, bean.level));

        // Both branches set the VIP mark, both text colors, the level background and the avatar
        // border, so a recycled row never keeps styling from a user bound earlier.
        if (isVip) {
            mIvVip.setVisibility(View.VISIBLE);
            mTvUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mTvLevel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mTvLevel.setBackgroundResource(R.drawable.shape_share_list_item_level_vip_bg);
            mIvIcon.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), borderWidth));
        } else {
            mIvVip.setVisibility(View.GONE);
            mTvUserName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
            mTvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
            mTvLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_share_list_item_level_bg));
            mIvIcon.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), borderWidth));
        }


        //设置排序号
        position += 4;
        String tvRankNum = String.valueOf(position);
        if (position < 10) {
            tvRankNum = "0" + String.valueOf(position);
        }
        helper.setText(R.id.tv_rank_num, tvRankNum);
        // The whole row is the click target, and the new listener replaces any listener left from
        // a previous bind.
        go2OtherHome(helper.getConvertView(), bean.user_id);
    }

    /**
     * Fills up to three header slots from the first three beans of the list and ignores any extra
     * beans; an empty list hides the entire header view.
     */
    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, List<FansRankNewBean> headerItem) {
        if (headerItem.isEmpty()) {
            helper.getConvertView().setVisibility(View.GONE);
        } else {
            helper.getConvertView().setVisibility(View.VISIBLE);
        }
        // Slots two and three are hidden first and shown again only when the list is long enough,
        // so a shorter list after a longer one leaves no stale slots. Slot one needs no reset,
        // because an empty list hides the whole header.
        helper.getView(R.id.ll_rank2).setVisibility(View.GONE);
        helper.getView(R.id.ll_rank3).setVisibility(View.GONE);

        if (headerItem.size() >= 1) {
            helper.getView(R.id.ll_rank1).setVisibility(View.VISIBLE);
            FansRankNewBean bean = headerItem.get(0);
            SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon_rank1);
            Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);
            helper.setText(R.id.tv_name_rank1, bean.uname);
            helper.setText(R.id.tv_num_rank1, Utils.getStringByLongNumber(String.valueOf(bean.count)));

            ImageView mTvType = helper.getImageView(R.id.iv_type_rank1);
            // Header slots use setHeadTypeIcon, whose icons differ from the row icons that
            // setChildView picks for the same rank type.
            setHeadTypeIcon(mTvType, rankType);
            go2OtherHome(helper.getView(R.id.ll_rank1), bean.user_id);

            //vip等级
            boolean isVip = Utils.isVip(bean.isvip);
            ImageView mIvVip = helper.getImageView(R.id.iv_vip_rank1);
            TextView mTvUserName = helper.getTextView(R.id.tv_name_rank1);
            TextView mTvLevel = helper.getTextView(R.id.tv_level_rank1);
            mTvLevel.setText(mContext.getString(R.string.user_level_value,bean.level));

            // Unlike rows, header slots leave the avatar border alone; only the VIP mark, the text
            // colors and the level background switch, and each is set in both branches.
            if (isVip) {
                mIvVip.setVisibility(View.VISIBLE);
                mTvUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mTvLevel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mTvLevel.setBackgroundResource(R.drawable.shape_share_list_item_level_vip_bg);
            } else {
                mIvVip.setVisibility(View.GONE);
                mTvUserName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                mTvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                mTvLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_share_list_item_level_bg));
            }
        }
        // Second bean, bound the same way as slot one.
        if (headerItem.size() >= 2) {
            helper.getView(R.id.ll_rank2).setVisibility(View.VISIBLE);
            FansRankNewBean bean = headerItem.get(1);
            SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon_rank2);
            Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);

            helper.setText(R.id.tv_name_rank2, bean.uname);
            helper.setText(R.id.tv_num_rank2, Utils.getStringByLongNumber(String.valueOf(bean.count)));

            ImageView mTvType = helper.getImageView(R.id.iv_type_rank2);
            setHeadTypeIcon(mTvType, rankType);

            go2OtherHome(helper.getView(R.id.ll_rank2), bean.user_id);
            //vip等级
            boolean isVip = Utils.isVip(bean.isvip);
            ImageView mIvVip = helper.getImageView(R.id.iv_vip_rank2);
            TextView mTvUserName = helper.getTextView(R.id.tv_name_rank2);
            TextView mTvLevel = helper.getTextView(R.id.tv_level_rank2);
            mTvLevel.setText(mContext.getString(R.string.user_level_value, bean.level));

            if (isVip) {
                mIvVip.setVisibility(View.VISIBLE);
                mTvUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mTvLevel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mTvLevel.setBackgroundResource(R.drawable.shape_share_list_item_level_vip_bg);
            } else {
                mIvVip.setVisibility(View.GONE);
                mTvUserName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                mTvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                mTvLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_share_list_item_level_bg));
            }

        }

        // Third bean, bound the same way as slot one.
        if (headerItem.size() >= 3) {
            helper.getView(R.id.ll_rank3).setVisibility(View.VISIBLE);
            FansRankNewBean bean = headerItem.get(2);
            SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon_rank3);
            Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);
            helper.setText(R.id.tv_name_rank3, bean.uname);
            helper.setText(R.id.tv_num_rank3, Utils.getStringByLongNumber(String.valueOf(bean.count)));

            ImageView mTvType = helper.getImageView(R.id.iv_type_rank3);
            setHeadTypeIcon(mTvType, rankType);
            go2OtherHome(helper.getView(R.id.ll_rank3), bean.user_id);
            //vip等级
            boolean isVip = Utils.isVip(bean.isvip);
            ImageView mIvVip = helper.getImageView(R.id.iv_vip_rank3);
            TextView mTvUserName = helper.getTextView(R.id.tv_name_rank3);
            TextView mTvLevel = helper.getTextView(R.id.tv_level_rank3);
            mTvLevel.setText(mContext.getString(R.string.user_level_value, bean.level));

            if (isVip) {
                mIvVip.setVisibility(View.VISIBLE);
                mTvUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mTvLevel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mTvLevel.setBackgroundResource(R.drawable.shape_share_list_item_level_vip_bg);
            } else {
                mIvVip.setVisibility(View.GONE);
                mTvUserName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                mTvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                mTvLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_share_list_item_level_bg));
            }

        }
    }

    /**
     * No footer is created, because the constructor passes layout 0, so nothing is bound here.
     */
    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footerItem) {
    }

    /**
     * Attaches a click listener that passes the tapped view to Utils.noMultiClick and then opens
     * UserHomeUpActivity for uid. Setting a listener replaces the previous one, which matters
     * because rows and header slots are rebound for different users.
     */
    private void go2OtherHome(View view, final String uid) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(uid));
            }
        });
    }

    /**
     * Picks the header-slot icon for a rank type. The parameter shadows the field, and every
     * caller passes the field itself. 'all' and unknown keys share the default icon, and a null
     * type throws NullPointerException.
     */
    private void setHeadTypeIcon(ImageView mTvType, String rankType) {
        switch (rankType) {
            case "reward":
                mTvType.setImageResource(R.mipmap.icon_userrank_zsl2);
                break;
            case "yuepiao":
                mTvType.setImageResource(R.mipmap.icon_mission_monthly2ls);
                break;
            case "recommend":
                mTvType.setImageResource(R.mipmap.icon_mission_recommend_2ls);
                break;
            case "gift":
                mTvType.setImageResource(R.mipmap.icon_userrank_lwph1);
                break;
            case "punch":
                mTvType.setImageResource(R.mipmap.icon_userrank_dkph1);
                break;
            case "all":
            default:
                mTvType.setImageResource(R.mipmap.icon_userrank_fsph1);
                break;
        }
    }

    /**
     * 设置当前排行类型
     */
    public void setRankType(String rankType) {
        // Only stores the key; rows already on screen keep their old text and icons until they are
        // bound again.
        this.rankType = rankType;
    }
}
