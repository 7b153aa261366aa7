/*
 * Fills a ranking list whose header holds up to three podium slots and whose rows show one fan
 * each, with avatar, name, formatted fan count, level and a rank number. The header takes the
 * whole list of top fans as its data, while each row takes one fan bean. The VIP badge is hidden
 * in both, and setFooterView fills nothing.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelFansRankBean;

import java.util.List;

/**
 * A novel's fans ranking in the layouts of the comic's fan list: the header shows the first three
 * (avatar, name, fan value, level), each row one fan from rank 4 on.
 */
public class NovelFansRankAdapter extends CanRVHeaderFooterAdapter<NovelFansRankBean, List<NovelFansRankBean>, Object> {

    /**
     * One row per podium slot, with columns in the order container, avatar, name, count, level,
     * VIP badge. setHeaderView reads them as ids[0] to ids[5], so a new column must keep that
     * order, and the three rows cap how many fans the header shows.
     */
    private static final int[][] TOP = {
            {R.id.ll_rank1, R.id.iv_icon_rank1, R.id.tv_name_rank1, R.id.tv_num_rank1, R.id.tv_level_rank1, R.id.iv_vip_rank1},
            {R.id.ll_rank2, R.id.iv_icon_rank2, R.id.tv_name_rank2, R.id.tv_num_rank2, R.id.tv_level_rank2, R.id.iv_vip_rank2},
            {R.id.ll_rank3, R.id.iv_icon_rank3, R.id.tv_name_rank3, R.id.tv_num_rank3, R.id.tv_level_rank3, R.id.iv_vip_rank3}};

    public NovelFansRankAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_rank_list, R.layout.view_recommend_rank_list_header, 0);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, NovelFansRankBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_icon), bean.headpic, 0, 0, true);
        helper.setText(R.id.tv_name, bean.Uname);
        helper.setText(R.id.tv_amount, mContext.getString(R.string.fans_rank_list_all, Utils.getStringByLongNumber(bean.count)));
        helper.setText(R.id.tv_level, mContext.getString(R.string.user_level_value, bean.level));
        helper.setVisibility(R.id.iv_vip, View.GONE);
        // A positive rank from the server wins; otherwise the position is offset past the three
        // podium places, e.g. position 0 becomes rank 4 and position 5 becomes rank 9.
        int rank = bean.rank > 0 ? bean.rank : position + 4;
        // Pads one-digit ranks to two characters, so 4 shows as "04" and 12 as "12".
        helper.setText(R.id.tv_rank_num, rank < 10 ? "0" + rank : String.valueOf(rank));
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, List<NovelFansRankBean> top) {
        // A null or empty top list hides the whole header view, not only its slots.
        helper.getConvertView().setVisibility(top == null || top.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < TOP.length; i++) {
            int[] ids = TOP[i];
            // Slots past the list size are hidden, so two top fans fill slots 1 and 2 and leave
            // slot 3 gone; this also resets slots left visible by an earlier bind.
            boolean shown = top != null && i < top.size();
            helper.setVisibility(ids[0], shown ? View.VISIBLE : View.GONE);
            if (!shown) {
                continue;
            }
            NovelFansRankBean bean = top.get(i);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(ids[1]), bean.headpic, 0, 0, true);
            helper.setText(ids[2], bean.Uname);
            helper.setText(ids[3], Utils.getStringByLongNumber(String.valueOf(bean.count)));
            helper.setText(ids[4], mContext.getString(R.string.user_level_value, bean.level));
            helper.setVisibility(ids[5], View.GONE);
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }
}
