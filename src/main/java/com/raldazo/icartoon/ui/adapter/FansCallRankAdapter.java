/*
 * Fills a fan influence rank with a header bound from a top-three list and child rows from the
 * rest. The header walks seven parallel id arrays, one entry per podium slot, and hides slots
 * beyond the list's size. Each child row derives its shown rank from its position. Header slots
 * and rows share user for name, level and VIP styling, and home for the tap that opens the fan's
 * page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ComicInfoFansBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * A comic's fan influence rank in FansRankListAdapter's layouts: the header holds the first three
 * fans, each row one fan from rank 4 on (avatar, name, level, VIP look and influence). A fan opens
 * that user's home page.
 */
public class FansCallRankAdapter extends CanRVHeaderFooterAdapter<ComicInfoFansBean, List<ComicInfoFansBean>, Object> {
    /**
     * SLOT, ICON, NAME, NUM, LEVEL, VIP and TYPE are parallel arrays: index i holds the views for
     * rank i + 1. All seven must keep the same length and order.
     */
    private static final int[] SLOT = {R.id.ll_rank1, R.id.ll_rank2, R.id.ll_rank3};
    private static final int[] ICON = {R.id.iv_icon_rank1, R.id.iv_icon_rank2, R.id.iv_icon_rank3};
    private static final int[] NAME = {R.id.tv_name_rank1, R.id.tv_name_rank2, R.id.tv_name_rank3};
    private static final int[] NUM = {R.id.tv_num_rank1, R.id.tv_num_rank2, R.id.tv_num_rank3};
    private static final int[] LEVEL = {R.id.tv_level_rank1, R.id.tv_level_rank2, R.id.tv_level_rank3};
    private static final int[] VIP = {R.id.iv_vip_rank1, R.id.iv_vip_rank2, R.id.iv_vip_rank3};
    private static final int[] TYPE = {R.id.iv_type_rank1, R.id.iv_type_rank2, R.id.iv_type_rank3};

    public FansCallRankAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_rank_list, R.layout.view_recommend_rank_list_header, 0);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, ComicInfoFansBean bean) {
        // The avatar URL is built from the fan's uid.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_icon), Utils.replaceHeaderUrl(bean.uid), 0, 0, true);
        helper.setImageResource(R.id.iv_type, R.mipmap.icon_userrank_fsph2);
        helper.setText(R.id.tv_amount, mContext.getString(R.string.fans_rank_list_all, Utils.getStringByLongNumber(bean.influence)));
        user(helper, R.id.tv_name, R.id.tv_level, R.id.iv_vip, bean);
        // Child positions come after the three header fans, so position 0 is rank 4. Ranks below
        // 10 get a leading zero: position 0 gives "04", and position 6 gives "10".
        int rank = position + 4;
        helper.setText(R.id.tv_rank_num, rank < 10 ? "0" + rank : String.valueOf(rank));
        home(helper.getConvertView(), bean.uid);
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, List<ComicInfoFansBean> top) {
        for (int i = 0; i < SLOT.length; i++) {
            // Slots with no fan are GONE. For example, a list of two binds slots 1 and 2 and hides
            // slot 3, while a list of more than three binds only three. The list must not be null.
            helper.setVisibility(SLOT[i], i < top.size() ? View.VISIBLE : View.GONE);
            if (i >= top.size()) continue;
            ComicInfoFansBean bean = top.get(i);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(ICON[i]), Utils.replaceHeaderUrl(bean.uid), 0, 0, true);
            helper.setText(NUM[i], Utils.getStringByLongNumber(bean.influence));
            helper.setImageResource(TYPE[i], R.mipmap.icon_userrank_fsph2);
            user(helper, NAME[i], LEVEL[i], VIP[i], bean);
            home(helper.getView(SLOT[i]), bean.uid);
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }

    /**
     * Name and level share one colour: colorPrimary for VIP, themeBlack4 otherwise. The level
     * background and VIP badge switch the same way.
     */
    private void user(CanHolderHelper helper, int nameId, int levelId, int vipId, ComicInfoFansBean bean) {
        boolean vip = Utils.isVip(bean.isvip);
        TextView name = helper.getTextView(nameId);
        TextView level = helper.getTextView(levelId);
        name.setText(bean.uname);
        level.setText(mContext.getString(R.string.user_level_value, bean.level));
        int color = App.getInstance().getResources().getColor(vip ? R.color.colorPrimary : R.color.themeBlack4);
        name.setTextColor(color);
        level.setTextColor(color);
        level.setBackgroundResource(vip ? R.drawable.shape_share_list_item_level_vip_bg : R.drawable.shape_share_list_item_level_bg);
        helper.setVisibility(vipId, vip ? View.VISIBLE : View.GONE);
    }

    /**
     * A new listener is set on every bind, so a recycled view opens the uid it currently shows.
     */
    private void home(View view, final String uid) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, uid);
            }
        });
    }
}
