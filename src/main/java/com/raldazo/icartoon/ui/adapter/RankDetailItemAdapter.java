/*
 * Holds the stat period and rank kind the screen picked and joins their names into the label shown
 * in every row. The row itself is drawn by the static bindRankRow, which RankChildAdapter also
 * calls with its own fields and a null label. Neither setter redraws, so rows pick up a new label
 * only on their next bind.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.RankDetailItemBean;
import com.raldazo.icartoon.model.StatRankTypeBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * Comics of one ranking (getranklistdetail), one per row: place, cover, name, author, count and
 * tags, with the period and rank kind as the count's label. A row opens the comic.
 */
public class RankDetailItemAdapter extends CanRVAdapter<RankDetailItemBean> {
    /**
     * Tag slots are filled in order; a comic's tags beyond the third are not shown.
     */
    private static final int[] TAGS = {R.id.tv_comic_tag_1, R.id.tv_comic_tag_2, R.id.tv_comic_tag_3};
    private StatRankTypeBean.StatTypeBean currentStatTypeBean;
    private StatRankTypeBean.RankTypeBean currentRankTypeBean;

    public RankDetailItemAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_rank_new_detail);
    }

    public void setCurrentStatTypeBean(StatRankTypeBean.StatTypeBean currentStatTypeBean) {
        this.currentStatTypeBean = currentStatTypeBean;
    }

    public void setCurrentRankTypeBean(StatRankTypeBean.RankTypeBean currentRankTypeBean) {
        this.currentRankTypeBean = currentRankTypeBean;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, RankDetailItemBean bean) {
        // A label shows only when both beans are set. The two names are joined with no separator,
        // so "Week" and "Hot" give "WeekHot".
        String label = currentStatTypeBean == null || currentRankTypeBean == null ? null : currentStatTypeBean.name + currentRankTypeBean.name;
        bindRankRow(helper, position, bean.comic_id, bean.name, bean.author, bean.num, bean.comic_type, label);
    }

    /**
     * Fills a row of item_rank_new_detail; shared with RankChildAdapter. The first three places
     * get their own badge; an empty label hides it; a row opens its comic.
     */
    static void bindRankRow(CanHolderHelper helper, int position, final String comicId, final String name, String desc, String count, List<String> tags, String label) {
        // The decode size for the cover is 105 by 140 dp, a 3:4 shape.
        int w = PhoneHelper.getInstance().dp2Px(105), h = PhoneHelper.getInstance().dp2Px(140);
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover), Utils.replaceFrontUrl_3_4(comicId), w, h);
        helper.setText(R.id.tv_comic_name, name);
        helper.setText(R.id.tv_comic_desc, desc);
        // Dashes are stripped before formatting, so "-1200" is formatted as 1200. An empty count
        // shows nothing.
        helper.setText(R.id.tv_comic_human, TextUtils.isEmpty(count) ? "" : Utils.getStringByLongNumber(count.replace("-", "")));
        helper.setVisibility(R.id.iv_human_icon, TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.iv_human_icon, label);
        // The rise-rank views are hidden in every row drawn here.
        helper.setVisibility(R.id.tv_rise_rank, View.GONE);
        helper.setVisibility(R.id.view_rise_rank, View.GONE);
        for (int i = 0; i < TAGS.length; i++) {
            // A missing tag makes its slot INVISIBLE rather than GONE, so the row keeps its
            // spacing. A null tag list hides all three slots.
            boolean has = tags != null && i < tags.size();
            helper.setVisibility(TAGS[i], has ? View.VISIBLE : View.INVISIBLE);
            helper.setText(TAGS[i], has ? tags.get(i) : "");
        }
        // position is zero-based, so places 1 to 3 get their own badges and every later place
        // shares the fourth.
        helper.setBackgroundRes(R.id.tv_rank_num, position == 0 ? R.mipmap.icon_comicrank_1ph1 : position == 1 ? R.mipmap.icon_comicrank_1ph2
                : position == 2 ? R.mipmap.icon_comicrank_1ph3 : R.mipmap.icon_comicrank_1ph4);
        // The shown place is one-based: position 0 reads "1".
        helper.setText(R.id.tv_rank_num, String.valueOf(position + 1));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the view's own context, since this static method has no adapter context.
                Utils.startDetailActivity(v, v.getContext(), comicId, name, false, "rank");
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
