/*
 * Binds a redesigned fan leaderboard. A header has three podium slots filled from the first three
 * beans of a list, and rows for later entries are labelled NO. followed by the position plus four.
 * The rank type stored by setRankType chooses each row's amount string and icon, so it must be set
 * before rows bind. Slots two and three stay laid out even when data is short: missing or blank
 * entries get a placeholder image, empty texts and a click that does nothing, because go2OtherHome
 * ignores empty user ids. The footer layout is 0 and the footer binder is empty.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * The item type is one ranked bean, the header item is the list of leading beans, and the footer
 * type is an Object that is never bound.
 */
public class FansRankListNew2Adapter extends CanRVHeaderFooterAdapter<FansRankNewBean,List<FansRankNewBean>,Object> {

    /**
     * Avatar border thickness: half a dp in pixels, used for both the VIP border color and the
     * regular border color.
     */
    private final int borderWidth=PhoneHelper.getInstance().dp2Px(0.5f);

    /**
     * Rank type key; it stays null until setRankType runs, and the switch in setChildView throws
     * NullPointerException on null.
     */
    private String rankType;

    public FansRankListNew2Adapter(RecyclerView mRecyclerView) {
        // Passes the new row layout, the new header layout and 0 for the footer layout to the base
        // adapter.
        super(mRecyclerView, R.layout.item_recommend_rank_list_new,R.layout.view_recommend_rank_list_header_new, 0);
    }

    /**
     * Fills one ranked row with the avatar, the name, an amount text with its icon, VIP styling, a
     * NO. label and a click to the user's home page.
     */
    @Override
    protected void setChildView(CanHolderHelper helper, int position, FansRankNewBean bean) {
        SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon);
        Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);
        // Keeps the hierarchy's existing rounding settings if it has any, so only the border
        // changes below.
        RoundingParams roundingParams = mIvIcon.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }

        helper.setText(R.id.tv_name, bean.uname);
        String amount = "";
        ImageView mTvType = helper.getImageView(R.id.iv_type);

        // The amount string resource and the row icon follow rankType; 'all' and unknown keys
        // share the default branch.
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

        // Level text is white in both branches and its background is left to the layout. The name
        // color, the VIP mark and the avatar border switch, and each is set in both branches so
        // recycled rows are reset.
        if (isVip) {
            mIvVip.setVisibility(View.VISIBLE);
            mTvUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mTvLevel.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            mIvIcon.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), borderWidth));
        } else {
            mIvVip.setVisibility(View.GONE);
            mTvUserName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
            mTvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
            mIvIcon.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), borderWidth));
        }

        // No zero padding here: position 0 shows NO.4 and position 6 shows NO.10.
        String tvRankNum = "NO."+String.valueOf(position+4);
        helper.setText(R.id.tv_rank_num, tvRankNum);
        go2OtherHome(helper.getConvertView(), bean.user_id);
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, List<FansRankNewBean> headerItem) {
        // An empty list hides the whole header, which is why slot one below has no branch for a
        // missing bean.
        if (headerItem.isEmpty()) {
            helper.getConvertView().setVisibility(View.GONE);
        } else {
            helper.getConvertView().setVisibility(View.VISIBLE);
        }

        // These three references are reassigned for each slot before use.
        ImageView mIvVip = null;
        TextView mTvUserName = null;
        TextView mTvLevel = null;

        if (headerItem.size() >= 1) {
            helper.getView(R.id.rl_first).setVisibility(View.VISIBLE);
            FansRankNewBean bean = headerItem.get(0);
            mIvVip = helper.getImageView(R.id.iv_vip_rank1);
            mTvUserName = helper.getTextView(R.id.tv_name_rank1);
            mTvLevel = helper.getTextView(R.id.tv_level_rank1);

            // A slot counts as filled unless uname or user_id is exactly the empty string.
            // TextUtils.equals returns false against null, so a null name or id still takes the
            // filled path.
            if (!TextUtils.equals("",bean.uname) && !TextUtils.equals("",bean.user_id)) {
                helper.setText(R.id.tv_num_rank1, Utils.getStringByLongNumber(String.valueOf(bean.count)));
                SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon_rank1);
                Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);
                boolean isVip = Utils.isVip(bean.isvip);
                mTvLevel.setVisibility(View.VISIBLE);
                mTvLevel.setText(mContext.getString(R.string.user_level_value, bean.level));

                if (isVip) {
                    mIvVip.setVisibility(View.VISIBLE);
                } else {
                    mIvVip.setVisibility(View.GONE);
                }
            }else {
                ((SimpleDraweeView) helper.getView(R.id.iv_icon_rank1)).setImageResource(R.mipmap.pic_call_empty);
                // Blank entry: after the placeholder avatar is set, the count, the VIP mark and
                // the level are cleared so the slot shows nothing from a previous user.
                helper.setText(R.id.tv_num_rank1, "");
                mIvVip.setVisibility(View.GONE);
                mTvLevel.setVisibility(View.GONE);
            }
            // The click and the name are bound for filled and blank entries alike. An empty
            // user_id makes the click do nothing, while a bean whose only empty field is uname
            // still opens its user's page.
            go2OtherHome(helper.getView(R.id.rl_first), bean.user_id);
            helper.setText(R.id.tv_name_rank1, bean.uname);
        }
        // Slot two's views are fetched outside the size check because the else branch below also
        // clears them.
        mIvVip = helper.getImageView(R.id.iv_vip_rank2);
        mTvUserName = helper.getTextView(R.id.tv_name_rank2);
        mTvLevel = helper.getTextView(R.id.tv_level_rank2);
        if (headerItem.size() >= 2) {
            FansRankNewBean bean = headerItem.get(1);
            // Same filled-or-blank test as slot one.
            if (!TextUtils.equals("",bean.uname) && !TextUtils.equals("",bean.user_id)) {
                helper.setText(R.id.tv_num_rank2, Utils.getStringByLongNumber(String.valueOf(bean.count)));
                SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon_rank2);
                Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);

                boolean isVip = Utils.isVip(bean.isvip);
                mTvLevel.setVisibility(View.VISIBLE);
                mTvLevel.setText(mContext.getString(R.string.user_level_value, bean.level));

                if (isVip) {
                    mIvVip.setVisibility(View.VISIBLE);
                } else {
                    mIvVip.setVisibility(View.GONE);
                }
            }else {
                ((SimpleDraweeView) helper.getView(R.id.iv_icon_rank2)).setImageResource(R.mipmap.pic_call_empty);
                helper.setText(R.id.tv_num_rank2, "");
                mIvVip.setVisibility(View.GONE);
                mTvLevel.setVisibility(View.GONE);
            }


            go2OtherHome(helper.getView(R.id.rl_second), bean.user_id);
            helper.setText(R.id.tv_name_rank2, bean.uname);
        }else {
            ((SimpleDraweeView) helper.getView(R.id.iv_icon_rank2)).setImageResource(R.mipmap.pic_call_empty);
            // Fewer than two beans: slot two stays visible as a placeholder with the empty image,
            // blank texts, and a click that go2OtherHome ignores because the id is empty.
            helper.setText(R.id.tv_num_rank2, "");
            mIvVip.setVisibility(View.GONE);
            mTvLevel.setVisibility(View.GONE);
            go2OtherHome(helper.getView(R.id.rl_second), "");
            helper.setText(R.id.tv_name_rank2, "");
        }



        // Slot three follows the same pattern as slot two and uses the third bean.
        mIvVip = helper.getImageView(R.id.iv_vip_rank3);
        mTvUserName = helper.getTextView(R.id.tv_name_rank3);
        mTvLevel = helper.getTextView(R.id.tv_level_rank3);
        if (headerItem.size() >= 3) {
            FansRankNewBean bean = headerItem.get(2);
            if (!TextUtils.equals("",bean.uname) && !TextUtils.equals("",bean.user_id)) {
                helper.setText(R.id.tv_num_rank3, Utils.getStringByLongNumber(String.valueOf(bean.count)));
                SimpleDraweeView mIvIcon = helper.getView(R.id.iv_icon_rank3);
                Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(bean.user_id), 0, 0, true);

                boolean isVip = Utils.isVip(bean.isvip);
                mTvLevel.setVisibility(View.VISIBLE);
                mTvLevel.setText(mContext.getString(R.string.user_level_value, bean.level));

                if (isVip) {
                    mIvVip.setVisibility(View.VISIBLE);
                } else {
                    mIvVip.setVisibility(View.GONE);
                }
            }else {
                ((SimpleDraweeView) helper.getView(R.id.iv_icon_rank3)).setImageResource(R.mipmap.pic_call_empty);
                helper.setText(R.id.tv_num_rank3, "");
                mIvVip.setVisibility(View.GONE);
                mTvLevel.setVisibility(View.GONE);
            }


            go2OtherHome(helper.getView(R.id.rl_third), bean.user_id);
            helper.setText(R.id.tv_name_rank3, bean.uname);
        }else {
            ((SimpleDraweeView) helper.getView(R.id.iv_icon_rank3)).setImageResource(R.mipmap.pic_call_empty);
            // Fewer than three beans: slot three becomes the same inert placeholder.
            helper.setText(R.id.tv_num_rank3, "");
            mIvVip.setVisibility(View.GONE);
            mTvLevel.setVisibility(View.GONE);
            go2OtherHome(helper.getView(R.id.rl_third), "");
            helper.setText(R.id.tv_name_rank3, "");
        }
    }

    /**
     * The constructor passes footer layout 0, so nothing is bound here.
     */
    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footerItem) {
    }

    /**
     * Replaces the view's click listener. noMultiClick runs before the empty check, so taps on
     * placeholder slots still pass through it; an empty or null uid then returns without starting
     * UserHomeUpActivity.
     */
    private void go2OtherHome(View view, final String uid) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                UserHomeUpActivity.startActivity(mContext, String.valueOf(uid));
            }
        });
    }

    /**
     * Maps a rank type to a header icon; 'all' and unknown keys share the default icon, and a null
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
        // Only stores the key; rows already on screen keep their old amount text and icon until
        // they are bound again.
        this.rankType = rankType;
    }
}
