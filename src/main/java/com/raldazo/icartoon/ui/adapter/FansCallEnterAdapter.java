package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.FansCallEnterBean;
import com.raldazo.icartoon.ui.detail.FansRankListNewActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * The fans' call entries of the detail page, five to a row: each count (the score entry shows its
 * score) over its label; today's call entry also shows this month's call bonus when there is one.
 * A tap opens the comic's fan ranks at that entry.
 */
public class FansCallEnterAdapter extends CanRVAdapter<FansCallEnterBean> {
    private ComicBean mComicBean;
    private int mMoney;

    public FansCallEnterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_fans_call_enter);
    }

    public void setComicBean(ComicBean comicBean) {
        mComicBean = comicBean;
    }

    public void setMoney(int money) {
        mMoney = money;
        notifyDataSetChanged();
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, FansCallEnterBean bean) {
        boolean score = "score_num".equals(bean.rank_type);
        helper.setText(R.id.tv_num, score ? Utils.formatScore(bean.score) : Utils.getStringByLongNumber(bean.num));
        helper.setText(R.id.tv_name, bean.type);
        boolean bonus = "uv".equals(bean.rank_type) && mMoney > 0;
        helper.setVisibility(R.id.tv_tip, bonus ? View.VISIBLE : View.GONE);
        if (bonus) helper.setText(R.id.tv_tip, mContext.getString(R.string.fans_call_enter_money, String.valueOf(mMoney)));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (mComicBean != null) FansRankListNewActivity.startActivity(mContext, mComicBean.comic_id, position);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
