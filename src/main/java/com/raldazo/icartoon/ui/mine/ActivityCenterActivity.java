/*
 * Shows a paged list of welfare activities with a banner header built from ads and an ad footer.
 * initView sets up the list, the pull-to-refresh layout and the load-more footer, then starts
 * three independent requests: the activity page, the banner ads and a bottom ad. The bottom ad is
 * only stored in openAdvBean and reaches the adapter on the next setData call. The page field is
 * shared by onRefresh, onLoadMore and setData: it changes before each fetch and is read when the
 * response arrives to choose between replacing and appending rows. The banner is built in two
 * stages: listed ads become entries first, then one SDK ad is spliced into them at configured
 * positions.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.WelfareActBean;
import com.raldazo.icartoon.model.WelfareCenterBannerBean;
import com.raldazo.icartoon.ui.adapter.ActivityCenterAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

//活动
public class ActivityCenterActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter
        .OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    /**
     * 1-based page sent with each request; onRefresh resets it to 1 and onLoadMore increments it
     * before fetching, and a failed request does not roll it back.
     */
    private int page = 1;
    private ActivityCenterAdapter adapter;
    /**
     * Filled asynchronously by the bottom-ad callback, so a setData that runs before that callback
     * passes null to adapter.setFooter.
     */
    private OpenAdvBean openAdvBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_activity_center);
        ButterKnife.bind(this);
        recyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        adapter = new ActivityCenterAdapter(recyclerViewEmpty);
        // The loading view is the list's empty view, so it shows progress, errors and the retry
        // button only while the adapter has no rows.
        recyclerViewEmpty.setEmptyView(loadingView);
        recyclerViewEmpty.setAdapter(adapter);
        loadingView.setProgress(true, false, "");
        recyclerViewEmpty.setNestedScrollingEnabled(false);
        toolBar.setTextCenter("活动");
        if (PlatformBean.isWhiteApp() || PlatformBean.isIym()) {
            canRefreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorPrimary));
        }
        // Hooks the footer to the list so reaching the end can trigger onLoadMore.
        footer.attachTo(recyclerViewEmpty, false);
        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);
        refresh.setRefreshEnabled(true);
        // The activity rows and the banner header are requested separately and fill different
        // parts of the adapter.
        getWelfareCenterAllData();
        getWelfareCenterUpBannerData();
        AdvUpHelper.getInstance().getSDKWelfareBottomAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (object instanceof OpenAdvBean) {
                    openAdvBean = (OpenAdvBean) object;
                }
            }
        });
        // Retry reloads both the list and the banner with the current page value, which is not
        // reset to 1.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                getWelfareCenterAllData();
                getWelfareCenterUpBannerData();
            }
        });

    }

    /**
     * 获取全部福利活动
     */
    public void getWelfareCenterAllData() {
        String channal = Utils.getUmengChannel(App.getInstance());
        // The request is tagged with this activity and sends the page, platform key and channel as
        // query parameters.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("welfare_allActivity")).add("page", page + "")
                .add("platform_key", Constants.APP_UPDATE_KEY)
                .add("channel_type", channal)// 渠道类型
                .setCacheType(0)
                .setTag(context).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {
                super.onResponse(object);
                // Skips all view updates once the activity is finishing, because the response can
                // arrive after the screen closes.
                if (context == null || context.isFinishing()) {
                    return;
                }

                // Both spinners stop and the loading progress hides whatever the result, including
                // the error branches below.
                footer.loadMoreComplete();
                refresh.refreshComplete();
                loadingView.setProgress(false, false, "");
                ResultBean resultBean = Utils.getResultBean(object);
                // Status 0 means success and data holds JSON for one page; a parse error is only
                // logged, leaving the list and the no-more state unchanged.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        WelfareActBean actBean = JSON.parseObject(resultBean.data,
                                WelfareActBean.class);
                        setData(actBean);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (resultBean != null) {
                    if (!TextUtils.isEmpty(resultBean.msg)) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    }
                    footer.setNoMore(true);
                }
            }

            @Override
            public void onFailure(int code, int error, String msg) {
                super.onFailure(code, error, msg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                // The error state on the loading view is visible only if the list is empty; paging
                // is switched off, so the user must pull to refresh.
                PhoneHelper.getInstance().show(R.string.msg_network_error);
                loadingView.setProgress(false, true, R.string.msg_network_error);
                footer.loadMoreComplete();
                footer.setNoMore(true);
                refresh.refreshComplete();
            }
        });

    }

    /**
     * Applies one page to the adapter and decides whether more pages exist; a null bean keeps the
     * rows and marks the end.
     */
    public void setData(WelfareActBean actBean) {
        boolean isNoMore = true;
        // The footer ad is applied again on every page with whatever openAdvBean holds at that
        // moment.
        adapter.setFooter(openAdvBean);
        if (actBean != null) {
            // A page_size of 0 or less counts as the last page and avoids dividing by zero. The
            // float cast keeps the fraction: with total 45 and page_size 20, ceil(2.25) is 3, so
            // pages 1 and 2 allow more and page 3 stops, while integer division would stop at page
            // 2.
            isNoMore = actBean.page_size <= 0 || page >= Math.ceil(actBean.total / (float) actBean
                    .page_size);
            // Page 1 (first load or refresh) replaces the rows; later pages append.
            if (page == 1) {
                adapter.setList(actBean.rows);
            } else {
                adapter.addMoreList(actBean.rows);
            }
        }
        footer.setNoMore(isNoMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the response sees the new page and appends.
        page++;
        getWelfareCenterAllData();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the response replaces the list instead of appending.
        page = 1;
        getWelfareCenterAllData();
    }

    /**
     * 获取福利中心的banner
     */
    public void getWelfareCenterUpBannerData() {
        AdvUpHelper.getInstance().getwelfareBannerAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                // Starts an empty banner list that the next method fills from the ad result.
                List<WelfareCenterBannerBean> wcBanners = new ArrayList<>();
                List<ThirdPartyAdvBean> thirdPartyAdvList = (List<ThirdPartyAdvBean>) object;
                getWelfareCenterUpBannerSDKADVData(wcBanners, thirdPartyAdvList);
            }
        });
    }

    /**
     * Turns each non-null listed ad into a banner entry in order, keeping the source ad on it, and
     * collects the display ids of own-platform ads for AdvUpHelper. It then requests one SDK
     * banner ad and inserts it into the same list, which the callback later hands to the adapter.
     */
    public void getWelfareCenterUpBannerSDKADVData(final List<WelfareCenterBannerBean> wcBanners,
                                                   Object object) {
        //自有平台的广告id
        List<String> ownPlatformAdvIds = new ArrayList<>();

        List<ThirdPartyAdvBean> thirdPartyAdvList = (List<ThirdPartyAdvBean>) object;

        if (thirdPartyAdvList != null) {
            for (ThirdPartyAdvBean advBean : thirdPartyAdvList) {
                if (advBean != null) {
                    WelfareCenterBannerBean wcBannerBean = new WelfareCenterBannerBean();
                    wcBannerBean.title = advBean.title;
                    wcBannerBean.src = advBean.image_url;
                    wcBannerBean.url = advBean.image_link;
                    wcBannerBean.thirdPartyAdvBean = advBean;
                    wcBanners.add(wcBannerBean);

                    if (advBean.isOwnPlatform) {
                        ownPlatformAdvIds.add(advBean.display_id);
                    }
                }
            }
        }
        //存储有序的广告id,并缓存广告显示的时间
        AdvUpHelper.getInstance().saveAdvertiseTimePos(ownPlatformAdvIds);

        //3rd广告
        AdvUpHelper.getInstance().getSDKWelfareBannerAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                // Without an SDK ad the header is just the listed banners, or null instead of an
                // empty list.
                if (object == null) {
                    adapter.setHeader(wcBanners.isEmpty() ? null : wcBanners);
                    adapter.notifyDataSetChanged();
                    return;
                }

                OpenAdvBean advBean = (OpenAdvBean) object;
                // Only sdkType 1 and 2 are inserted; any other type is handled like no SDK ad.
                if (advBean.sdkType != 1 && advBean.sdkType != 2) {
                    adapter.setHeader(wcBanners.isEmpty() ? null : wcBanners);
                    adapter.notifyDataSetChanged();
                    return;
                }

                WelfareCenterBannerBean wcBannerBean;

                int size = wcBanners.size();
                // size is taken before any insertion, so every position below is checked against
                // the original banner count even as the list grows.
                List<Integer> listPos = AdvUpHelper.splitOutAdvertise(advBean
                        .outAdvertisePlace);
                // With no configured positions a single SDK entry is put first; sdkAdvNum and
                // sdkAdvPosition keep their defaults there.
                if (listPos == null || listPos.isEmpty()) {//没有设置外投广告的位置
                    wcBannerBean = new WelfareCenterBannerBean();
                    wcBannerBean.sdkType = advBean.sdkType;
                    wcBannerBean.advertiseSdkPlaceId = advBean.advertiseSdkPlaceId;
                    wcBannerBean.umengAdvId = advBean.getAdvID();
                    wcBannerBean.umengAdvType = advBean.umengAdvType;
                    wcBannerBean.umengAdvPostion = advBean.umengAdvPostion;
                    wcBannerBean.outAdvertisePlace = advBean.outAdvertisePlace;
                    wcBanners.add(0, wcBannerBean);
                } else {
                    // pos numbers the inserted SDK entries 0, 1, 2 in position order and is stored
                    // as sdkAdvPosition.
                    int pos = 0;
                    for (Integer i : listPos) {
                        // Positions are 1-based; zero or negative ones are skipped.
                        if (i <= 0) {
                            continue;
                        }
                        // Positions past the original count are skipped, which keeps i - 1 inside
                        // the growing list. Example: 3 banners and positions [1, 3, 5]: 1 inserts
                        // at index 0, 3 inserts at index 2 of the now 4-item list, 5 is skipped,
                        // leaving 5 entries with SDK slots 0 and 1.
                        if (size < i) {
                            continue;
                        }

                        wcBannerBean = new WelfareCenterBannerBean();
                        wcBannerBean.sdkType = advBean.sdkType;
                        wcBannerBean.advertiseSdkPlaceId = advBean.advertiseSdkPlaceId;
                        wcBannerBean.outAdvertisePlace = advBean.outAdvertisePlace;
                        wcBannerBean.sdkAdvNum = advBean.sdkAdvNum;
                        wcBannerBean.sdkAdvPosition = pos;
                        wcBannerBean.umengAdvId = advBean.getAdvID();
                        wcBannerBean.umengAdvType = advBean.umengAdvType;
                        wcBannerBean.umengAdvPostion = advBean.umengAdvPostion;
                        wcBanners.add(i - 1, wcBannerBean);
                        pos++;
                    }
                }

                // The header is replaced as a whole and the full adapter is redrawn.
                adapter.setHeader(wcBanners.isEmpty() ? null : wcBanners);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
