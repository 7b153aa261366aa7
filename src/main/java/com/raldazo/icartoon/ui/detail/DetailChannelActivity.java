/*
 * Shows one channel's recommendation feed in a six-column grid, first from a per-channel cache and
 * then from the network through RecommendFragmentHelper, with pull-to-refresh, paged load-more and
 * a try-again button. The channel id, title and key arrive as Intent extras, which the static
 * starters fill in, partly from the cached config's channel list. Each load stores its sections in
 * allList, and getMainRecommendBeans builds the adapter's list from it, splicing in banner and
 * shelf ads once the ad callback has supplied them. page holds the next page to request and grows
 * after each successful load, and an EventBus event drops both ads and rebuilds the list.
 */
package com.raldazo.icartoon.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.ui.main.RecommendFragmentHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道页列表
 */
public class DetailChannelActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {

    /**
     * The view fields below are assigned when initView calls ButterKnife.bind, so they are null
     * before that call.
     */
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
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
    RecommendAdapter adapter;
    RecommendFragmentHelper fragmentHelper;
    private String title;
    private String bookId;
    private String key;
    /**
     * Next page number sent to the helper; it starts at 1, onRefresh resets it to 1, and each
     * non-null result adds one, so after the first successful load it is 2.
     */
    private int page = 1;
    /**
     * Both ads are set only by the ad callback in initView and cleared in onCanBus; while one is
     * null, getMainRecommendBeans inserts nothing for it.
     */
    private OpenAdvBean bookAdv;//书架广告
    private OpenAdvBean bannerAdv;//banner广告
    /**
     * Describes this channel (id, key, title) to the helper on every request; the fields are
     * filled from the extras in initView.
     */
    private BookItemBean bookItemBean = new BookItemBean();


    /**
     * Sections from the latest load, without ad rows; getMainRecommendBeans works on a copy, while
     * onLoadMore appends to this list in place.
     */
    private List<MainRecommendBean> allList;

    /**
     * Takes title and key from the cached channel entry; if the id is not found, both extras are
     * empty strings.
     */
    public static void startActivity(Context mContext, String bookId) {
        BookItemBean bookItemBean = getChannelKey(mContext, bookId);
        Intent intent = new Intent(mContext, DetailChannelActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("title", bookItemBean != null ? bookItemBean.value : "");
        intent.putExtra("key", bookItemBean != null ? bookItemBean.key : "");
        Utils.startActivity(null, mContext, intent);
    }

    /**
     * For callers that already know the title; the key comes from the cached channel entry when
     * there is one, otherwise from originalKey.
     */
    public static void startActivity(Activity mContext, String bookId, String title, String originalKey) {
        BookItemBean bookItemBean = getChannelKey(mContext, bookId);
        Intent intent = new Intent(mContext, DetailChannelActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("title", title);
        intent.putExtra("key", bookItemBean != null ? bookItemBean.key : originalKey);
        Utils.startActivity(null, mContext, intent);
    }

    /**
     * Searches the comic_sort_new channel groups of the config cached under "config" in the user
     * cache and returns the first entry whose id equals bookId. Returns null for an empty id, a
     * missing cache or config, no match, or any thrown error, which is printed and swallowed.
     */
    public static BookItemBean getChannelKey(Context mContext, String bookId) {
        try {
            if (TextUtils.isEmpty(bookId)) {
                return null;
            }
            //判断是否有缓存
            ACache cache = Utils.getUserACache(mContext);
            ConfigBean bean = null;
            if (cache != null) {
                bean = (ConfigBean) cache.getAsObject("config");
            }
            // Copying into a fresh list lets the loop below run unchanged, over nothing, when
            // there is no config.
            List<ComicSortBean> channelList = new ArrayList<>();
            if (bean != null && bean.comic_sort_new != null && !bean.comic_sort_new.isEmpty()) {
                channelList.addAll(bean.comic_sort_new);
            }

            for (ComicSortBean comicSortBean : channelList) {
                if (comicSortBean != null && comicSortBean.dataList != null) {
                    for (BookItemBean dataListBean : comicSortBean.dataList) {
                        // Calling equals on bookId, which is known to be non-empty here, means an
                        // entry with a null id simply fails to match.
                        if (dataListBean != null && bookId.equals(dataListBean.id)) {
                            return dataListBean;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inflates and binds the views, reads the extras, sets up the grid and footer, and asks for ad
     * config. initData uses fragmentHelper, adapter and bookItemBean from here, so this method
     * must run first.
     */
    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);

        setContentView(com.raldazo.icartoon.R.layout.activity_detail_channel);
        ButterKnife.bind(this);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // Without an Intent, setup ends here, before the helper and adapter are created.
        if (getIntent() == null) return;

        try {
            title = getIntent().getStringExtra("title");
            bookId = getIntent().getStringExtra("bookId");
            key = getIntent().getStringExtra("key");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mToolBar.setTextCenter(title);
        bookItemBean.id = bookId;
        bookItemBean.key = key;
        bookItemBean.value = title;
        fragmentHelper = new RecommendFragmentHelper();
        recycler.setHasFixedSize(true);
        // Six spans per row; the span lookup built from the adapter decides how many spans each
        // item takes.
        GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(context, 6);
        adapter = new RecommendAdapter(recycler, context);
        mCanRefreshHeader.setTimeId("DetailChannelActivity");
        layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, layoutManager.getSpanCount()));
        recycler.setLayoutManager(layoutManager);
        int margin12 = PhoneHelper.getInstance().dp2Px(12);
        Utils.addRecommendItemDecoration(recycler, adapter, context, adapter.getAuto_outer_0(), adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), margin12);
        // The loading view is also the list's empty view, so it covers the grid while the adapter
        // has no items.
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(adapter);
        // Starts in the in-progress state; the data callbacks later switch it to (false, false) on
        // success or (false, true) on failure.
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        footer.setNoMore(true);


        // The ad callback can arrive before or after the data. It records the shelf ad, picks this
        // channel's banner slot, and rebuilds the list if data is already loaded so the ads show
        // up.
        AdvUpHelper.getInstance().getSDKClassUpdateAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (object instanceof OpenAdvBean) {
                    bookAdv = (OpenAdvBean) object;
                }
                Map<String, OpenAdvBean> advBeanMap = AdvUpHelper.getInstance().getSDKMap();
                String currentAdvKey = "";
                // Only these two channel ids map to a banner slot key.
                if ("137".equals(bookId)) {
                    currentAdvKey = "8_26";
                } else if ("140".equals(bookId)) {
                    currentAdvKey = "8_29";
                }
                // The banner is taken only while isCardAdbLock returns false.
                if (!AdvUpHelper.getInstance().isCardAdbLock() && advBeanMap.containsKey(currentAdvKey)) {// 去广告功能
                    bannerAdv = advBeanMap.get(currentAdvKey);
                }
                // allList is still null until a load finishes; in that case the later data
                // callback builds the list and picks up these ads.
                if (adapter != null && allList != null) {
                    List<MainRecommendBean> recommendBeans = getMainRecommendBeans();
                    adapter.resetStatus();
                    adapter.setList(recommendBeans);
                }
            }
        }, bookId);

    }


    /**
     * Shows any cached RecommendAllBean saved under "SAVE_KIND" plus the channel id at once, then
     * requests the current page from the network, and that result replaces the cached one.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        //判断是否有缓存
        ACache cache = Utils.getACache(context);
        RecommendAllBean bean = null;
        if (cache != null) {
            bean = (RecommendAllBean) cache.getAsObject("SAVE_KIND" + bookId);
        }
        if (bean != null) {
            // The cached bean goes through the same helper as network data, so both paths yield
            // the same section list.
            allList = fragmentHelper.analyticRecommendOriginalBeans(bean, bookItemBean);
            adapter.resetStatus();
            adapter.setList(getMainRecommendBeans());
            // The cached channel name fills the toolbar only when no title came in.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(bean.name)) {
                mToolBar.setTextCenter(bean.name);
            }
            recycler.setTag("");
            loadingView.setProgress(false, false, "");
        }

        getDataByNet();

    }

    /**
     * Requests the current page without the refresh flag. A null result puts the loading view into
     * its (false, true) state, and a success replaces allList rather than appending to it and then
     * advances page.
     */
    private void getDataByNet() {
        fragmentHelper.getReCommendData(bookId, bookItemBean, page + "", false, new RecommendFragmentHelper.OnDataCallBackListener() {

            @Override
            public void onDataCallBack(RecommendAllBean allBean, List<MainRecommendBean> mainRecommendBeans, String code) {
                // The callback can land after the activity has begun finishing; view updates are
                // skipped then.
                if (context == null || context.isFinishing()) return;
                if (mainRecommendBeans == null) {
                    loadingView.setProgress(false, true, "");
                } else {
                    allList = mainRecommendBeans;
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());
                    if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(allBean.name)) {
                        mToolBar.setTextCenter(allBean.name);
                    }
                    recycler.setTag("");

                    loadingView.setProgress(false, false, "");
                    page++;
                }
            }
        });
    }

    /**
     * Adds scroll handling, resets the refresh header's time, and wires up the try-again button.
     */
    @Override
    public void initListener(Bundle bundle) {

        Utils.addOnScrollListener(recycler, context);

        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {

            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });

        //再试一次
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // Shows progress first, then fetches 300 ms later, rechecking that the activity is
                // still alive before the request.
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) return;
                        getDataByNet();
                    }
                }, 300);
            }
        });


    }

    /**
     * Pull-to-refresh resets page to 1 and requests with the refresh flag set. A non-null result
     * stores the refresh time, replaces allList and sets page to 2; a null result leaves the
     * current list as it is.
     */
    @Override
    public void onRefresh() {

        page = 1;
        fragmentHelper.getReCommendData(bookId, bookItemBean, page + "", true, new RecommendFragmentHelper.OnDataCallBackListener() {

            @Override
            public void onDataCallBack(RecommendAllBean bean, List<MainRecommendBean> mainRecommendBeans, String code) {

                if (context == null || context.isFinishing()) return;
                // Runs before the null check, so the header closes on failure too.
                mRefresh.refreshComplete();
                if (mainRecommendBeans != null) {
                    mCanRefreshHeader.putRefreshTime();//存储下后台请求完数据的时间
                    allList = mainRecommendBeans;
                    adapter.resetStatus();
                    adapter.setList(getMainRecommendBeans());

                    loadingView.setProgress(false, false, "");
                    page++;
                }
            }
        });
    }


    /**
     * Requests the current page and appends it to allList before rebuilding, and a null result
     * puts the footer into its no-more state. Example: after the first load page is 2, so this
     * asks for page 2 and then moves page to 3.
     */
    @Override
    public void onLoadMore() {
        fragmentHelper.getReCommendData(bookId, bookItemBean, page + "", false, new RecommendFragmentHelper.OnDataCallBackListener() {

            @Override
            public void onDataCallBack(RecommendAllBean bean, List<MainRecommendBean> mainRecommendBeans, String code) {

                if (context == null || context.isFinishing()) return;
                footer.loadMoreComplete();
                if (mainRecommendBeans != null) {
                    if (allList != null) {
                        allList.addAll(mainRecommendBeans);
                    }
                    adapter.setList(getMainRecommendBeans());
                    page++;
                } else {
                    footer.setNoMore(true);
                }
            }
        });

    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Each wake-up signal from the base class reloads from page 1.
     */
    @Override
    public void onWakeUp() {
        super.onWakeUp();
        onRefresh();
    }

    /**
     * 推荐置顶
     */
    public void scrollToTop() {
        recycler.scrollToPosition(0);
    }

    /**
     * Builds screen-tracking properties from the extras and the user state; if a put throws, the
     * error is printed and whatever was added so far is returned.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            properties.put("bookId", bookId);
            properties.put("title", title);
            properties.put("key", key);
            boolean currentSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext());
            // A stored true becomes "0"; false, or no stored value, becomes "1".
            properties.put("userSex", currentSex ? "0" : "1");
            UserBean userBean = App.getInstance().getUserBean();
            // No user bean, or a user of type "device" in any letter case, counts as guest; any
            // other type counts as login.
            if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
                properties.put("userType", "login");
            } else {
                properties.put("userType", "guest");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }


    /**
     * Copies allList's sections, then, for a banner ad of sdkType 1 or 2 whose first section has
     * one of the listed style types, rebuilds that section's first item's banners with ad entries
     * spliced in. Last, for a shelf ad, it inserts full-width ad sections into the copy at the
     * configured 1-based positions.
     */
    @NonNull
    private List<MainRecommendBean> getMainRecommendBeans() {
        List<MainRecommendBean> recommendBeans = new ArrayList<>();
        recommendBeans.addAll(allList);
        // 处理顶部广告
        if (allList != null && !allList.isEmpty() && bannerAdv != null && (bannerAdv.sdkType == 1 || bannerAdv.sdkType == 2)) {
            MainRecommendBean firstMainRecommendBean = allList.get(0);
            switch (firstMainRecommendBean.styleType) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 37:
                case 38:
                case 74:
                    if (firstMainRecommendBean.list != null && firstMainRecommendBean.list.size() > 0) {
                        MainRecommendComicBean mainRecommendComicBean = firstMainRecommendBean.list.get(0);
                        List<MainRecommendComicBean> comicBeans = new ArrayList<>();
                        // oldBanners keeps the ad-free list from the first pass, and later passes
                        // restore from it so ads don't pile up. For example, [A,B] is saved,
                        // position 2 gives [A,ad,B], and the next rebuild starts again from [A,B].
                        if (mainRecommendComicBean.oldBanners == null) {
                            mainRecommendComicBean.oldBanners = mainRecommendComicBean.banners;
                        } else {
                            mainRecommendComicBean.banners = mainRecommendComicBean.oldBanners;
                        }
                        comicBeans.addAll(mainRecommendComicBean.banners);

                        // 头插广告
                        List<Integer> list = AdvUpHelper.splitOutAdvertise(bannerAdv.outAdvertisePlace);
                        if (list != null && !list.isEmpty()) {
                            int h = 0;
                            for (Integer firstPosition : list) {
                                if (firstPosition > 0 && mainRecommendComicBean.banners.size() >= firstPosition) {
                                    MainRecommendComicBean newMainRecommendComicBean = new MainRecommendComicBean();
                                    newMainRecommendComicBean.sdkType = bannerAdv.sdkType;
                                    newMainRecommendComicBean.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                                    newMainRecommendComicBean.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                                    newMainRecommendComicBean.sdkAdvNum = bannerAdv.sdkAdvNum;
                                    newMainRecommendComicBean.sdkAdvPosition = h;
                                    newMainRecommendComicBean.umengAdvId = bannerAdv.getAdvID();
                                    newMainRecommendComicBean.umengAdvType = bannerAdv.umengAdvType;
                                    newMainRecommendComicBean.umengAdvPostion = bannerAdv.umengAdvPostion;
                                    comicBeans.add(firstPosition - 1, newMainRecommendComicBean);
                                    h++;
                                }
                            }
                        } else {

                            // With no positions configured, a single ad goes first and keeps the
                            // ad's own sdkAdvPosition instead of a running count.
                            MainRecommendComicBean newMainRecommendComicBean = new MainRecommendComicBean();
                            newMainRecommendComicBean.sdkType = bannerAdv.sdkType;
                            newMainRecommendComicBean.advertiseSdkPlaceId = bannerAdv.advertiseSdkPlaceId;
                            newMainRecommendComicBean.outAdvertisePlace = bannerAdv.outAdvertisePlace;
                            newMainRecommendComicBean.sdkAdvNum = bannerAdv.sdkAdvNum;
                            newMainRecommendComicBean.sdkAdvPosition = bannerAdv.sdkAdvPosition;
                            newMainRecommendComicBean.umengAdvId = bannerAdv.getAdvID();
                            newMainRecommendComicBean.umengAdvType = bannerAdv.umengAdvType;
                            newMainRecommendComicBean.umengAdvPostion = bannerAdv.umengAdvPostion;
                            comicBeans.add(0, newMainRecommendComicBean);
                        }
                        // The item is shared with allList, so this change is visible there too,
                        // and oldBanners is the only ad-free copy.
                        mainRecommendComicBean.banners = comicBeans;
                    }
                    break;
            }

        }
        // Shelf ads add whole sections to the copy. Example: with 4 sections and positions [2,5],
        // an ad row goes in at index 1, and 5 is skipped because 4 < 5.
        if (bookAdv != null) {
            //表示现在后台配的插入书架的位置
            List<Integer> list = AdvUpHelper.splitOutAdvertise(bookAdv.outAdvertisePlace);
            // With no configured positions the copy goes back without shelf ads.
            if (list == null || list.isEmpty()) {
                return recommendBeans;
            }
            // 插入广告
            int h = 0;
            for (Integer firstPosition : list) {
                if (firstPosition > 0 && allList.size() >= firstPosition) {
                    MainRecommendComicBean mainRecommendComicBean = new MainRecommendComicBean();
                    mainRecommendComicBean.styleType = -2;
                    // 6 equals the grid's span count, so the ad row fills the whole width.
                    mainRecommendComicBean.spanSize = 6;
                    mainRecommendComicBean.layoutId = com.raldazo.icartoon.R.layout.item_main_adv;
                    mainRecommendComicBean.sdkType = bookAdv.sdkType;
                    mainRecommendComicBean.advertiseSdkPlaceId = bookAdv.advertiseSdkPlaceId;
                    mainRecommendComicBean.sdkAdvPosition = h;
                    // This counts every configured position, including any that the bound check
                    // skips.
                    mainRecommendComicBean.sdkAdvNum = list.size();
                    mainRecommendComicBean.umengAdvId = bookAdv.getAdvID();
                    mainRecommendComicBean.umengAdvType = bookAdv.umengAdvType;
                    mainRecommendComicBean.umengAdvPostion = bookAdv.umengAdvPostion;

                    MainRecommendBean newMainRecommendBean = new MainRecommendBean();
                    newMainRecommendBean.styleType = mainRecommendComicBean.styleType;
                    newMainRecommendBean.list = new ArrayList<>();
                    newMainRecommendBean.list.add(mainRecommendComicBean);

                    // Each insertion shifts later rows, so a later position counts the ad rows
                    // inserted before it.
                    recommendBeans.add(firstPosition - 1, newMainRecommendBean);
                    h++;
                }
            }
        }
        return recommendBeans;
    }

    /**
     * Receives events on the main thread; on the purification-card success action, both ads are
     * dropped and the list is rebuilt without them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {

        String action = intent.getAction();
        switch (action) {
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                bookAdv = null;
                bannerAdv = null;
                if (adapter != null && allList != null) {
                    List<MainRecommendBean> recommendBeans = getMainRecommendBeans();
                    try {
                        // With bannerAdv now null, the banners aren't rebuilt, so the saved
                        // ad-free list is put back by hand; the catch covers an empty list or a
                        // first section with no items.
                        MainRecommendComicBean mainRecommendComicBean = recommendBeans.get(0).list.get(0);
                        mainRecommendComicBean.banners = mainRecommendComicBean.oldBanners;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.resetStatus();
                    adapter.setList(recommendBeans);
                }
                break;
        }
    }

    /**
     * Fills the page-view bean's sort name and id, rereading the extras if the fields are still
     * empty, then returns whatever the base class returns.
     */
    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        /* 统计浏览页面参数 */
        if (umengCommonPvBean != null) {
            if (TextUtils.isEmpty(title) && getIntent().hasExtra("title")) {
                title = getIntent().getStringExtra("title");
            }
            if (TextUtils.isEmpty(bookId) && getIntent().hasExtra("bookId")) {
                bookId = getIntent().getStringExtra("bookId");
            }
            umengCommonPvBean.sort_name = title;
            umengCommonPvBean.sort_id = bookId;
        }
        return super.getUmengCommonPvBean();
    }

}
