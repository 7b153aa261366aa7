/*
 * Shows the recommendation feed for one category, named by the bookId in its arguments, in a
 * 6-span grid with ad entries merged in. Each load, whether from the ACache entry
 * "SAVE_KIND"+bookId, the first network page, a refresh or load-more, stores the groups in
 * allList. The adapter is then given the result of getMainRecommendBeans, which inserts a banner
 * ad into the first group and full-width card ads between groups. Loading starts from initData or
 * setUserVisibleHint only while the tab is visible, and a recycler tag of "" marks that data has
 * been shown. Visibility and scroll state also drive exposure reports through the shared
 * RHomeReportHelper.
 */
package com.raldazo.icartoon.ui.main;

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
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KindTabFragment extends BaseRefreshFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Created in initView and used for every cached and network load.
     */
    RecommendFragmentHelper fragmentHelper;
    RecommendAdapter adapter;
    private GridLayoutManagerFix mLayoutManager;

    @BindView(R2.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R2.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R2.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R2.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R2.id.footer)
    LoadMoreView footer;

    /**
     * The feed groups as last loaded, without card-ad rows. It is null until the first load, and
     * the ad callback and load-more both check for that.
     */
    private List<MainRecommendBean> allList;
    /**
     * The next page to request. It starts at 1, goes up after each successful response, and
     * onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * bookAdv becomes full-width rows between groups, and bannerAdv becomes entries inside the
     * first group's banner. Both are set only by the ad callback in initView.
     */
    private OpenAdvBean bookAdv;
    private OpenAdvBean bannerAdv;
    /**
     * Mirrors setUserVisibleHint. It gates loading in initData and the first-exposure polling.
     */
    private boolean isVisible;
    private BookItemBean bookItemBean;
    /**
     * Stays "" when no bean was passed; it feeds the cache key, the request and the ad lookup.
     */
    private String bookId = "";
    private String bookKey = "";

    private String mTitle;//标签名称
    /**
     * firstExposure stays true until the first exposure report is posted. isHasScroll turns true
     * on the first scroll-idle, after which the first-exposure report is never sent.
     */
    private boolean firstExposure = true;
    private boolean isHasScroll = false;

    /**
     * initView reads the bean and the title back under the same keys, "intent_bean" and "title".
     */
    public static KindTabFragment newInstance(BookItemBean bookItemBean, String title) {
        KindTabFragment recommendFragment = new KindTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", bookItemBean);
        bundle.putString("title", title);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.fragment_main_recommend);
        // Hands the layout to the base class's refresh field, which initListener and onRefresh
        // use.
        refresh = mRefresh;
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // Relies on arguments from newInstance. If the bean is null, bookId and bookKey stay "".
        bookItemBean = (BookItemBean) getArguments().getSerializable("intent_bean");
        if (bookItemBean != null) {
            bookId = bookItemBean.id;
            bookKey = bookItemBean.key;
        }
        mTitle = getArguments().getString("title");

        fragmentHelper = new RecommendFragmentHelper();
        recycler.setHasFixedSize(true);
        // The ad rows built in getMainRecommendBeans carry spanSize 6, which equals this span
        // count.
        mLayoutManager = new GridLayoutManagerFix(getContext(), 6);
        adapter = new RecommendAdapter(recycler, getActivity());
        mCanRefreshHeader.setTimeId("KindTabFragment");
        CanSpanSizeLookup spanSizeLookup = new CanSpanSizeLookup(adapter, mLayoutManager.getSpanCount());
        mLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recycler.setLayoutManager(mLayoutManager);
        int decorationPadding = PhoneHelper.getInstance().dp2Px(12.f);
        Utils.addRecommendItemDecoration(recycler, adapter, context, adapter.getAuto_outer_0(), adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), decorationPadding);
        // The loading view doubles as the empty view, so it shows while the adapter has no items.
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(adapter);
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        // Load-more starts out marked as having no more pages.
        footer.setNoMore(true);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, isHasScroll is set, which ends first-exposure polling, and
                // the visible range is reported under this tab's title.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppLogger.logArgs("snubee", "RecyclerView.SCROLL_STATE_IDLE");
                    isHasScroll = true;
                    try {
                        //get可见的第一个和最后一个Position
                        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                        AppLogger.logWithTag("snubee", " 开始比较可见索引对应的item是否为group " + firstPosition + " --> " + lastPosition);
                        if (adapter != null) {
                            RHomeReportHelper.getInstance().setLabelTypeName(mTitle);
                            RHomeReportHelper.getInstance().recommonScrollPage(adapter, mLayoutManager, firstPosition, lastPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The ad reply can arrive before or after the feed. If the feed is already there, the list
        // is rebuilt with ads; otherwise the next load picks the ads up through
        // getMainRecommendBeans.
        AdvUpHelper.getInstance().getSDKClassUpdateAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (object instanceof OpenAdvBean) {
                    bookAdv = (OpenAdvBean) object;
                }
                //获取所有更新的卡片插屏广告,sdk特殊处理
                String sdkKey = "";
                Map<String, OpenAdvBean> sdkMap = AdvUpHelper.getInstance().getSDKMap();
                // Only bookId "137" and "140" select a banner ad key; for other categories the key
                // stays empty.
                if ("137".equals(bookId)) {
                    sdkKey = "8_26";
                } else if ("140".equals(bookId)) {
                    sdkKey = "8_29";
                }
                // The banner ad is skipped while AdvUpHelper reports its card lock, and bannerAdv
                // then keeps any earlier value.
                if (!AdvUpHelper.getInstance().isCardAdbLock() && sdkMap.containsKey(sdkKey)) {
                    bannerAdv = sdkMap.get(sdkKey);
                }
                if (adapter != null && allList != null) {//有数据，重新刷新广告信息
                    List<MainRecommendBean> list = getMainRecommendBeans();
                    adapter.resetStatus();
                    adapter.setList(list);
                }
            }
        }, bookId);
    }

    @NonNull
    private List<MainRecommendBean> getMainRecommendBeans() {//广告
        List<MainRecommendBean> list = new ArrayList<>();
        if (allList == null) {
            return list;
        }
        list.addAll(allList);
        int addBannerIndex = 0;
        if (allList != null && !allList.isEmpty() && bannerAdv != null && (bannerAdv.sdkType == 1 || bannerAdv.sdkType == 2)) {//banner广告
            MainRecommendBean mainRecommendBean = allList.get(addBannerIndex);
            switch (mainRecommendBean.styleType) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 37:
                case 38:
                case 74:
                    // The first element is cast to MainRecommendComicBean, so these styles are
                    // expected to hold that type.
                    List recommendList = mainRecommendBean.list;
                    if (recommendList != null && recommendList.size() > 0) {
                        MainRecommendComicBean mainRecommendComicBean = ((MainRecommendComicBean) recommendList.get(0));
                        List<MainRecommendComicBean> banners = new ArrayList<>();
                        // The ad-free banners are stashed in oldBanners on the first pass and
                        // restored on later passes, so repeated rebuilds don't pile up ads.
                        if (mainRecommendComicBean.oldBanners == null) {
                            mainRecommendComicBean.oldBanners = mainRecommendComicBean.banners;
                        } else {
                            mainRecommendComicBean.banners = mainRecommendComicBean.oldBanners;
                        }
                        banners.addAll(mainRecommendComicBean.banners);
                        // The positions are 1-based. For example, with banners [A,B,C] and
                        // positions [1,3], the first ad goes in at index 0, giving [ad,A,B,C], and
                        // the second at index 2, giving [ad,A,ad,B,C].
                        List<Integer> advList = AdvUpHelper.splitOutAdvertise(bannerAdv.outAdvertisePlace);
                        if (advList != null && !advList.isEmpty()) {
                            int index = 0;
                            for (Integer i : advList) {
                                // Positions of zero or less, or past the original banner count,
                                // are skipped. The check uses the original list, not the growing
                                // copy.
                                if (i <= 0 || mainRecommendComicBean.banners.size() < i) {
                                    continue;
                                }
                                //新增卡片广告
                                MainRecommendComicBean comicBean = new MainRecommendComicBean();
                                comicBean.sdkType = bannerAdv.sdkType;
                                comicBean.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                                comicBean.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                                comicBean.sdkAdvNum = bannerAdv.sdkAdvNum;
                                // Counts only the ads actually inserted, 0, 1, …, in the order of
                                // the positions.
                                comicBean.sdkAdvPosition = index;
                                comicBean.umengAdvId = bannerAdv.getAdvID();
                                comicBean.umengAdvType = bannerAdv.umengAdvType;
                                comicBean.umengAdvPostion = bannerAdv.umengAdvPostion;
                                banners.add(i - 1, comicBean);
                                index++;
                            }
                        } else {
                            //新增卡片广告
                            MainRecommendComicBean comicBean = new MainRecommendComicBean();
                            comicBean.sdkType = bannerAdv.sdkType;
                            comicBean.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                            comicBean.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                            comicBean.sdkAdvNum = bannerAdv.sdkAdvNum;
                            comicBean.sdkAdvPosition = bannerAdv.sdkAdvPosition;
                            comicBean.umengAdvId = bannerAdv.getAdvID();
                            comicBean.umengAdvType = bannerAdv.umengAdvType;
                            comicBean.umengAdvPostion = bannerAdv.umengAdvPostion;
                            banners.add(0, comicBean);
                        }

                        // Writes the grown list back into the shared bean; the next call restores
                        // it from oldBanners.
                        mainRecommendComicBean.banners = banners;
                    }
                    break;
            }
        }
        if (bookAdv != null) {
            List<Integer> advList = AdvUpHelper.splitOutAdvertise(bookAdv.outAdvertisePlace);
            if (advList != null && !advList.isEmpty()) {
                int index = 0;
                for (Integer i : advList) {
                    // Positions are checked against the original group count while list grows. For
                    // example, with 5 groups and positions [2,4,6], ads land at indexes 1 and 3,
                    // and 6 is skipped.
                    if (i <= 0 || allList.size() < i) {
                        continue;
                    }
                    //新增卡片广告
                    MainRecommendComicBean comicBean = new MainRecommendComicBean();
                    // styleType -2 and layout item_main_adv mark a full-width ad row.
                    comicBean.styleType = -2;
                    comicBean.spanSize = 6;
                    comicBean.layoutId = com.raldazo.icartoon.R.layout.item_main_adv;
                    comicBean.sdkType = bookAdv.sdkType;
                    comicBean.advertiseSdkPlaceId = bookAdv.advertiseSdkPlaceId;
                    comicBean.sdkAdvPosition = index;
                    // Counts every configured position, including skipped ones.
                    comicBean.sdkAdvNum = advList.size();
                    comicBean.umengAdvId = bookAdv.getAdvID();
                    comicBean.umengAdvType = bookAdv.umengAdvType;
                    comicBean.umengAdvPostion = bookAdv.umengAdvPostion;

                    MainRecommendBean mainRecommendBean = new MainRecommendBean();
                    mainRecommendBean.styleType = -2;
                    mainRecommendBean.list = new ArrayList<>();
                    mainRecommendBean.list.add(comicBean);
                    list.add(i - 1, mainRecommendBean);
                    index++;
                }
            }
        }
        return list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Covers the case where the tab became visible before the views were bound. In that case
        // setUserVisibleHint skipped loading because recycler was null.
        if (isVisible) {
            RecommendAllBean recommendAllBean = null;
            ACache cache = Utils.getACache(context);
            if (cache != null) {
                recommendAllBean = (RecommendAllBean) cache.getAsObject("SAVE_KIND" + bookId);
            }
            if (recommendAllBean != null) {
                allList = fragmentHelper.analyticRecommendOriginalBeans(recommendAllBean, bookItemBean);
                adapter.resetStatus();
                adapter.setList(getMainRecommendBeans());
                // The "" tag marks the recycler as filled, so setUserVisibleHint won't reload it.
                recycler.setTag("");
                loadingView.setProgress(false, false, "");
            }
            // The network load runs even after a cache hit, and its result replaces the cached
            // list.
            getDataByNet();
        }
    }

    private void getDataByNet() {
        // Requests the current page without the refresh flag and replaces allList with the result,
        // not appending to it.
        fragmentHelper.getReCommendData(bookId, bookItemBean, "" + page, false, new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean allBean, List<MainRecommendBean> mainRecommendBeans, String error) {
                // The reply can arrive after the activity has closed, so it is dropped then.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // A null list means the load failed. Data already shown stays, and only the
                // loading view changes state.
                if (mainRecommendBeans == null) {
                    loadingView.setProgress(false, true, "");
                } else {
                    allList = mainRecommendBeans;
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());
                    recycler.setTag("");
                    loadingView.setProgress(false, false, "");
                    page++;
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        Utils.addOnScrollListener(recycler, context);
        // onReset resets the header's refresh-time label.
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner again and waits 300 ms before retrying the current page.
                loadingView.setProgress(true, false, "");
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
    public void onRefresh() {
        // Restarts from page 1 with the refresh flag set. After success, page becomes 2.
        page = 1;
        fragmentHelper.getReCommendData(bookId, bookItemBean, "" + page, true, new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean allBean, List<MainRecommendBean> mainRecommendBeans, String error) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Ends the pull-to-refresh animation on failure as well; only a non-null reply
                // replaces allList and stamps the refresh time.
                refresh.refreshComplete();
                if (mainRecommendBeans != null) {
                    mCanRefreshHeader.putRefreshTime();
                    allList = mainRecommendBeans;
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());
                    loadingView.setProgress(false, false, "");
                    page++;
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Requests the current page and appends the reply to allList.
        fragmentHelper.getReCommendData(bookId, bookItemBean, "" + page, false, new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean allBean, List<MainRecommendBean> mainRecommendBeans, String error) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                footer.loadMoreComplete();
                if (mainRecommendBeans != null) {
                    if (allList != null) {
                        allList.addAll(mainRecommendBeans);
                    }
                    adapter.setList(getMainRecommendBeans());
                    page++;
                } else {
                    // A null reply is taken as the end of the feed.
                    footer.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Loads only once views are bound and nothing has been shown yet (tag still null), using
        // the same cache-then-network order as initData.
        if (isVisibleToUser && recycler != null && recycler.getTag() == null) {
            RecommendAllBean recommendAllBean = null;
            ACache cache = Utils.getACache(context);
            if (cache != null) {
                recommendAllBean = (RecommendAllBean) cache.getAsObject("SAVE_KIND" + bookId);
            }
            if (recommendAllBean != null) {
                allList = fragmentHelper.analyticRecommendOriginalBeans(recommendAllBean, bookItemBean);
                adapter.resetStatus();
                adapter.setList(getMainRecommendBeans());
                recycler.setTag("");
                loadingView.setProgress(false, false, "");
            }
            getDataByNet();
        }
        AppLogger.log("setUserVisibleHint ->isVisible: " + isVisible + " firstExposure: " + firstExposure + " isHasScroll: " + isHasScroll);
        // RHomeReportHelper is shared, so a visible tab sets its own title and a hidden one clears
        // it.
        if (isVisibleToUser) {
            RHomeReportHelper.getInstance().setLabelTypeName(mTitle);
        } else {
            RHomeReportHelper.getInstance().setLabelTypeName("");
        }
        firstExposure();
    }

    @Override
    public void onWakeUp() {
        super.onWakeUp();
        // Waking up reloads from page 1.
        onRefresh();
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
        recycler.scrollToPosition(0);
    }

    /**
     * 平滑滚动
     */
    public void smoothScrollToPosition() {
        recycler.smoothScrollToPosition(0);
    }

    /**
     * 第一次曝光
     */
    private void firstExposure() {
        // Polls every 1000 ms until the grid shows an item, then sends a single async exposure
        // report. Polling stops once the tab is hidden, has scrolled or has already reported.
        if (firstExposure && !isHasScroll && isVisible) {
            RHomeReportHelper.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // State may have changed during the delay, so the conditions are checked
                    // again.
                    if (!firstExposure || isHasScroll || !isVisible) {
                        return;
                    }
                    if (mLayoutManager != null && mLayoutManager.findFirstVisibleItemPosition() != -1) {
                        // 取到可见范围数据，才算第一次曝光
                        firstExposure = false;
                        try {
                            //get可见的第一个和最后一个Position
                            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                            int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                            AppLogger.log(firstPosition + " 开始比较可见索引对应的item是否为group " + firstPosition + " --> " + lastPosition);
                            if (adapter != null) {
                                RHomeReportHelper.getInstance().setLabelTypeName(mTitle);
                                RHomeReportHelper.getInstance().recommonScrollPageAnsy(adapter, mLayoutManager, firstPosition, lastPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Nothing is visible yet, so it tries again after another delay.
                        firstExposure();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores this tab's label, which another tab may have changed while this one was paused.
        if (isVisible) {
            RHomeReportHelper.getInstance().setLabelTypeName(mTitle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the first-exposure retries, which go on only while the page is marked visible.
        isVisible = false;
    }
}
