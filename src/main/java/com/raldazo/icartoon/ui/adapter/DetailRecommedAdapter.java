/*
 * Binds recommended comics into grid cells, loading each cover from the URL that coverUrl builds
 * from the comic id. A tap opens the comic's detail page with the "detail_recommend" source.
 * Subclasses change only the cell layout, through the protected constructor, and the cover URL, by
 * overriding coverUrl.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.DetailRecommendComicBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * Recommended comics on the detail page, four to a row: 3:4 cover and name; a tap opens the comic.
 */
public class DetailRecommedAdapter extends CanRVAdapter<DetailRecommendComicBean.RelatedBean> {

    public DetailRecommedAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.item_detail_recommend_item);
    }

    /**
     * Lets a subclass supply its own cell layout, which must hold iv_item and tv_name for setView
     * to bind.
     */
    protected DetailRecommedAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    /** The cover of a comic in this grid. */
    protected String coverUrl(String comicId) {
        return Utils.replaceFrontUrl_3_4(comicId);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final DetailRecommendComicBean.RelatedBean bean) {
        // The URL goes through coverUrl, so an override changes the cover ratio without touching
        // this method.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), coverUrl(bean.cartoon_id));
        helper.setText(R.id.tv_name, bean.cartoon_name);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                Utils.startDetailActivity(v, mContext, bean.cartoon_id, bean.cartoon_name, false, "detail_recommend");
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
