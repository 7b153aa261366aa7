/*
 * Shows the home recommendation feed in a six-column grid, with pull-to-refresh, paged load-more
 * and ads spliced in. Data goes into allList from one of two places: a cached RecommendAllBean
 * stored under "SAVE_KIND" plus the boy/girl type, or a page fetched through
 * RecommendFragmentHelper. Each time allList or the ad beans change, getMainRecommendBeans builds
 * a new display list from allList and hands it to the adapter. The page counter is shared by first
 * load, refresh and load-more. The recycler's tag marks that data has been shown. Visibility
 * decides the reporting label and a delayed first-exposure report.
 */
package com.raldazo.icartoon.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own listener for pull-to-refresh (onRefresh) and for the footer's load-more
 * (onLoadMore).
 */
public class RecommendFragment extends BaseRefreshFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    /**
     * The grid has six spans. Each item's width comes from the adapter through CanSpanSizeLookup,
     * so an item with spanSize 6 fills a whole row.
     */
    private GridLayoutManagerFix mLayoutManager;
    RecommendAdapter adapter;
    RecommendFragmentHelper fragmentHelper;
    /**
     * Holds the loaded sections without ads, and stays null until the first data arrives.
     * getMainRecommendBeans does not add to this list, but it does replace the banner list inside
     * its first section.
     */
    private List<MainRecommendBean> allList;
    /**
     * The next page number to request. It is set to 2 as soon as a first-page request starts, and
     * set back to 1 when that request fails.
     */
    private int page = 1;

    /**
     * Set by setUserVisibleHint. It gates the initial load in initData, the reporting label in
     * onResume, and the first-exposure retries.
     */
    private boolean isVisible;//是否可见
    /**
     * The ad config placed inside the first carousel section. It is set only while the card ad
     * lock is off and the SDK map has the key "8_25".
     */
    private OpenAdvBean bannerAdv;
    /**
     * The ad config for full-width ad rows placed between sections. It is taken from the home-ad
     * callback when that callback returns an OpenAdvBean.
     */
    private OpenAdvBean bookAdv;
    /**
     * Stays true until the delayed first-exposure report has run once.
     */
    private boolean firstExposure = true;
    /**
     * Becomes true the first time scrolling settles to idle. After that, firstExposure no longer
     * schedules a report.
     */
    private boolean isHasScroll = false;
    private String mTitle;

    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        // The title put in the arguments is read back in initView as mTitle, which becomes the
        // reporting label while the page is visible.
        args.putString("title", App.getInstance().getString(com.raldazo.icartoon.R.string.msg_recommend));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.fragment_main_recommend);
        // Stores the layout in the inherited refresh field, which initListener and onRefresh use
        // later.
        refresh = mRefresh;
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mTitle = getArguments().getString("title");

        fragmentHelper = new RecommendFragmentHelper();
        recycler.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManagerFix(getContext(), 6);
        adapter = new RecommendAdapter(recycler, getActivity());

        mCanRefreshHeader.setTimeId("RecommendFragment");

        CanSpanSizeLookup mSpanSizeLookup = new CanSpanSizeLookup(adapter, mLayoutManager.getSpanCount());
        mLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
        recycler.setLayoutManager(mLayoutManager);

        int h = PhoneHelper.getInstance().dp2Px(12);
        // Adds spacing around recommendation items, using the adapter's three outer sizes and a 12
        // dp value.
        Utils.addRecommendItemDecoration(recycler, adapter, context, adapter.getAuto_outer_0(), adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), h);

        // The loading view is shown as the recycler's empty view while the adapter has no items.
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(adapter);

        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);
        // The footer watches the recycler and calls onLoadMore. It starts with more pages allowed.
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        footer.setNoMore(false);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any move back to idle counts as a scroll, which stops the first-exposure report.
                // The report helper still runs on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppLogger.debug("devtrace", "RecyclerView.SCROLL_STATE_IDLE");
                    isHasScroll = true;
                }
                Utils.recommendReport(newState, mLayoutManager, adapter, context);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The ad callback may arrive before or after the feed data. The list is rebuilt here only
        // if data is already loaded; otherwise the next rebuild picks up the ad fields.
        AdvUpHelper.getInstance().getSDKClassHomeAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object objects) {
                if (objects instanceof OpenAdvBean) {
                    bookAdv = (OpenAdvBean) objects;
                }
                Map<String, OpenAdvBean> sdkMap = AdvUpHelper.getInstance().getSDKMap();
                if (!AdvUpHelper.getInstance().isCardAdbLock() && sdkMap.containsKey("8_25")) {
                    bannerAdv = sdkMap.get("8_25");
                }

                if (adapter != null && allList != null) {
                    List<MainRecommendBean> tempBeans = getMainRecommendBeans();
                    adapter.resetStatus();
                    adapter.setList(tempBeans);
                }
            }
        });
    }

    /**
     * Loads page 1. It uses the cache when the cache is fresh, and the network otherwise.
     */
    public void getDataByNet() {
        ACache aCache = Utils.getACache(context);
        RecommendAllBean cacheBean = null;
        if (aCache != null) {
            cacheBean = (RecommendAllBean) aCache.getAsObject("SAVE_KIND" + getBookType());
        }
        // The cache is fresh when its age in seconds is below Constants.cache_time. For example,
        // if cache_time were 300, data saved 60 s ago is used without a request. Because
        // isHasCache implies cacheBean is not null, the check below comes down to !isHasCache.
        boolean isHasCache = cacheBean != null && (System.currentTimeMillis() - cacheBean.lastTime) / 1000 < Constants.cache_time;

        page = 1;
        if (cacheBean == null || !isHasCache) {
            fragmentHelper.getReCommendData(getBookType(), null, page + "", false, new RecommendFragmentHelper.OnDataCallBackListener() {
                @Override
                public void onDataCallBack(RecommendAllBean recommendAllBean, List<MainRecommendBean> list, String type) {
                    // The callback can arrive after the activity has started finishing. In that
                    // case the views are left alone.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    // A null list means the request failed. ACTION_CHANGE_SEX_DONE is still
                    // posted, so listeners learn that the load has ended either way.
                    if (list == null) {
                        loadingView.setProgress(false, true, "");
                        recycler.scrollToPosition(0);
                        EventBus.getDefault().post(new Intent("ACTION_CHANGE_SEX_DONE"));
                        page = 1;
                    } else {
                        allList = list;
                        adapter.resetStatus();
                        adapter.setList(getMainRecommendBeans());
                        recycler.scrollToPosition(0);
                        // The empty tag marks that data has been shown, so setUserVisibleHint does
                        // not reload it.
                        recycler.setTag("");
                        loadingView.setProgress(false, false, "");
                        EventBus.getDefault().post(new Intent("ACTION_CHANGE_SEX_DONE"));
                        page = 2;
                        // An empty first page ends load-more straight away.
                        footer.setNoMore(list.isEmpty());
                        Utils.recommendReportForce(mLayoutManager, adapter, context);
                    }
                }
            });
        } else {
            allList = fragmentHelper.analyticRecommendOriginalBeans(cacheBean, null);
            adapter.resetStatus();
            adapter.setList(getMainRecommendBeans());
            recycler.scrollToPosition(0);
            recycler.setTag("");
            loadingView.setProgress(false, false, "");
            EventBus.getDefault().post(new Intent("ACTION_CHANGE_SEX_DONE"));
            Utils.recommendReportForce(mLayoutManager, adapter, context);
        }
        // Set as soon as the request starts, so a load-more before the callback asks for page 2.
        page = 2;
    }

    /**
     * 获取列表类型
     */
    private String getBookType() {
        // The same type is both the request parameter and the cache key suffix. Switching the girl
        // flag therefore changes which cache entry is read.
        boolean isGrilSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext());
        String type = isGrilSex ? Constants.RECOMMEND_GRIL_TYPE : Constants.RECOMMEND_BOY_TYPE;
        return type;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        Utils.addOnScrollListener(recycler, context);
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {

            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    // Refreshes the "last refreshed" time shown in the header each time the pull
                    // resets.
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {
            }
        });

        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");

                // Shows progress at once, then reloads after 300 ms. The reload is skipped if the
                // activity is finishing by then.
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        getDataByNet();
                    }
                }, 300);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs only when the page is already visible. Otherwise setUserVisibleHint does the first
        // load later.
        if (isVisible) {

            //先到缓存里面查
            ACache aCache = Utils.getACache(context);
            RecommendAllBean cacheBean = null;
            if (aCache != null) {
                cacheBean = (RecommendAllBean) aCache.getAsObject("SAVE_KIND" + getBookType());
            }
            // Shows cached data whatever its age, as long as its book list is not empty.
            // getDataByNet then refreshes it, or reuses the cache if it is still fresh.
            if (cacheBean != null && cacheBean.book != null && !cacheBean.book.isEmpty()) {
                allList = fragmentHelper.analyticRecommendOriginalBeans(cacheBean, null);
                adapter.resetStatus();
                adapter.setList(getMainRecommendBeans());
                loadingView.setProgress(false, false, "");
            }
            getDataByNet();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        footer.setNoMore(false);
        fragmentHelper.getReCommendData(getBookType(), null, page + "", true, new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean recommendAllBean, List<MainRecommendBean> list, String type) {

                if (context == null || context.isFinishing()) {
                    return;
                }

                refresh.refreshComplete();

                if (list != null) {
                    // The header's refresh time is recorded only on success.
                    mCanRefreshHeader.putRefreshTime();
                    allList = list;
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());
                    loadingView.setProgress(false, false, "");
                    page = 2;
                    footer.setNoMore(list.isEmpty());
                    Utils.recommendReportForce(mLayoutManager, adapter, context);
                } else {
                    // After a failure, the next load-more asks for page 1 again.
                    page = 1;
                }
            }
        });
        page = 2;
    }

    @Override
    public void onLoadMore() {
        fragmentHelper.getReCommendData(getBookType(), null, page + "", false, new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean recommendAllBean, List<MainRecommendBean> list, String type) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                footer.loadMoreComplete();
                if (list != null) {
                    if (allList != null) {
                        allList.addAll(list);
                    }
                    adapter.setList(getMainRecommendBeans());
                    page++;
                    if (list.isEmpty()) {
                        footer.setNoMore(true);
                    }
                } else {
                    footer.setNoMore(true);
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        if (isVisible && recycler != null && recycler.getTag() == null) {
            ACache aCache = Utils.getACache(context);
            RecommendAllBean cacheBean = null;
            if (aCache != null) {
                cacheBean = (RecommendAllBean) aCache.getAsObject("SAVE_KIND" + getBookType());
            }
            if (cacheBean != null) {
                allList = fragmentHelper.analyticRecommendOriginalBeans(cacheBean, null);
                adapter.resetStatus();
                adapter.setList(getMainRecommendBeans());
                recycler.setTag("");
                loadingView.setProgress(false, false, "");
            }
            getDataByNet();
        }
        AppLogger.info("setUserVisibleHint ->isVisible: " + this.isVisible + " firstExposure: " + firstExposure + " isHasScroll: " + isHasScroll);
        // While visible, report events carry this tab's title. Once hidden, they carry an empty
        // label.
        if (isVisible) {//将类型的名称设置给上报唯一区分
            RHomeReportHelper.getInstance().setLabelTypeName(mTitle);
        } else {//将类型的名称设置给上报唯一区分
            RHomeReportHelper.getInstance().setLabelTypeName("");
        }
        firstExposure();
    }

    @Override
    public void onWakeUp() {
        super.onWakeUp();
        // Waking the page always does a full page-1 refresh.
        onRefresh();
    }

    public void scrollToTop() {
        recycler.scrollToPosition(0);
    }

    public void smoothScrollToPosition() {
        recycler.smoothScrollToPosition(0);
    }

    private void firstExposure() {
        // Polls once a second on the report helper's handler. It stops when items become visible,
        // or when the page is scrolled or no longer visible. While the layout has no visible item
        // (-1), each run calls this method again to schedule the next try.
        if (firstExposure && !isHasScroll && isVisible) {//第一次并且没有滑动的时候,
            RHomeReportHelper.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLayoutManager == null || mLayoutManager.findFirstVisibleItemPosition() == -1) {
                        firstExposure();
                    } else {
                        // Cleared before reporting, so the report runs at most once, even if the
                        // code below throws.
                        firstExposure = false;//第一次以后就可以return;
                        try {
                            int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                            int lastPos = mLayoutManager.findLastVisibleItemPosition();
                            AppLogger.info(firstPos + " 开始比较可见索引对应的item是否为group " + firstPos + " --> " + lastPos);
                            if (adapter != null) {
                                RHomeReportHelper.getInstance().setLabelTypeName(App.getInstance().getString(com.raldazo.icartoon.R.string.msg_recommend));
                                // Reports the items in the visible range (firstPos to lastPos) as
                                // the first exposure, under the recommend label.
                                RHomeReportHelper.getInstance().recommonScrollPageAnsy(adapter, mLayoutManager, firstPos, lastPos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {//将类型的名称设置给上报唯一区分
            RHomeReportHelper.getInstance().setLabelTypeName(mTitle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the first-exposure retries, which go on only while the page is marked visible.
        isVisible = false;
    }

    @NonNull
    private List<MainRecommendBean> getMainRecommendBeans() {
        List<MainRecommendBean> tempBeans = new ArrayList<>();
        if (allList == null) {
            return tempBeans;
        }
        tempBeans.addAll(allList);
        if (allList != null && !allList.isEmpty()) {

            // Banner ads are used only for SDK types 1 and 2. They go into the first section, and
            // only when that section is one of the carousel style types listed below.
            if (bannerAdv != null && (bannerAdv.sdkType == 1 || bannerAdv.sdkType == 2)) {

                MainRecommendBean bean = allList.get(0);
                //只有这些轮播类型才在轮播图中插入广告
                if (bean.styleType == 18 ||
                        bean.styleType == 19 ||
                        bean.styleType == 20 ||
                        bean.styleType == 21 ||
                        bean.styleType == 37 ||
                        bean.styleType == 38 ||
                        bean.styleType == 74) {

                    List<MainRecommendComicBean> list = bean.list;
                    if (list != null && list.size() > 0) {
                        MainRecommendComicBean comicBean = list.get(0);
                        List<MainRecommendComicBean> comics = new ArrayList<>();

                        // The first build saves the original banners in oldBanners. Later builds
                        // start again from them, so rebuilding does not add the same ad twice.
                        if (comicBean.oldBanners == null) {
                            comicBean.oldBanners = comicBean.banners;
                        } else {
                            comicBean.banners = comicBean.oldBanners;
                        }

                        comics.addAll(comicBean.banners);


                        // Positions are 1-based. A position is used only if it is no larger than
                        // the original banner count. The insert, however, goes into the growing
                        // list. For example, with 4 banners and positions [1,3], an ad goes at
                        // index 0 and then at index 2 of the five-item list.
                        List<Integer> dict = AdvUpHelper.splitOutAdvertise(bannerAdv.outAdvertisePlace);
                        if (dict != null && !dict.isEmpty()) {

                            int i = 0;
                            for (Integer item : dict) {
                                if (item > 0 && comicBean.banners.size() >= item) {
                                    MainRecommendComicBean comicItem = new MainRecommendComicBean();
                                    comicItem.sdkType = bannerAdv.sdkType;
                                    comicItem.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                                    comicItem.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                                    comicItem.sdkAdvNum = bannerAdv.sdkAdvNum;
                                    // sdkAdvPosition counts the ads actually inserted, so skipped
                                    // positions leave no gaps.
                                    comicItem.sdkAdvPosition = i;

                                    comicItem.umengAdvId = bannerAdv.getAdvID();
                                    comicItem.umengAdvType = bannerAdv.umengAdvType;
                                    comicItem.umengAdvPostion = bannerAdv.umengAdvPostion;
                                    comics.add(item - 1, comicItem);
                                    i++;
                                }
                            }
                        } else {//没有配置位置时插入到第一个

                            MainRecommendComicBean comicItem = new MainRecommendComicBean();
                            comicItem.sdkType = bannerAdv.sdkType;
                            comicItem.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                            comicItem.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                            comicItem.sdkAdvNum = bannerAdv.sdkAdvNum;
                            comicItem.sdkAdvPosition = bannerAdv.sdkAdvPosition;
                            comicItem.umengAdvId = bannerAdv.getAdvID();
                            comicItem.umengAdvType = bannerAdv.umengAdvType;
                            comicItem.umengAdvPostion = bannerAdv.umengAdvPostion;
                            // With no positions configured, one ad goes in front, keeping the
                            // config's own sdkAdvPosition.
                            comics.add(0, comicItem);
                        }
                        // Replaces the banners of an item that allList shares. The saved
                        // oldBanners keep the original list.
                        comicBean.banners = comics;
                    }
                }
            }
        }
        if (bookAdv != null) {
            List<Integer> dict = AdvUpHelper.splitOutAdvertise(bookAdv.outAdvertisePlace);
            if (dict != null && !dict.isEmpty()) {
                int sdkAdvNum = 0;
                for (Integer item : dict) {
                    // Positions are checked against the section count in allList, but inserted
                    // into tempBeans, which grows. For example, with 10 sections and positions
                    // [3,6], ad rows go to index 2, then to index 5 of the list that already holds
                    // the first ad.
                    if (item > 0 && allList.size() >= item) {


                        MainRecommendComicBean bean = new MainRecommendComicBean();
                        bean.styleType = -2;
                        // A span size of 6 makes the ad row fill the whole grid width.
                        bean.spanSize = 6;
                        bean.layoutId = com.raldazo.icartoon.R.layout.item_main_adv;
                        bean.sdkType = bookAdv.sdkType;
                        bean.advertiseSdkPlaceId = bookAdv.advertiseSdkPlaceId;
                        bean.sdkAdvPosition = sdkAdvNum++;
                        // sdkAdvNum is the number of configured positions, including any that were
                        // skipped.
                        bean.sdkAdvNum = dict.size();
                        bean.umengAdvId = bookAdv.getAdvID();
                        bean.umengAdvType = bookAdv.umengAdvType;
                        bean.umengAdvPostion = bookAdv.umengAdvPostion;

                        MainRecommendBean recommendAdvBean = new MainRecommendBean();
                        recommendAdvBean.styleType = -2;//广告类型
                        recommendAdvBean.list = new ArrayList<>();
                        recommendAdvBean.list.add(bean);

                        tempBeans.add(item - 1, recommendAdvBean);
                    }
                }
            }
        }
        return tempBeans;
    }

    @Override
    public void onChangeFragment() {
        super.onChangeFragment();
        AppLogger.error("onChangeFragment");
        // Switching tabs forces a report of the items visible now.
        Utils.recommendReportForce(mLayoutManager, adapter, context);
    }
}
