/*
 * A header-and-grid adapter built on CanRVHeaderFooterAdapter. The header is bound from a String
 * description plus the subtitle set on the adapter. Each child is bound from a RecommendItemBean
 * and reuses the mine-collection grid item layout. The footer layout id is 0 and setFooterView
 * binds nothing.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * Comics of one charge status: a header with the description and subtitle, then a grid of covers
 * with name and latest chapter. A cover opens the comic.
 */
public class ShieldComicAdapter extends CanRVHeaderFooterAdapter<RecommendItemBean, String, Object> {
    /**
     * Read only when the header binds, so a new subtitle shows once the header is redrawn.
     */
    private String subtitle;

    public ShieldComicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_grid_mine_colleciton, R.layout.item_shield_comic_header, 0);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, String desc) {
        // An empty desc or subtitle hides its view instead of leaving a blank line.
        helper.setVisibility(R.id.tv_desc, TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_desc, desc);
        helper.setVisibility(R.id.tv_subtitle, TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_subtitle, subtitle);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final RecommendItemBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), Utils.replaceFrontUrl_3_4(bean.comic_id));
        // The collection layout's selection mark and update badge are always hidden in this grid.
        helper.setVisibility(R.id.iv_selector_comic, View.GONE);
        helper.setVisibility(R.id.tv_comic_upadte, View.GONE);
        helper.setText(R.id.tv_comic_title, bean.comic_name);
        helper.setText(R.id.tv_chapter_name, bean.last_chapter_name);
        helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "shield" as the source to the detail page.
                Utils.startDetailActivity(v, mContext, bean.comic_id, bean.comic_name, "shield");
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }
}
