/*
 * The fields of a SupportRankBean.RankBean are handed to RankUserAdapter: uid, name, level, VIP
 * flag and the raise amount. amount() formats that amount through the support_pay_amount string.
 * The public constructor always uses the older style (newStyle false). The package-private one
 * lets SupportRankListNewAdapter choose the new style.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SupportRankBean;

/**
 * Ranking of the users who supported a comic's raise, by amount raised.
 */
public class SupportRankListAdapter extends RankUserAdapter<SupportRankBean.RankBean> {

    public SupportRankListAdapter(RecyclerView recyclerView) {
        this(recyclerView, false);
    }

    SupportRankListAdapter(RecyclerView recyclerView, boolean newStyle) {
        super(recyclerView, newStyle);
    }

    @Override
    String uid(SupportRankBean.RankBean bean) {
        return bean.uid;
    }

    @Override
    String name(SupportRankBean.RankBean bean) {
        return bean.uname;
    }

    @Override
    int level(SupportRankBean.RankBean bean) {
        return bean.level;
    }

    @Override
    int isVip(SupportRankBean.RankBean bean) {
        return bean.isvip;
    }

    @Override
    String count(SupportRankBean.RankBean bean) {
        // raise is passed on as a String, unparsed, and reaches amount() as its count.
        return bean.raise;
    }

    @Override
    String amount(String count) {
        return mContext.getString(R.string.support_pay_amount, count);
    }

    @Override
    int typeIcon(boolean header) {
        // The header row gets the first icon and every other row gets the second.
        return header ? R.mipmap.icon_userrank_fsph1 : R.mipmap.icon_userrank_fsph2;
    }
}
