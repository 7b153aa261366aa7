/*
 * Shows an author's other comics, one item_author_relative cell each, with a cover, the comic name
 * and its latest chapter name. A tap opens the comic's detail page with the source tag
 * "author_relative". The cover's height is recomputed on every bind from the screen width, while
 * the image itself is requested at a fixed 105×140 dp.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.RelatedComicBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * An author's other comics, three to a row: cover, name and latest chapter; a tap opens the comic.
 */
public class AuthorRelativeAdapter extends CanRVAdapter<RelatedComicBean> {
    /**
     * These sizes are only for the image request; the view's own height comes from the screen
     * width in setView.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);

    public AuthorRelativeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_author_relative);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final RelatedComicBean bean) {
        SimpleDraweeView cover = helper.getView(R.id.iv_item);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // The cell is a 3:4 cover one third of the screen width wide, after 50 dp of margins. For
        // example, on a 1080 px screen where 50 dp is 150 px: (1080-150)/3 = 310 px wide, and
        // 310/3*4 ≈ 413 px high.
        params.height = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(50)) / 3f / 3f * 4);
        cover.setLayoutParams(params);
        Utils.setDraweeImage(cover, Utils.replaceFrontUrl_3_4(bean.cartoon_newid), coverWidth, coverHeight);
        helper.setText(R.id.tv_name, bean.cartoon_name);
        helper.setText(R.id.tv_chapter_name, bean.last_chapter_name);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.noMultiClick runs on the tapped view before the detail page is started.
                Utils.noMultiClick(v);
                Utils.startDetailActivity(v, mContext, bean.cartoon_newid, bean.cartoon_name, false, "author_relative");
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
