/*
 * Fills the rows of the shared fan-ranking adapter from RecommendRankListBean fields. The rank
 * type fixed at construction picks the caption string and the ticket or gift icons. Each override
 * answers one question that RankUserAdapter asks about a bean.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RecommendRankListBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * A comic's recommend-ticket (1), monthly-ticket (2) or gift (3) ranking of fans.
 */
public class RecommendRankListAdapter extends RankUserAdapter<RecommendRankListBean> {
    /**
     * Any value other than 2 or 3 falls through to the recommend-ticket text and icons.
     */
    private final int rankType;

    public RecommendRankListAdapter(RecyclerView recyclerView, int rankType) {
        super(recyclerView, false);
        this.rankType = rankType;
    }

    @Override
    String uid(RecommendRankListBean bean) {
        return bean.user_id;
    }

    @Override
    String name(RecommendRankListBean bean) {
        return bean.uname;
    }

    @Override
    int level(RecommendRankListBean bean) {
        return bean.level;
    }

    @Override
    int isVip(RecommendRankListBean bean) {
        return bean.isvip;
    }

    @Override
    String count(RecommendRankListBean bean) {
        // Returns the count as a plain decimal string, with no grouping or unit added here.
        return String.valueOf(bean.count);
    }

    @Override
    String amount(String count) {
        // Type 3 picks the award string, 2 the monthly one, and anything else the recommend one.
        // Utils.getStringByLongNumber shortens the count before it fills the string's placeholder.
        int text = rankType == 3 ? R.string.fans_rank_list_award : rankType == 2 ? R.string.fans_rank_list_month : R.string.fans_rank_list_recommend;
        return mContext.getString(text, Utils.getStringByLongNumber(count));
    }

    @Override
    int typeIcon(boolean header) {
        // header chooses between two icon variants for each rank type, with the same fallback to
        // recommend as in amount.
        if (rankType == 3) return header ? R.mipmap.icon_userrank_zsl2 : R.mipmap.icon_userrank_zsh2;
        if (rankType == 2) return header ? R.mipmap.icon_mission_monthly2ls : R.mipmap.icon_mission_monthly2hs;
        return header ? R.mipmap.icon_mission_recommend_2ls : R.mipmap.icon_mission_recommend2hs;
    }
}
