/*
 * Drives a banner strip that loops endlessly, plus up to three fixed text rows and a blurred
 * header cover. The rows and cover sit outside the list and are fetched from the helper handed to
 * the constructor. getItemCount reports Integer.MAX_VALUE once the list is non-empty, and both
 * setView and the scroll listener map a position onto the list with position % size. setList fills
 * the rows from the first three beans and sets size, which both other paths divide by, so it has
 * to run before any scroll callback. When the recycler reports a new current position, the
 * listener swaps the header cover and highlights the matching row, and every tappable view opens
 * its book through jump2Detail.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.novel.model.NovelBookMallBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.other.RecyclerViewEmptyAutoScroll;

import java.util.List;

/**
 * 顶部的banner滚动
 */
public class NovelSubjectRecylerViewAdapter10 extends CanRVAdapter<NovelBookMallBean> {

    /**
     * Kept so the constructor can register the scroll listener that keeps the header and rows in
     * step with the banner.
     */
    RecyclerViewEmptyAutoScroll recycler;

    /**
     * Row views for the first three beans; the arrow tag marks which row matches the current
     * banner position.
     */
    TextView tvBannerArrowTag1, tvBannerNovelName1, tvBannerNovelDesc1;
    LinearLayout itemBanner1;
    TextView tvBannerArrowTag2, tvBannerNovelName2, tvBannerNovelDesc2;
    LinearLayout itemBanner2;
    TextView tvBannerArrowTag3, tvBannerNovelName3, tvBannerNovelDesc3;
    LinearLayout itemBanner3;

    SimpleDraweeView sdvHeaderBg;
    BlurringView blurringView;
    /**
     * Real list length, set in setList; getItemCount returns 0 while it is 0, and every position
     * is reduced modulo it.
     */
    private int size;
    /**
     * w and h are the decode size for every cover this adapter loads, banner or header: 105 by 140
     * dp converted to pixels.
     */
    private final int w;
    private final int h;

    public NovelSubjectRecylerViewAdapter10(RecyclerViewEmptyAutoScroll recycler, int screenWith, CanHolderHelper mHelper) {
        super(recycler, R.layout.novel_view_book_mall_subject_10_item);
        this.recycler = recycler;
        w = PhoneHelper.getInstance().dp2Px(105);
        h = PhoneHelper.getInstance().dp2Px(140);
        tvBannerArrowTag1 = mHelper.getTextView(R.id.tv_banner_arrow_tag1);
        tvBannerNovelName1 = mHelper.getTextView(R.id.tv_banner_novel_name1);
        tvBannerNovelDesc1 = mHelper.getTextView(R.id.tv_banner_novel_desc1);
        itemBanner1 = (LinearLayout) mHelper.getView(R.id.item_banner_1);
        tvBannerArrowTag2 = mHelper.getTextView(R.id.tv_banner_arrow_tag2);
        tvBannerNovelName2 = mHelper.getTextView(R.id.tv_banner_novel_name2);
        tvBannerNovelDesc2 = mHelper.getTextView(R.id.tv_banner_novel_desc2);
        itemBanner2 = (LinearLayout) mHelper.getView(R.id.item_banner_2);
        tvBannerArrowTag3 = mHelper.getTextView(R.id.tv_banner_arrow_tag3);
        tvBannerNovelName3 = mHelper.getTextView(R.id.tv_banner_novel_name3);
        tvBannerNovelDesc3 = mHelper.getTextView(R.id.tv_banner_novel_desc3);
        itemBanner3 = (LinearLayout) mHelper.getView(R.id.item_banner_3);
        sdvHeaderBg = (SimpleDraweeView) mHelper.getView(R.id.sdv_header_bg);
        blurringView = (BlurringView) mHelper.getView(R.id.blurring_view);
        // The blur is drawn from the header image, so each time a new cover finishes loading the
        // callbacks below invalidate this view to redraw the blur.
        blurringView.setBlurredView(sdvHeaderBg);
        blurringView.setCanceLartifactsAtTheEdge(true);

        this.recycler.setScrollToChangeListener(new RecyclerViewEmptyAutoScroll.ScrollToChangeListener() {
            @Override
            public void scrollTo(int current) {
                // Positions run far past the list, so they are folded back; e.g. size 5 and
                // current 12 give 12 % 5 = 2, the third bean.
                NovelBookMallBean bean = getItem(current % size);
                if (bean == null)  return;
                Utils.setDraweeImage(sdvHeaderBg, NovelUtils.getNovelBookImageUrl(bean), w, h, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int width, int height, boolean cache) {
                        // The load callback can arrive later, so it only redraws while both the
                        // context and the blur view are still present.
                        if (mContext != null && blurringView != null) {
                            blurringView.invalidate();
                        }
                    }
                }, true);
                // Only indexes 0 to 2 have rows; for index 3 and above no case matches, so the
                // header cover changes but the rows keep their previous colours.
                switch (current % size) {
                    case 0:
                        // Each case shows one arrow, paints that row's name and description
                        // bright, and resets the other two rows to the plain name and description
                        // colours.
                        tvBannerArrowTag1.setVisibility(View.VISIBLE);
                        tvBannerArrowTag2.setVisibility(View.INVISIBLE);
                        tvBannerArrowTag3.setVisibility(View.INVISIBLE);
                        tvBannerNovelName1.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
                        tvBannerNovelDesc1.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
                        tvBannerNovelName2.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                        tvBannerNovelDesc2.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                        tvBannerNovelName3.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                        tvBannerNovelDesc3.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                        break;
                    case 1:
                        tvBannerArrowTag1.setVisibility(View.INVISIBLE);
                        tvBannerArrowTag2.setVisibility(View.VISIBLE);
                        tvBannerArrowTag3.setVisibility(View.INVISIBLE);
                        tvBannerNovelName2.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
                        tvBannerNovelDesc2.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
                        tvBannerNovelName1.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                        tvBannerNovelDesc1.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                        tvBannerNovelName3.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                        tvBannerNovelDesc3.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                        break;
                    case 2:
                        tvBannerArrowTag1.setVisibility(View.INVISIBLE);
                        tvBannerArrowTag2.setVisibility(View.INVISIBLE);
                        tvBannerArrowTag3.setVisibility(View.VISIBLE);
                        tvBannerNovelName3.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
                        tvBannerNovelDesc3.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
                        tvBannerNovelName2.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                        tvBannerNovelDesc2.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                        tvBannerNovelName1.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                        tvBannerNovelDesc1.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                        break;
                }
            }
        });
    }

    @Override
    public void setList(List<NovelBookMallBean> list) {
        super.setList(list);
        // All rows are hidden first so that a list shorter than the previous one leaves no stale
        // row showing; each block below shows only the rows it has a bean for.
        itemBanner1.setVisibility(View.GONE);
        itemBanner2.setVisibility(View.GONE);
        itemBanner3.setVisibility(View.GONE);

        size = list.size();
        // The first bean also sets the header cover and the initial highlight, matching case 0 of
        // the listener, because no scroll callback has fired for the new list yet.
        if (list != null && list.size() >= 1) {
            NovelBookMallBean bean = list.get(0);
            tvBannerNovelName1.setText(bean.novel_name);
            tvBannerNovelDesc1.setText(bean.novel_author_name);
            itemBanner1.setVisibility(View.VISIBLE);

            jump2Detail(itemBanner1, bean);

            Utils.setDraweeImage(sdvHeaderBg, NovelUtils.getNovelBookImageUrl(bean), w, h, new Utils.OnUpdateImageView() {
                @Override
                public void update(int width, int height, boolean cache) {
                    if (mContext != null && blurringView != null) {
                        blurringView.invalidate();
                    }
                }
            }, true);


            tvBannerArrowTag1.setVisibility(View.VISIBLE);
            tvBannerArrowTag2.setVisibility(View.INVISIBLE);
            tvBannerArrowTag3.setVisibility(View.INVISIBLE);

            tvBannerNovelName1.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
            tvBannerNovelDesc1.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));

            tvBannerNovelName2.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
            tvBannerNovelDesc2.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));

            tvBannerNovelName3.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
            tvBannerNovelDesc3.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
        }
        // Rows two and three only get text and click targets here; their colours were already set
        // in the first block.
        if (list != null && list.size() >= 2) {
            NovelBookMallBean bean = list.get(1);
            tvBannerNovelName2.setText(bean.novel_name);
            tvBannerNovelDesc2.setText(bean.novel_author_name);
            itemBanner2.setVisibility(View.VISIBLE);

            jump2Detail(itemBanner2, bean);
        }

        if (list != null && list.size() >= 3) {
            NovelBookMallBean bean = list.get(2);
            tvBannerNovelName3.setText(bean.novel_name);
            tvBannerNovelDesc3.setText(bean.novel_author_name);
            itemBanner3.setVisibility(View.VISIBLE);

            jump2Detail(itemBanner3, bean);
        }
    }

    /**
     * Left empty because click handling is attached per view in jump2Detail.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }


    @Override
    public int getItemCount() {
        // A non-empty list yields an effectively endless count so the banner can keep scrolling in
        // one direction; setView reduces each position modulo size.
        return size == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    protected void setView(CanHolderHelper mHelper, int position, NovelBookMallBean bean) {
        // The bean is looked up again from position % size rather than taken from the argument,
        // since positions go far beyond the list length.
        final NovelBookMallBean item = getItem(position % size);
        if (item == null) return;
        View item1 = mHelper.getView(R.id.item1);
        SimpleDraweeView iv_action_des_1 = (SimpleDraweeView) mHelper.getView(R.id.iv_action_des_1);
        Utils.setDraweeImage(iv_action_des_1, NovelUtils.getNovelBookImageUrl(item), w, h);
        // The limited tag shows only when is_free is 1 and is made INVISIBLE otherwise, so it
        // still keeps its space in the layout.
        mHelper.setVisibility(R.id.tv_limited_tag, item.is_free == 1 ? View.VISIBLE : View.INVISIBLE);
        jump2Detail(item1, item);
    }

    /**
     * A non-empty actUrl opens that address in the web activity; otherwise the detail screen opens
     * for novel_id. Setting the listener on each bind replaces the old one, so a recycled view
     * always opens the bean it currently shows.
     */
    private void jump2Detail(View view, final NovelBookMallBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    // mContext is cast to Activity here, so this adapter expects to be built with
                    // an Activity context.
                    WebActivity.startNovelActivity((Activity) mContext, v, bean.actUrl);
                } else {
                    NovelDetailActivity.startActivity(v, mContext, bean.novel_id);
                }
            }
        });
    }

}
