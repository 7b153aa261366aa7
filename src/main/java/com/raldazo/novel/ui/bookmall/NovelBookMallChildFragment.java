/*
 * Shows one category tab of the novel book mall as a six-column grid, filling it first from the
 * ACache entry "NOVEL_SAVE_KIND_" plus the type and then from the network through
 * NovelBookMallChildFragmentHelper. Server sections are kept in allList without ads.
 * getMainRecommendBeans builds a fresh copy with banner and book ads inserted, and that copy is
 * handed to the adapter each time data or ad settings change. Page 1 is loaded by getDataByNet and
 * onRefresh, and onLoadMore appends later pages. The recycler's tag marks that content is already
 * shown, so setUserVisibleHint loads only once. Header bar state is pushed to the parent
 * NovelBookMallFragment through switchBar.
 */
package com.raldazo.novel.ui.bookmall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelBookBean;
import com.raldazo.novel.model.NovelBookMallAllBean;
import com.raldazo.novel.model.NovelBookMallBean;
import com.raldazo.novel.model.NovelBookMallOriginalBean;
import com.raldazo.novel.ui.adapter.NovelBookMallChildAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the pull-to-refresh listener on mRefresh and the load-more listener on
 * footer, both wired in initView.
 */
public class NovelBookMallChildFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Category sent with every request, used as the suffix of the cache key and of the
     * refresh-time id; initView falls back to "3".
     */
    private String novel_type;
    /**
     * Index of this tab in the parent, used only to build getClassName.
     */
    private int position;

    /**
     * Last value passed to setUserVisibleHint; gates initData and whether setHeaderStateBar may
     * switch the parent's bar.
     */
    private boolean isVisible;

    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView canRefreshHeader;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;

    @BindView(R.id.loading_view)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.header_state_bar)
    View headerStateBar;
    @BindView(R.id.header_state_bar_rv_bg)
    View headerStateBarRvBg;

    NovelBookMallChildAdapter adapter;
    /**
     * One-based page number: getDataByNet and onRefresh reset it to 1, and onLoadMore raises it
     * before its request is sent.
     */
    private int page = 1;

    /**
     * The adapter never receives this list itself, only copies from getMainRecommendBeans, so ad
     * entries never build up inside it across rebuilds.
     */
    private List<NovelBookBean> allList;//去除广告后的书籍集合

    private NovelBookMallFragment parentFragment;

    NovelBookMallChildFragmentHelper fragmentHelper;

    /**
     * Becomes true once a first-page callback runs with a live activity, even when that response
     * carried a null list.
     */
    private boolean isLoadSuccess;

    /**
     * Both ad fields are filled asynchronously by the AdvUpHelper callback in initView and may
     * still be null when the first data is rendered.
     */
    private OpenAdvBean bannerAdv;//banner广告
    private OpenAdvBean bookAdv;//书籍广告

    /**
     * Stores the type under "intent_bean" and the tab index under "position", the keys initView
     * reads back.
     */
    public static NovelBookMallChildFragment newInstance(String type, int position) {
        NovelBookMallChildFragment fragment = new NovelBookMallChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_bean", type);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.novel_fragment_book_mall_child);
        ButterKnife.bind(this, rootView);

        // Set only when nested in a NovelBookMallFragment; otherwise every switchBar call is
        // skipped by its null checks.
        if (getParentFragment() instanceof NovelBookMallFragment) {
            parentFragment = (NovelBookMallFragment) getParentFragment();
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("intent_bean")) {
                novel_type = bundle.getString("intent_bean", "3");
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position", 0);
            }
        }
        // Covers a missing bundle, a missing key and an empty stored value alike.
        if (TextUtils.isEmpty(novel_type)) {
            novel_type = "3";
        }

        // When Utils.isMaxLOLLIPOP() is true the status bar height is added, so with a 24 px
        // status bar and 44 dp = 132 px the bar is 156 px tall.
        if (Utils.isMaxLOLLIPOP()) {
            headerStateBarHight = getStatusBarHeight() + PhoneHelper.getInstance().dp2Px(44);
        } else {
            headerStateBarHight = PhoneHelper.getInstance().dp2Px(44);
        }
        // Both bars share the computed height; each receives the LayoutParams class named here,
        // LinearLayout for one and FrameLayout for the other.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerStateBarHight);
        headerStateBar.setLayoutParams(lp);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerStateBarHight);
        headerStateBarRvBg.setLayoutParams(layoutParams);

        fragmentHelper = new NovelBookMallChildFragmentHelper();

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // Keys the stored last-refresh time per category, so each tab shows its own time.
        canRefreshHeader.setTimeId("NovelBookMallChildFragmentType_" + novel_type);


        recycler.setHasFixedSize(true);
        adapter = new NovelBookMallChildAdapter(recycler, getActivity());
        // Six spans per row; CanSpanSizeLookup asks the adapter for each item's span, which is why
        // ad rows set spanSize 6 to fill a whole row.
        GridLayoutManagerFix gridLayoutManager = new GridLayoutManagerFix(getContext(), 6);
        //分组
        gridLayoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, gridLayoutManager.getSpanCount()));
        recycler.setLayoutManager(gridLayoutManager);
        //item装饰器
        NovelUtils.addRecommendItemDecoration(recycler, adapter, context, PhoneHelper.getInstance().dp2Px(15), PhoneHelper.getInstance().dp2Px(15));
        // The loading view acts as the recycler's empty view, so it shows progress or failure
        // while the adapter holds no items.
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(adapter);
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);


        footer.getTextView().setText(com.raldazo.icartoon.R.string.novel_empty_no_more);
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);

        // When the ad settings arrive, a list that is already loaded is rebuilt with the ads; if
        // data has not arrived yet, the fields are simply read by the next getMainRecommendBeans
        // call.
        AdvUpHelper.getInstance().getSDKNovelChannelBookAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object o) {
                if (o instanceof OpenAdvBean)
                    bookAdv = (OpenAdvBean) o;
                Map<String, OpenAdvBean> advTreeMap = AdvUpHelper.getInstance().getSDKMap();
                // The banner ad is taken from the "8_27" map entry only when the card ad lock is
                // off; otherwise bannerAdv keeps its previous value.
                if (!AdvUpHelper.getInstance().isCardAdbLock() && advTreeMap.containsKey("8_27")) {
                    bannerAdv = advTreeMap.get("8_27");
                }

                if (adapter != null && allList != null) {
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());
                }
            }
        }, novel_type);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // onReset refreshes the header's displayed last-refresh time; onUp does nothing.
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            public void onUp() {

            }

            public void onReset() {
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }
        });
        // Shows progress at once and starts the first-page request 300 ms later.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the activity has closed, so it returns
                        // before touching any views.
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        getDataByNet();
                    }
                }, 300);

            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True means the list can still scroll up, that is, it has moved away from its
                // top, despite the variable's name.
                Boolean isTop = recyclerView.canScrollVertically(-1);
                // While the header bar is shown, the parent's bar is left as setHeaderStateBar set
                // it.
                if (headerStateBarIsVisible()) {//标题头可见 不用切换标题头背景
                    return;
                }
                // The visibility checks make switchBar fire only on a change, not on every scroll
                // event.
                if (isTop) {
                    if (headerStateBarRvBg.getVisibility() != View.VISIBLE) {
                        headerStateBarRvBg.setVisibility(View.VISIBLE);
                        //通知父Fragment切换标题栏
                        if (parentFragment != null)
                            parentFragment.switchBar(true);
                    }
                } else {
                    if (headerStateBarRvBg.getVisibility() != View.GONE) {
                        headerStateBarRvBg.setVisibility(View.GONE);
                        //通知父Fragment切换标题栏
                        if (parentFragment != null)
                            parentFragment.switchBar(false);
                    }
                }
            }
        });


    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Tabs that are not visible skip this, and setUserVisibleHint loads them when first shown.
        if (isVisible) {
            NovelBookMallAllBean NovelBookMallAllBean = null;
            ACache aCache = NovelUtils.getACache(context);
            if (aCache != null) {
                NovelBookMallAllBean = (NovelBookMallAllBean) aCache.getAsObject("NOVEL_SAVE_KIND_" + novel_type);
            }
            if (NovelBookMallAllBean != null) {
                setHeaderStateBar(NovelBookMallAllBean);
                allList = fragmentHelper.analyticNovelBookMallOriginalBeans(NovelBookMallAllBean);
                adapter.resetStatus();
                adapter.setList(getMainRecommendBeans());
                // The empty-string tag marks content as shown, so later setUserVisibleHint calls
                // skip the cache load.
                recycler.setTag("");
                loadingView.setProgress(false, false, "");
            }
            // The network request is sent even when cached data was just shown, so the cache only
            // fills the screen until the response replaces it.
            getDataByNet();
        }
    }

    /**
     * 从网络获取书城第一页数据
     */
    public void getDataByNet() {
        // Resets to page 1 so a later onLoadMore asks for page 2.
        page = 1;
        fragmentHelper.getNovelBookMallData(novel_type, page + "", false, new NovelBookMallChildFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(NovelBookMallAllBean NovelBookMallAllBean, List<NovelBookBean> list, String msg) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                mRefresh.refreshComplete();

                // A null list is a failed request and shows the failure state; an empty list
                // leaves any cached content on screen.
                if (list == null) {
                    loadingView.setProgress(false, true, "");
                } else if (list.size() != 0) {
                    canRefreshHeader.putRefreshTime();
                    allList = list;
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());
                    recycler.setTag("");
                    loadingView.setProgress(false, false, "");
                }

                if (NovelBookMallAllBean != null && NovelBookMallAllBean.novleBooks != null) {
                    setHeaderStateBar(NovelBookMallAllBean);
                    // A full page holds 40 sections: 40 keeps load-more enabled, while 37 or 0
                    // marks the end.
                    footer.setNoMore(NovelBookMallAllBean.novleBooks.size() != 40);
                } else {
                    footer.setNoMore(true);
                }

                // Set regardless of the list branch above, so a failed response also counts as
                // loaded.
                isLoadSuccess = true;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The next page number is used for this request, so page 1 is followed by a request for
        // page 2.
        page = page + 1;
        fragmentHelper.getNovelBookMallData(novel_type, page + "", false, new NovelBookMallChildFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(NovelBookMallAllBean NovelBookMallAllBean, List<NovelBookBean> list, String msg) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                footer.loadMoreComplete();

                // New sections are appended to the ad-free list and the whole display list is
                // rebuilt, unlike the first page this skips adapter.resetStatus.
                if (list != null && list.size() != 0) {
                    if (allList != null) {
                        allList.addAll(list);
                    }
                    adapter.setList(getMainRecommendBeans());
                }

                if (NovelBookMallAllBean != null && NovelBookMallAllBean.novleBooks != null) {
                    footer.setNoMore(NovelBookMallAllBean.novleBooks.size() != 40);
                } else {
                    footer.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Unlike the other calls, this passes true as the third argument; a null list here shows
        // no failure state and the recycler tag is not set.
        fragmentHelper.getNovelBookMallData(novel_type, page + "", true, new NovelBookMallChildFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(NovelBookMallAllBean NovelBookMallAllBean, List<NovelBookBean> list, String msg) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                mRefresh.refreshComplete();

                if (list != null && list.size() != 0) {
                    canRefreshHeader.putRefreshTime();
                    allList = list;
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());
                    loadingView.setProgress(false, false, "");
                }

                if (NovelBookMallAllBean != null && NovelBookMallAllBean.novleBooks != null) {
                    setHeaderStateBar(NovelBookMallAllBean);
                    footer.setNoMore(NovelBookMallAllBean.novleBooks.size() != 40);
                } else {
                    footer.setNoMore(true);
                }

                isLoadSuccess = true;
            }
        });
    }

    /**
     * 可见且尚未加载过时，先显示缓存数据，再请求网络数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A null recycler means the view is not bound yet and initData will load later; a null tag
        // means nothing has been shown yet.
        if (isVisibleToUser && recycler != null && recycler.getTag() == null) {
            NovelBookMallAllBean NovelBookMallAllBean = null;
            ACache aCache = NovelUtils.getACache(context);
            if (aCache != null) {
                NovelBookMallAllBean = (NovelBookMallAllBean) aCache.getAsObject("NOVEL_SAVE_KIND_" + novel_type);
            }
            if (NovelBookMallAllBean != null) {
                setHeaderStateBar(NovelBookMallAllBean);
                allList = fragmentHelper.analyticNovelBookMallOriginalBeans(NovelBookMallAllBean);
                adapter.resetStatus();
                adapter.setList(getMainRecommendBeans());
                recycler.setTag("");
                loadingView.setProgress(false, false, "");
            }
            getDataByNet();
        }
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    /**
     * Computed once in initView and applied to both header views.
     */
    int headerStateBarHight;

    public boolean headerStateBarIsVisible() {
        return headerStateBar.getVisibility() == View.VISIBLE;
    }

    public boolean headerStateBarRvBgIsVisible() {
        return headerStateBarRvBg.getVisibility() == View.VISIBLE;
    }


    /**
     * 设置标题头是否显示，并通知父Fragment
     */
    public void setHeaderStateBar(NovelBookMallAllBean NovelBookMallAllBean) {
        // The first section's class id picks the header: ids 4 and 11 hide it, any other id shows
        // it, and an empty or null response leaves it unchanged.
        if (NovelBookMallAllBean != null && NovelBookMallAllBean.novleBooks != null && NovelBookMallAllBean.novleBooks.size() > 0) {
            NovelBookMallOriginalBean item = NovelBookMallAllBean.novleBooks.get(0);
            if (item.novel_book_class_id == 4 || item.novel_book_class_id == 11) {
                headerStateBar.setVisibility(View.GONE);
            } else {
                headerStateBar.setVisibility(View.VISIBLE);
            }
        }
        // Only the visible tab may switch the parent's bar, so hidden tabs cannot override the one
        // on screen.
        if (isVisible && parentFragment != null) {
            parentFragment.switchBar(headerStateBarIsVisible());
        }
    }

    /**
     * 处理广告之后的集合
     */
    @NonNull
    private List<NovelBookBean> getMainRecommendBeans() {
        // A new list each call keeps allList free of book ads; banner ads are handled through
        // oldBanners below.
        List<NovelBookBean> list = new ArrayList<>();
        if (allList != null) {
            list.addAll(allList);
        }

        //首次加入和重新下拉刷新或者上拉加载，都需要同步广告
        //广告处理
        if (allList != null && !allList.isEmpty()) {
            //第一处理轮播图广告
            if (bannerAdv != null) {
                // Banner ads apply only to sdkType 1 or 2 and only when the first section has
                // style 4 or 11 and at least one item.
                if (bannerAdv.sdkType == 1 || bannerAdv.sdkType == 2) {
                    NovelBookBean mainRecommendBean = allList.get(0);
                    if (mainRecommendBean.styleType == 4 || mainRecommendBean.styleType == 11) {
                        if (mainRecommendBean.list != null && mainRecommendBean.list.size() > 0) {
                            NovelBookMallBean novelBookMallBean = mainRecommendBean.list.get(0);
                            List<NovelBookMallBean> banners = new ArrayList<>();
                            // On the first pass the server banners are saved in oldBanners; later
                            // passes restore them, so earlier ads are dropped before new ones are
                            // inserted.
                            if (novelBookMallBean.oldBanners == null) {
                                novelBookMallBean.oldBanners = novelBookMallBean.banners;
                            } else {
                                novelBookMallBean.banners = novelBookMallBean.oldBanners;
                            }
                            banners.addAll(novelBookMallBean.banners);

                            // Places are one-based positions in the banner carousel.
                            List<Integer> outAdvertisePlaces = AdvUpHelper.splitOutAdvertise(bannerAdv.outAdvertisePlace);
                            if (outAdvertisePlaces != null && !outAdvertisePlaces.isEmpty()) {
                                int sdkPosition = 0;
                                for (Integer place : outAdvertisePlaces) {
                                    // Each place is checked against the original banner count, but
                                    // it is inserted into the growing copy: with 3 banners and
                                    // places 1 and 3, an ad goes to index 0, then to index 2 of
                                    // the four-item list.
                                    if (place > 0 && novelBookMallBean.banners.size() >= place) {
                                        NovelBookMallBean adv = new NovelBookMallBean();
                                        adv.sdkType = bannerAdv.sdkType;
                                        adv.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                                        adv.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                                        adv.sdkAdvNum = bannerAdv.sdkAdvNum;
                                        adv.umengAdvId = bannerAdv.getAdvID();
                                        adv.umengAdvType = bannerAdv.umengAdvType;
                                        adv.umengAdvPostion = bannerAdv.umengAdvPostion;
                                        adv.sdkAdvPosition = sdkPosition;
                                        banners.add(place - 1, adv);
                                        sdkPosition++;
                                    }
                                }
                            } else {
                                // With no configured places, a single ad is put first and keeps
                                // bannerAdv's own sdkAdvPosition.
                                NovelBookMallBean adv = new NovelBookMallBean();
                                adv.sdkType = bannerAdv.sdkType;
                                adv.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                                adv.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                                adv.sdkAdvNum = bannerAdv.sdkAdvNum;
                                adv.sdkAdvPosition = bannerAdv.sdkAdvPosition;
                                adv.umengAdvId = bannerAdv.getAdvID();
                                adv.umengAdvType = bannerAdv.umengAdvType;
                                adv.umengAdvPostion = bannerAdv.umengAdvPostion;
                                banners.add(0, adv);
                            }
                            // Replaces the shared item's banners with the ad-filled copy;
                            // oldBanners still holds the originals for the next rebuild.
                            novelBookMallBean.banners = banners;
                        }
                    }
                }
            }
            //书籍广告
            if (bookAdv != null) {
                // Book ads become full-width rows of style -2, each wrapped in its own
                // NovelBookBean section.
                List<Integer> outAdvertisePlaces = AdvUpHelper.splitOutAdvertise(bookAdv.outAdvertisePlace);
                if (outAdvertisePlaces != null && !outAdvertisePlaces.isEmpty()) {
                    int sdkPosition = 0;
                    for (Integer place : outAdvertisePlaces) {
                        // Bounds use allList's size while insertion goes into the growing copy:
                        // with 5 sections and places 2 and 4, ads go to index 1, then to index 3
                        // of the six-item list.
                        if (place > 0 && allList.size() >= place) {
                            NovelBookMallBean novelBookMallBean = new NovelBookMallBean();
                            novelBookMallBean.styleType = -2;
                            novelBookMallBean.spanSize = 6;
                            novelBookMallBean.layoutId = com.raldazo.icartoon.R.layout.item_main_adv;
                            novelBookMallBean.sdkType = bookAdv.sdkType;
                            novelBookMallBean.advertiseSdkPlaceId = bookAdv.advertiseSdkPlaceId;
                            novelBookMallBean.sdkAdvPosition = sdkPosition;
                            // The count is every configured place, including any skipped as out of
                            // range.
                            novelBookMallBean.sdkAdvNum = outAdvertisePlaces.size();
                            novelBookMallBean.umengAdvId = bookAdv.getAdvID();
                            novelBookMallBean.umengAdvType = bookAdv.umengAdvType;
                            novelBookMallBean.umengAdvPostion = bookAdv.umengAdvPostion;

                            NovelBookBean novelBookBean = new NovelBookBean();
                            novelBookBean.styleType = -2;
                            novelBookBean.list = new ArrayList<>();
                            novelBookBean.list.add(novelBookMallBean);
                            list.add(place - 1, novelBookBean);
                            sdkPosition++;
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public String getClassName() {
        // Makes the class name unique per tab: position 0 gives the base name followed by 1.
        return super.getClassName() + (position + 1);
    }
}
