/*
 * Shows the comics of one ranking list in a recycler view, with pull-to-refresh and a load-more
 * footer. The list arrives serialized in the fragment arguments through newInstance, and initView
 * waits 500 ms behind a loading message before handing it to the adapter. Pull-to-refresh
 * refetches the whole ranking list, parses it into a RankBean and posts it on the default
 * EventBus. The main-thread subscriber onCanBus then picks the entry whose title matches this
 * page's bean and resets the adapter. Load-more never fetches anything; it only switches the
 * footer to its no-more state. The isAttached flag ties initView, onDestroy and onCanBus together.
 */
package com.raldazo.icartoon.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.RankBean;
import com.raldazo.icartoon.model.RankComicBean;
import com.raldazo.icartoon.ui.adapter.RankChildAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.autopager.AutoScrollViewPager;
import com.raldazo.icartoon.view.autopager.LoopCircleIndicator;
import com.raldazo.icartoon.view.autopager.MyBanner;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both listener interfaces so that the footer can call onLoadMore and the refresh
 * layout can call onRefresh on this fragment.
 */
public class RankChildFragment extends BaseRefreshFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.loop_view_pager)
    AutoScrollViewPager loopViewPager;
    @BindView(R.id.circle_indicator)
    LoopCircleIndicator circleIndicator;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout canRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Created in initView, so it is null until then; onCanBus checks for that before using it.
     */
    RankChildAdapter adapter;

    /**
     * The ranking entry this page shows; onCanBus replaces it when a broadcast list holds an entry
     * with the same title.
     */
    private RankComicBean bean;

    /**
     * Set to true at the end of initView and to false in onDestroy; onCanBus only pushes new data
     * into the adapter while it is true.
     */
    public boolean isAttached = false;

    /**
     * The bean is stored under "intent_bean", the same key initView reads, so the two keys must
     * stay in step.
     */
    public static RankChildFragment newInstance(RankComicBean bean) {
        RankChildFragment fragment = new RankChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("intent_bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_rank_child);

        Bundle arguments = getArguments();
        if (arguments != null) {
            bean = (RankComicBean) arguments.getSerializable("intent_bean");
        }

        // refresh is inherited, and the rest of the class uses it rather than canRefresh, so it
        // must point at the bound layout before any listener is set.
        refresh = canRefresh;

        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);

        recycler.setLayoutManager(new LinearLayoutManagerFix(context));

        canRefreshHeader.setTimeId("grid");
        canRefreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorBlackB6));
        canRefreshHeader.noSkin();

        SpannableString span1 = new SpannableString(getString(R.string.master));
        // Enlarges the first two characters by 1.2 times; setSpan throws IndexOutOfBoundsException
        // if the string is shorter than two characters.
        span1.setSpan(new RelativeSizeSpan(1.2f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString span2 = new SpannableString(getString(R.string.msg_waiting_rank));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The bold-sized title and the waiting message end up on two lines in one CharSequence.
        builder.append(span1).append("\r\n").append(span2);

        loadingView.setMessage(builder);
        loadingView.setVisibility(View.VISIBLE);
        // The recycler shows loadingView in its place while the adapter holds no items.
        recycler.setEmptyView(loadingView);

        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);

        adapter = new RankChildAdapter(recycler, context);
        recycler.setAdapter(adapter);

        // Starts the spinner now and fills the list 500 ms later from the posted runnable.
        loadingView.setProgress(true, false, "");
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can fire after the activity finishes or after unbind has nulled the
                // views, so both cases return before touching anything.
                if (context == null || context.isFinishing()) {
                    return;
                }

                if (recycler == null || loadingView == null) {
                    return;
                }

                loadingView.setProgress(false, false, "");

                if (bean != null) {
                    adapter.setList(bean.data);
                    footer.loadMoreComplete();
                    refresh.loadMoreComplete();

                    // A short list disables load-more at once; for example 5 comics show the
                    // no-more text straight away, while 10 leave the footer live until onLoadMore
                    // runs.
                    if (bean.data.size() < 7) {
                        footer.getTextView().setText(R.string.msg_no_more_data_available);
                        footer.setNoMore(true);
                    }
                } else {
                    footer.loadMoreComplete();
                    refresh.loadMoreComplete();
                }
            }
        }, 500);

        // Set as soon as the delayed fill is scheduled, so an event arriving within those 500 ms
        // already updates the adapter.
        isAttached = true;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // 屏幕滚动监听
        Utils.addOnScrollListener(recycler, context);
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // Guarded because the callback can arrive after the bound views have been cleared.
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        // Cleared before the base class tears down, so an event arriving afterwards no longer
        // touches the adapter.
        isAttached = false;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        try {
            if ("ACTION_RECOMMEND_RANK".equals(intent.getAction()) && intent.hasExtra("intent_bean")) {
                RankBean bean = (RankBean) intent.getSerializableExtra("intent_bean");
                if (bean == null || bean.rankinglist == null || bean.rankinglist.isEmpty()) {
                    return;
                }

                for (int i = 0; i < bean.rankinglist.size(); i++) {
                    RankComicBean bean1 = bean.rankinglist.get(i);
                    // Matching is by title only. The first match wins and ends the scan, and the
                    // bean is replaced even when the adapter is not updated.
                    if (bean1.title.equals(this.bean.title)) {
                        this.bean = bean1;
                        if (adapter != null && isAttached) {
                            adapter.setList(this.bean.data);
                        }
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onLoadMore() {
        // No request is made; after 500 ms the footer simply stops loading and shows that no more
        // data is available.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }

                if (recycler == null) {
                    return;
                }
                footer.loadMoreComplete();
                footer.getTextView().setText(R.string.msg_no_more_data_available);
                footer.setNoMore(true);
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // 重新拉取推荐排行榜
        refreshReCommend();
    }

    /**
     * Sends a GET to the rankinglist interface with the current refreshTime and tags it with the
     * context. Success completes the refresh and passes the body to setList; failure shows a
     * message and completes the refresh.
     */
    private void refreshReCommend() {
        CanOkHttp.getInstance()
                .add("refreshTime", DateHelper.getInstance().getMinLong())// refreshTime-刷新操作时间
                .url(Utils.getInterfaceApi("rankinglist")).setTag(context).setCacheType(0).get(1)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object json) {
                        // A null loadingView means the views were unbound, so late responses are
                        // dropped.
                        if (loadingView == null) {
                            return;
                        }
                        refresh.refreshComplete();
                        setList(json, true);
                    }

                    @Override
                    public void onFailure(int type, int errorCode, String msg) {
                        if (loadingView == null) {
                            return;
                        }

                        // Failure type 2 is reported as a network error; every other type is
                        // reported as a failed refresh.
                        if (type == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_refresh_failed);
                        }

                        refresh.refreshComplete();

                    }
                });
    }

    /**
     * 数据处理  显示推荐
     */
    private void setList(Object json, boolean isNetData) {

        if (loadingView == null) {
            return;
        }

        // Stays null if parsing throws, in which case nothing is broadcast or saved.
        RankBean bean = null;

        try {
            bean = JSON.parseObject(json.toString(), RankBean.class);

            // This fragment's own onCanBus also receives this post, so the page is updated through
            // the event rather than directly here.
            EventBus.getDefault().post(new Intent("ACTION_RECOMMEND_RANK").putExtra("intent_bean", bean));

            // The header's refresh time is recorded only after the parse and the post both
            // succeed.
            canRefreshHeader.putRefreshTime();

        } catch (Throwable e) {
            e.printStackTrace();
        }


        // Only data that came from the network is persisted, under the key "ranklist".
        if (bean != null && isNetData) {// 保存排行榜数据
            Utils.saveObject("ranklist", bean);
        }
    }

}
