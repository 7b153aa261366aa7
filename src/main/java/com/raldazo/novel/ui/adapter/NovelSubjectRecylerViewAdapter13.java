/*
 * Binds book-mall cards for a horizontal row: each card gets a computed width and shows a name,
 * description, free tag, formatted popularity count and cover, and tapping it opens the book.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.novel.model.NovelBookMallBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;

public class NovelSubjectRecylerViewAdapter13 extends CanRVAdapter<NovelBookMallBean> {

    private final int with;
    private final int w;
    private final int h;

    public NovelSubjectRecylerViewAdapter13(RecyclerView mRecyclerView,int screenWith) {
        super(mRecyclerView, R.layout.novel_view_book_mall_subject_13_item);
        // Card width is the screen width minus twice screenWith, divided by 1.35 so a little more
        // than one card fits; e.g. 1080 px and screenWith 30 give (1080 - 60) / 1.35 = 755.
        with = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - screenWith * 2) / 1.35f);
        w = PhoneHelper.getInstance().dp2Px(105);
        h = PhoneHelper.getInstance().dp2Px(140);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    @Override
    protected void setView(CanHolderHelper mHelper, int position, NovelBookMallBean bean) {
        View item1 = mHelper.getView(R.id.item1);
        ViewGroup.LayoutParams layoutParams = item1.getLayoutParams();
        // The width is set on every bind because views are recycled.
        layoutParams.width = with;
        item1.setLayoutParams(layoutParams);

        mHelper.setText(R.id.tv_comic_name1, bean.novel_name);
        mHelper.setText(R.id.tv_comic_des1, bean.novel_des);

        mHelper.setVisibility(R.id.tv_limited_tag_1, bean.is_free == 1 ? View.VISIBLE : View.INVISIBLE);
        // A missing or empty popularity value is formatted as "0" so the label always shows a
        // number.
        if (TextUtils.isEmpty(bean.novel_renqi)) {
            mHelper.setText(R.id.tv_comic_human1, "人气 " + Utils.getStringByLongNumber("0"));
        } else {
            mHelper.setText(R.id.tv_comic_human1, "人气 " + Utils.getStringByLongNumber(bean.novel_renqi));
        }

        // The cover is decoded at the fixed 105 by 140 dp size held in w and h.
        Utils.setDraweeImage((SimpleDraweeView) mHelper.getView(R.id.iv_comic_cover1), NovelUtils.getNovelBookImageUrl(bean),w,h);
        jump2Detail(item1,bean);
    }

    /**
     * Opens actUrl in the web activity when it is non-empty; otherwise opens the detail screen for
     * novel_id.
     */
    private void jump2Detail(View view, final NovelBookMallBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startNovelActivity(mContext, v, bean.actUrl);
                } else {
                    NovelDetailActivity.startActivity(v, mContext, bean.novel_id);
                }
            }
        });
    }

}
