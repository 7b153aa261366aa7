/*
 * Shows one paged list of welfare activities, loaded from the recommend endpoint when type is 0 or
 * from the all-activities endpoint for any other type. initView reads the type and an optional
 * prefetched WelfareActBean from the arguments, sets up the RecyclerViewEmpty with its
 * LoadMoreView footer and loading view, and requests a bottom ad from AdvUpHelper. initData either
 * shows the prefetched bean after 300 ms or calls onRefresh. onRefresh resets page to 1 and
 * onLoadMore increments it, and both then call the same fetch method. Each fetch callback passes
 * the parsed data to inItData, which works out whether more pages exist and hands the rows to
 * computeAdv to append an ad row on the last page and replace or extend the adapter list.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.WelfareActBean;
import com.raldazo.icartoon.ui.adapter.WelfareCencterAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the footer's load-more callback, so reaching the end of the list drives onLoadMore;
 * the retry broadcast reaches onCanBus because isRegisterEventBus returns true.
 */
public class WelfareCencterFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener{
    @BindView(R.id.recycler_view_empty)
    RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    WelfareCencterAdapter adapter;
    /**
     * type picks the endpoint (0 for recommend, anything else for all activities) and is read once
     * in initView; page is the 1-based page last requested, set to 1 by onRefresh and by the
     * prefetched path and incremented by onLoadMore.
     */
    private int type , page;
    private boolean isVisible;
    private String title;
    /**
     * Filled asynchronously by the ad callback in initView; while it is still null, computeAdv
     * adds no ad row, so the ad appears only if the callback has run before the last page arrives.
     */
    private OpenAdvBean openAdvBean;
    /**
     * Prefetched first page passed in through the arguments; when it is present, initData shows it
     * instead of making the first request.
     */
    WelfareActBean banners;
    /**
     * Host activity, set only when the context is a WelfareCenterActivity; every fetch callback
     * calls finshRefresh on it.
     */
    WelfareCenterActivity welfareCenterActivity;

    /**
     * @param id 活动列表类型
     * @param bean 综合列表存在活动 后续复用
     */
    public static WelfareCencterFragment newInstance(int id , WelfareActBean bean) {
        WelfareCencterFragment f = new WelfareCencterFragment();
        Bundle b = new Bundle();
        b.putInt("intent_id", id);
        b.putSerializable("intent_bean", bean);
        f.setArguments(b);
        return f;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_welfare_cencter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("intent_id", 0);
            Serializable serializable = bundle.getSerializable("intent_bean");
            // The instanceof check also rejects null, so a missing or wrongly typed extra leaves
            // banners null and initData falls back to a network load.
            if(null != serializable && serializable instanceof WelfareActBean){
                banners = (WelfareActBean) serializable;
            }
        }
        if(context instanceof WelfareCenterActivity)
        {
            welfareCenterActivity = (WelfareCenterActivity) context;
        }
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        loadingView.setMessage(getString(R.string.welfare_center_empty_hint));
        loadingView.setVisibility(View.VISIBLE);
        // The loading view doubles as the empty view, so it is shown whenever the adapter has no
        // rows, carrying the spinner, the empty hint or the network-error text.
        recycler.setEmptyView(loadingView);
        // Attaches the footer to the list and registers this fragment as its listener, so its
        // load-more trigger calls onLoadMore here.
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        adapter = new WelfareCencterAdapter(recycler,context,type);
        recycler.setAdapter(adapter);
        // Gives the footer's frame a height of 65 dp, a 5 dp top margin and a white background,
        // but only if the footer exposes that frame.
        if (footer.getFl() != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PhoneHelper.getInstance().dp2Px(65.0F));
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(5.0F);
            footer.getFl().setLayoutParams(layoutParams);
            footer.getFl().setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        }

        // Makes the footer's separator line visible, 5 dp tall, in the theme background color.
        if (footer.getFooterLine() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    PhoneHelper.getInstance().dp2Px(5.0F));
            footer.getFooterLine().setVisibility(View.VISIBLE);
            footer.getFooterLine().setLayoutParams(params);
            footer.getFooterLine().setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
        }
        // The ad request runs alongside the list load; only an OpenAdvBean result is kept, and any
        // other object is ignored.
        AdvUpHelper.getInstance().getSDKWelfareBottomAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                if(obj instanceof OpenAdvBean)
                {
                    openAdvBean = (OpenAdvBean) obj;
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry click is posted as an Intent on the default EventBus instead of being
                // handled here, so onCanBus in every registered instance of this fragment receives
                // it and decides for itself whether to reload.
                EventBus.getDefault().post(new Intent("WELFARE_CENCTER_TRYAGAIN_LOADING"));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the spinner before either path; both paths clear it later.
        loadingView.setProgress(true,false,"");
        if(null == banners)
        {
            onRefresh();
        }else{
            page = 1;
            // After a 300 ms delay, does what a successful response would do: stop the spinner,
            // complete load-more and feed the prefetched bean to inItData as page 1.
            footer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the update if the host activity went away during the delay.
                    if ((context == null || context.isFinishing())) return;
                    loadingView.setProgress(false,false,"");
                    footer.loadMoreComplete();
                    inItData(banners);
                }
            },300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if(intent != null) {
            String action = intent.getAction();

            switch (action) {
                case "WELFARE_CENCTER_TRYAGAIN_LOADING":
                    // Only an instance whose loading view is in the error state reloads, so
                    // instances that loaded successfully ignore the shared broadcast.
                    if(loadingView.isError()){
                        loadingView.setProgress(true,false,"");
                        onRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request so the fetch sends the next page number; after
        // page 1, for example, the request carries page=2.
        page++;
        if(type == 0)
        {
            getWelfareCenterRecommendData();
        }else{
            getWelfareCenterAllData();
        }
    }
    public void onRefresh()
    {
        // Resets page and clears the adapter before requesting, so computeAdv's page == 1 branch
        // replaces the list.
        page = 1;
        if(null != adapter)
        {
            adapter.reSet();
        }
        if(type == 0)
        {
            getWelfareCenterRecommendData();
        }else{
            getWelfareCenterAllData();
        }
    }
    private void inItData(WelfareActBean data) {
        boolean noMore = true;
        // More pages exist while page is below ceil(total / page_size): with total 25 and
        // page_size 10 there are 3 pages, so pages 1 and 2 leave noMore false and page 3 sets it
        // true. A null bean or a page_size of 0 counts as no more.
        if (data != null && data.page_size > 0 && page < Math.ceil((float) data.total / (float) data.page_size)) {
            noMore = false;
        }
        // A missing or empty row list leaves the adapter untouched, so on the first page the empty
        // view stays visible.
        if (data != null && data.rows != null && data.rows.size() != 0) {
            if (adapter == null) {
                adapter = new WelfareCencterAdapter(recycler,context, type);
                recycler.setAdapter(adapter);
            }
            computeAdv(data.rows, noMore, page);
        }
        // The footer's no-more state is updated even when no rows were added.
        footer.setNoMore(noMore);
    }

    /**
     * Appends the ad row to the passed list itself, so the bean's rows list gains that item too.
     * Page 1 then replaces the adapter's list and later pages append to it.
     */
    public void computeAdv(List<WelfareActBean.RowsBean> list, boolean noMore, int page) {
        //增加广告
        if (noMore) {
            // The ad row is added only on the last page and only if the ad callback has already
            // delivered a bean; it copies the SDK and Umeng fields from openAdvBean.
            if (openAdvBean != null) {
                WelfareActBean.RowsBean data = new WelfareActBean.RowsBean();
                data.sdkType = openAdvBean.sdkType;
                data.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                data.sdkAdvPosition = 0;//sdk广告是列表底部时该item的位置
                data.sdkAdvNum = 1;//几个广告
                data.umengAdvId = openAdvBean.getAdvID();
                data.umengAdvType = openAdvBean.umengAdvType;
                data.umengAdvPostion = openAdvBean.umengAdvPostion;
                list.add(data);
            }
        }
        if (page == 1) {
            adapter.setList(list);
        } else {
            adapter.addMoreList(list);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && recycler != null) {
            recycler.getAdapter();
        }
    }




    /**
     * Requests the current page from the recommend endpoint with the platform key and the Umeng
     * channel, tagging the request with the context.
     */
    public void getWelfareCenterRecommendData() {
        String umengChannel = Utils.getUmengChannel(App.getInstance());
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("welfare_recommend"))
                .add("page", page + "")
                .add("platform_key", Constants.APP_UPDATE_KEY)
                .add("channel_type", umengChannel)
                .setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Returns before touching any view if the activity is gone or finishing.
                        if ((context == null || context.isFinishing())) return;
                        // The spinner, the footer's loading state and the host's refresh are
                        // cleared for every delivered response, before the body is checked.
                        loadingView.setProgress(false,false,"");
                        footer.loadMoreComplete();
                        welfareCenterActivity.finshRefresh();
                        ResultBean bean = Utils.getResultBean(response);
                        // Status 0 is the success case. A parse failure is only printed, which
                        // leaves data null, and inItData then marks the list as having no more
                        // pages.
                        if (bean != null && bean.status == 0) {
                            WelfareActBean data = null;
                            try {
                                data = JSON.parseObject(bean.data, WelfareActBean.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            inItData(data);
                        } else {
                            // On a non-zero status or an unreadable result, the server message is
                            // shown if there is one, and load-more is turned off.
                            if (bean != null && !TextUtils.isEmpty(bean.msg))
                                PhoneHelper.getInstance().show(bean.msg);
                            footer.setNoMore(true);
                        }
                    }
                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);
                        if ((context == null || context.isFinishing())) return;
                        // A network failure shows the error toast, stops load-more and puts the
                        // network-error text into the loading view, whose try-again click starts
                        // the retry broadcast.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        welfareCenterActivity.finshRefresh();
                        footer.loadMoreComplete();
                        footer.setNoMore(true);
                        loadingView.setProgress(false,true,R.string.msg_network_error);
                    }
                });
    }

    /**
     * Same request and callback flow as getWelfareCenterRecommendData, against the all-activities
     * endpoint; only the order of the first three view updates in onResponse differs.
     */
    public void getWelfareCenterAllData() {
        String umengChannel = Utils.getUmengChannel(App.getInstance());
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("welfare_allActivity"))
                .add("page", page + "")
                .add("platform_key", Constants.APP_UPDATE_KEY)
                .add("channel_type", umengChannel)
                .setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if ((context == null || context.isFinishing())) return;
                        footer.loadMoreComplete();
                        welfareCenterActivity.finshRefresh();
                        loadingView.setProgress(false,false,"");
                        ResultBean bean = Utils.getResultBean(response);
                        if (bean != null && bean.status == 0) {
                            WelfareActBean data = null;
                            try {
                                data = JSON.parseObject(bean.data, WelfareActBean.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            inItData(data);
                        } else {
                            if (bean != null && !TextUtils.isEmpty(bean.msg))
                                PhoneHelper.getInstance().show(bean.msg);
                            footer.setNoMore(true);
                        }
                    }
                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);
                        if ((context == null || context.isFinishing())) return;
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        welfareCenterActivity.finshRefresh();
                        footer.loadMoreComplete();
                        footer.setNoMore(true);
                        loadingView.setProgress(false,true,R.string.msg_network_error);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears the adapter before the base class tears the fragment down.
        if (adapter != null) adapter.reSet();
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        // Appends type + 1 to the base name, so type 0 gives the suffix 1 and type 1 gives 2,
        // keeping each list type distinct.
        return super.getClassName()+(type+1);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

}
