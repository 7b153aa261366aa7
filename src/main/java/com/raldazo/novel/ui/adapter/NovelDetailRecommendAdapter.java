/*
 * Binds recommended novels. Each row shows the name, a popularity line formatted from novel_renqi,
 * and a cover image. Tapping anywhere on the row opens the detail screen for that novel's
 * novel_id.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelRecommendBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;

public class NovelDetailRecommendAdapter extends CanRVAdapter<NovelRecommendBean> {


    /**
     * Cover size is fixed at 105x140 dp, converted to pixels once per adapter and passed to the
     * image loader on every bind.
     */
    private final int w = PhoneHelper.getInstance().dp2Px(105);
    private final int h = PhoneHelper.getInstance().dp2Px(140);

    public NovelDetailRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView,R.layout.novel_item_detail_recommend);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final NovelRecommendBean bean) {
        helper.setText(R.id.tv_name,bean.novel_name);
        helper.setText(R.id.tv_desc,mContext.getString(R.string.novel_detail_recommend_hot, Utils.getStringByLongNumber(bean.novel_renqi)));
        SimpleDraweeView simpleDraweeView= (SimpleDraweeView) helper.getView(R.id.iv_icon);
        Utils.setDraweeImage(simpleDraweeView,bean.novel_coverimg_addr,w,h);
        // Set on each bind so that a recycled row captures its current bean and opens the right
        // novel.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelDetailActivity.startActivity(v,mContext,bean.novel_id);
            }
        });
    }

    /**
     * Left empty because the row click is wired in setView, where the bean is available.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
