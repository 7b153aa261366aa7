package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * User rankings with the top three in the header and a row per user from place four on: avatar,
 * name, amount, level and vip mark; a user opens their home page. The plain style numbers rows
 * "04"; the new style "NO.4". Subclasses say what of their bean is shown.
 */
abstract class RankUserAdapter<T> extends CanRVHeaderFooterAdapter<T, List<T>, Object> {
    /** Header slot views: avatar, name, amount, level, vip, type icon, then the slot of each style. */
    private static final int[][] SLOTS = {
            {R.id.iv_icon_rank1, R.id.tv_name_rank1, R.id.tv_num_rank1, R.id.tv_level_rank1, R.id.iv_vip_rank1, R.id.iv_type_rank1, R.id.ll_rank1, R.id.rl_first},
            {R.id.iv_icon_rank2, R.id.tv_name_rank2, R.id.tv_num_rank2, R.id.tv_level_rank2, R.id.iv_vip_rank2, R.id.iv_type_rank2, R.id.ll_rank2, R.id.rl_second},
            {R.id.iv_icon_rank3, R.id.tv_name_rank3, R.id.tv_num_rank3, R.id.tv_level_rank3, R.id.iv_vip_rank3, R.id.iv_type_rank3, R.id.ll_rank3, R.id.rl_third}};
    private final boolean newStyle;

    RankUserAdapter(RecyclerView recyclerView, boolean newStyle) {
        super(recyclerView, newStyle ? R.layout.item_recommend_rank_list_new : R.layout.item_recommend_rank_list,
                newStyle ? R.layout.view_recommend_rank_list_header_new : R.layout.view_recommend_rank_list_header, 0);
        this.newStyle = newStyle;
    }

    abstract String uid(T bean);

    abstract String name(T bean);

    abstract int level(T bean);

    abstract int isVip(T bean);

    abstract String count(T bean);

    /** The row's amount text for a count. */
    abstract String amount(String count);

    /** Icon of the amount kind, in a row or in the header; 0 for none. */
    abstract int typeIcon(boolean header);

    @Override
    protected void setChildView(CanHolderHelper helper, int position, T bean) {
        bindUser(helper, bean, R.id.iv_icon, R.id.tv_name, R.id.tv_level, R.id.iv_vip);
        helper.setText(R.id.tv_amount, amount(count(bean)));
        setIcon(helper.getImageView(R.id.iv_type), typeIcon(false));
        int place = position + 4;
        helper.setText(R.id.tv_rank_num, newStyle ? "NO." + place : (place < 10 ? "0" : "") + place);
        goHome(helper.getConvertView(), uid(bean));
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, List<T> top) {
        helper.getConvertView().setVisibility(top.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < SLOTS.length; i++) {
            int[] ids = SLOTS[i];
            View slot = helper.getView(newStyle ? ids[7] : ids[6]);
            slot.setVisibility(i < top.size() ? View.VISIBLE : View.GONE);
            if (i >= top.size()) continue;
            T bean = top.get(i);
            bindUser(helper, bean, ids[0], ids[1], ids[3], ids[4]);
            String count = count(bean);
            helper.setText(ids[2], TextUtils.isEmpty(uid(bean)) || TextUtils.isEmpty(count) ? "" : Utils.getStringByLongNumber(count));
            if (!newStyle) setIcon(helper.getImageView(ids[5]), typeIcon(true));
            goHome(slot, uid(bean));
        }
    }

    /** An entry without a user (a free place) shows an empty avatar, no level and no vip mark. */
    private void bindUser(CanHolderHelper helper, T bean, int iconId, int nameId, int levelId, int vipId) {
        String uid = uid(bean);
        boolean empty = TextUtils.isEmpty(uid);
        SimpleDraweeView icon = helper.getView(iconId);
        if (empty) icon.setImageResource(R.mipmap.pic_call_empty);
        else Utils.setDraweeImage(icon, Utils.replaceHeaderUrl(uid), 0, 0, true);
        boolean vip = !empty && Utils.isVip(isVip(bean));
        helper.setText(nameId, name(bean));
        helper.setTextColorRes(nameId, vip ? R.color.colorPrimary : R.color.themeBlack4);
        helper.setVisibility(vipId, vip ? View.VISIBLE : View.GONE);
        helper.setVisibility(levelId, empty ? View.GONE : View.VISIBLE);
        helper.setText(levelId, mContext.getString(R.string.user_level_value, level(bean)));
    }

    private static void setIcon(ImageView view, int icon) {
        view.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        if (icon != 0) view.setImageResource(icon);
    }

    private void goHome(View view, final String uid) {
        view.setOnClickListener(TextUtils.isEmpty(uid) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, uid);
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }
}
