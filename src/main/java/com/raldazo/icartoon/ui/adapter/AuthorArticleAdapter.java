package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.MuchItemBean;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;

/**
 * An author's posts: CircleRecommendAdapter's picture post rows. A row marked with an author post
 * layout (item_author_articel_img_N) is drawn as the circle post row with the same number of
 * pictures; the "more" and praise taps reach the ItemCallBack.
 */
public class AuthorArticleAdapter extends CircleRecommendAdapter {

    public AuthorArticleAdapter(RecyclerView rv) {
        super(rv);
    }

    public interface ItemCallBack {
        void more(CircleArticleBean articleBean);

        void praise(CircleArticleBean articleBean);
    }

    public void setItemCallBack(final ItemCallBack callBack) {
        super.setItemCallBack(callBack == null ? null : new CircleRecommendAdapter.ItemCallBack() {
            @Override
            public void more(CircleArticleBean circleArticleBean, View view) {
                callBack.more(circleArticleBean);
            }

            @Override
            public void praise(CircleArticleBean circleArticleBean, View view) {
                callBack.praise(circleArticleBean);
            }
        });
    }

    /** The circle post layout drawn for a layout of this list. */
    private static int circleLayout(int layoutId) {
        if (layoutId == R.layout.item_author_articel_img_0) return R.layout.item_circle_articel_img_0;
        if (layoutId == R.layout.item_author_articel_img_1) return R.layout.item_circle_articel_img_1;
        if (layoutId == R.layout.item_author_articel_img_2) return R.layout.item_circle_articel_img_2;
        if (layoutId == R.layout.item_author_articel_img_3) return R.layout.item_circle_articel_img_3;
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return circleLayout(super.getItemViewType(position));
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, int type, int index, MuchItemBean object) {
        CircleRecommendItemBean item = (CircleRecommendItemBean) object;
        CircleRecommendItemBean row = new CircleRecommendItemBean();
        row.layoutId = circleLayout(item.layoutId);
        row.circleArticle = item.circleArticle;
        super.setView(helper, position, type, index, row);
    }
}
