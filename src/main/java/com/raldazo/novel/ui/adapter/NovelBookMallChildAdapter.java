/*
 * Binds every row of a multi-type list by branching on the layout id stored in the row bean, not
 * on the adapter's view type, so all row kinds pass through one setView. Section headers, banner
 * pagers, horizontal lists, ad slots, cover-grid items and the default list row each fill their
 * own views. The grid and list rows share open() for their taps. The Activity from the constructor
 * goes to the banner pager adapter and the ad banner helper, while mContext starts the screens
 * opened by taps.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.canyinghao.canadapter.much.MuchItemBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import com.raldazo.novel.model.NovelBookMallBean;
import com.raldazo.novel.ui.bookmall.NovelBookMallMoreActivity;
import com.raldazo.novel.ui.detail.NovelDetailActivity;

/**
 * The book mall of one channel, in the groups NovelBookMallChildFragmentHelper builds: section
 * title rows (with "more"), banner rows (auto-sliding, ads among the banners), horizontally
 * scrolling rows, cover grids, list rows and ad rows (item_main_adv). A book opens its detail, or
 * its link when it has one.
 */
public class NovelBookMallChildAdapter extends CanRVMuchAdapter {

    private final Activity activity;

    public NovelBookMallChildAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView);
        this.activity = activity;
    }

    /** The row bean at the position, or null past the end. */
    public NovelBookMallBean getBeanByPosition(int position) {
        // The cast assumes every item given to this adapter is a NovelBookMallBean.
        ErvType type = getItemErvType(position);
        return type == null ? null : (NovelBookMallBean) type.itemBean;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, int type, int index, MuchItemBean item) {
        final NovelBookMallBean bean = (NovelBookMallBean) item;
        int layout = bean.layoutId;
        if (layout == R.layout.item_read_chapter_group) {
            helper.setText(R.id.tv_group, bean.title);
            helper.setVisibility(R.id.iv_order, View.GONE);
            // The listener is set or cleared on every bind, so a recycled header of a section
            // without "more" (isshowmore other than 1) does not keep an earlier section's click;
            // the more screen gets book_id and whether is_limit_free_statistics is 1.
            helper.getConvertView().setOnClickListener(bean.isshowmore == 1 ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    NovelBookMallMoreActivity.startActivity(mContext, bean.book_id, bean.is_limit_free_statistics == 1);
                }
            } : null);
        } else if (layout == R.layout.novel_view_book_mall_subject_12) {
            UltraViewPager pager = helper.getView(R.id.ultra_viewpager);
            ViewGroup.LayoutParams lp = pager.getLayoutParams();
            // Height is half the screen width, e.g. a 1080 px wide screen gives a 540 px tall
            // pager.
            lp.height = AutoLayoutConifg.getInstance().getScreenWidth() / 2;
            pager.setLayoutParams(lp);
            // A new pager adapter is built from the row's banners on every bind.
            pager.setAdapter(new NovelSubjectViewpagerAdapter4Top(bean.banners, activity, pager));
            // Looping and auto scroll every 4000 ms happen only when the row asks for them and has
            // at least two banners; otherwise both are switched off, so a recycled pager stops
            // sliding.
            if (bean.isAutoSlide == 1 && bean.banners.size() > 1) {
                pager.setInfiniteLoop(true);
                pager.setAutoScroll(4000);
            } else {
                pager.disableAutoScroll();
                pager.setInfiniteLoop(false);
            }
        } else if (layout == R.layout.novel_view_book_mall_subject_6) {
            RecyclerView recycler = helper.getView(R.id.recycler);
            // The layout manager is set only on a recycler that has none yet, but the adapter is
            // replaced on every bind.
            if (recycler.getLayoutManager() == null) {
                recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            }
            NovelSubjectRecylerViewAdapter13 adapter = new NovelSubjectRecylerViewAdapter13(recycler, 0);
            recycler.setAdapter(adapter);
            adapter.setList(bean.banners);
        } else if (layout == R.layout.item_main_adv) {
            // The ad row shows only when AdvUpHelper does not lock card ads and sdkType is 1 or 2;
            // any other sdkType hides the whole row even when unlocked.
            boolean show = !AdvUpHelper.getInstance().isCardAdbLock() && (bean.sdkType == 1 || bean.sdkType == 2);
            helper.getConvertView().setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                BannerSmallViewHelper.getInstance().setRecommendBannerView(activity, (ViewGroup) helper.getView(R.id.fl_content), bean.sdkType, bean.advertiseSdkPlaceId, new SdkTypeBean(bean));
            }
        } else if (layout == R.layout.novel_item_bookcase_grid) {
            // The bookcase grid item is reused here, so its choose mark, recommend badge and
            // circle are hidden.
            helper.setVisibility(R.id.iv_choose, View.GONE);
            helper.setVisibility(R.id.iv_recommend, View.GONE);
            helper.setVisibility(R.id.tv_circle, View.GONE);
            helper.setText(R.id.tv_name, bean.novel_name);
            helper.setText(R.id.tv_desc, bean.novel_author_name);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_icon), bean.novel_coverimg_addr);
            open(helper.getConvertView(), bean);
        } else {
            // Every layout not matched above falls here and uses the search-result style row with
            // its ad block hidden.
            helper.setVisibility(R.id.ll_ad, View.GONE);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_novel_cover), bean.novel_coverimg_addr);
            helper.setText(R.id.tv_novel_name, bean.novel_name);
            helper.setText(R.id.tv_author_name, bean.novel_author_name);
            helper.setText(R.id.tv_novel_desc, bean.novel_des);
            helper.setText(R.id.tv_novel_tag_1, bean.novel_type2);
            helper.setVisibility(R.id.tv_novel_tag_1, TextUtils.isEmpty(bean.novel_type2) ? View.GONE : View.VISIBLE);
            // Tag 2 is "免费" when is_free is 1, else the status text.
            helper.setText(R.id.tv_novel_tag_2, bean.is_free == 1 ? "免费" : bean.novel_status);
            // Tag 3 appends "字" to the word count, e.g. "120000" gives "120000字"; an empty count
            // leaves the tag empty.
            helper.setText(R.id.tv_novel_tag_3, TextUtils.isEmpty(bean.novel_wordscount) ? "" : bean.novel_wordscount + "字");
            open(helper.getConvertView(), bean);
        }
    }

    /**
     * Tap handler for the grid and list rows: a non-empty actUrl takes precedence over the novel
     * id, so a book with a link opens the web page and not its detail.
     */
    private void open(View view, final NovelBookMallBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity(mContext, v, bean.actUrl);
                } else {
                    NovelDetailActivity.startActivity(v, mContext, bean.novel_id);
                }
            }
        });
    }
}
