/*
 * Shows the ranking list for one home-page tab as a six-column grid. It fills the grid first from
 * the list cached under "rank_index" and then from a network load made through
 * RankIndexDetailHelper. The first load starts from initData or setUserVisibleHint, whichever sees
 * the page visible. Pull-to-refresh and onWakeUp go through getRankDetailRefresh instead. Exposure
 * reports go to RHomeReportHelper each time scrolling stops, and once on first display through the
 * firstExposure retry loop, with isVisible, firstExposure and isHasScroll shared between those
 * paths.
 */
package com.raldazo.icartoon.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.FlexibleDividerDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MainRankBean;
import com.raldazo.icartoon.model.RankIndexDetailBean;
import com.raldazo.icartoon.ui.adapter.RankIndexAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-漫画排行榜
 */
public class RankIndexFragment extends BaseRefreshFragment implements CanRefreshLayout.OnRefreshListener {

    /**
     * Created in initView with six spans. The scroll listener and firstExposure both read visible
     * positions from it, and it is null until initView runs, which firstExposure checks for.
     */
    private GridLayoutManagerFix mLayoutManager;
    /**
     * Holds the last value passed to setUserVisibleHint and is cleared in onDestroy. It decides
     * whether initData loads, whether onResume sets the report label and whether firstExposure
     * keeps retrying.
     */
    private boolean isVisible;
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
    RankIndexAdapter rankAdapter;
    RankIndexDetailHelper rankDetailHelper;
    /**
     * Stays true until a delayed check in firstExposure finds a laid-out item and reports it,
     * after which no more first-exposure checks are scheduled.
     */
    private boolean firstExposure = true;
    /**
     * Becomes true the first time the list comes to rest; from then on the scroll listener does
     * the reporting and firstExposure schedules nothing.
     */
    private boolean isHasScroll = false;
    private String mTitle;

    /**
     * initView reads the "title" argument without a null check, so the fragment needs the
     * arguments Bundle this factory sets.
     */
    public static RankIndexFragment newInstance() {
        RankIndexFragment fragment = new RankIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", App.getInstance().getString(com.raldazo.icartoon.R.string.msg_rank));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.fragment_rank_index);
        // Hands the layout to the base-class field that initListener later uses to attach the
        // start-up listener.
        refresh = mRefresh;
        mTitle = getArguments().getString("title");
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        recycler.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManagerFix(getContext(), 6);
        rankDetailHelper = new RankIndexDetailHelper();
        rankAdapter = new RankIndexAdapter(recycler, context);
        mCanRefreshHeader.setTimeId("RankIndexFragment");
        CanSpanSizeLookup spanSizeLookup = new CanSpanSizeLookup(rankAdapter, mLayoutManager.getSpanCount());
        mLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recycler.setLayoutManager(mLayoutManager);
        // Sets the loading view as the list's empty view, so the progress shown just below is what
        // appears before any rows exist.
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(rankAdapter);
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);
        // The list is not paged: the footer is marked as having no more items here and again after
        // every successful load.
        footer.attachTo(recycler, false);
        footer.setNoMore(true);
        // Converts 12 dp to pixels once; the size provider below captures the value. For example,
        // at a density of 3 this gives 36 px.
        final int padding = PhoneHelper.getInstance().dp2Px(12);
        recycler.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).newStyle()
                        .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                            @Override
                            public int dividerSize(int position, RecyclerView parent) {
                                // Group positions get no gap, while every other item gets a 12 dp
                                // transparent divider next to it.
                                if (rankAdapter.isGroupPosition(position)) {
                                    return 0;
                                } else {
                                    return padding;
                                }
                            }
                        }).build());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only when a scroll ends, not on every scroll frame. Setting isHasScroll
                // here also stops any pending first-exposure check from rescheduling itself.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppLogger.logValues("snubee", "RecyclerView.SCROLL_STATE_IDLE");
                    isHasScroll = true;
                    // Any exception from the position lookup or the report is printed and dropped,
                    // so reporting cannot break scrolling.
                    try {
                        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                        AppLogger.logWithTag("snubee", " 开始比较可见索引对应的item是否为group " + firstVisibleItemPosition + " --> " + lastVisibleItemPosition);
                        if (rankAdapter != null) {
                            RHomeReportHelper.getInstance().setLabelTypeName(App.getInstance().getString(com.raldazo.icartoon.R.string.msg_rank));
                            RHomeReportHelper.getInstance().rankScrollPageAsny(rankAdapter, mLayoutManager, firstVisibleItemPosition, lastVisibleItemPosition);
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
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        Utils.addOnScrollListener(recycler, context);
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // The header view is checked for null because this callback may fire after the
                // views have been unbound.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress shows at once, but the reload waits 300 ms. It is skipped if the
                // activity is finishing by then.
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        getRankDetail();
                    }
                }, 300);

            }
        });

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loads only if the page is already visible; a hidden page loads later from
        // setUserVisibleHint.
        if (isVisible) {
            loadingView.setProgress(true, false, "");
            getRankDetail();
        }

    }

    @Override
    public void onRefresh() {
        getRankDetailRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;

        if (isVisible && recycler != null && recycler.getTag() == null) {
            loadingView.setProgress(true, false, "");
            getRankDetail();
        }
        AppLogger.log("setUserVisibleHint ->isVisible: " + this.isVisible + " firstExposure: " + firstExposure + " isHasScroll: " + isHasScroll);
        // The label is cleared when the page is hidden, so reports made while it is hidden carry
        // no rank title.
        if (isVisible) {
            RHomeReportHelper.getInstance().setLabelTypeName(mTitle);
        } else {
            RHomeReportHelper.getInstance().setLabelTypeName("");
        }
        // Runs on every visibility change; the method itself decides from the flags whether to
        // schedule a check.
        firstExposure();
    }

    @Override
    public void onWakeUp() {
        super.onWakeUp();
        getRankDetailRefresh();
    }

    /**
     * Cached rows, if any are stored, are shown first. The network result then replaces them and
     * is written back to the cache. A missing or empty cache leaves the progress view showing
     * until the callback arrives.
     */
    private void getRankDetail() {
        if (context == null || context.isFinishing()) {
            return;
        }

        ACache mACache = Utils.getACache(context);
        if (mACache != null) {
            // Reads back the list that the two load paths store with Utils.saveObject under the
            // same key.
            List<MainRankBean> tempList = (List<MainRankBean>) mACache.getAsObject("rank_index");
            if (tempList != null && !tempList.isEmpty()) {
                rankAdapter.resetStatus();
                rankAdapter.setList(tempList);
                loadingView.setProgress(false, false, "");
                footer.setNoMore(true);

            }
        }

        rankDetailHelper.getRankDetailHelper(context, new RankIndexDetailHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(@Nullable List<RankIndexDetailBean> mDetailList, @Nullable List<MainRankBean> mFloorList, String errorMsg) {
                // The callback can arrive after the user has left, so it returns before touching
                // any views once the activity is finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.cancelProgressDialog();
                // Success needs both lists to be non-null, but only the floor list is shown and
                // cached.
                if (mFloorList != null && mDetailList != null) {
                    rankAdapter.resetStatus();
                    rankAdapter.setList(mFloorList);
                    // Marks a successful load, so later setUserVisibleHint calls do not start
                    // another one.
                    recycler.setTag("");
                    loadingView.setProgress(false, false, "");
                    footer.setNoMore(true);
                    Utils.saveObject("rank_index", (ArrayList) mFloorList);
                } else {
                    loadingView.setProgress(false, true, "");
                }
            }
        });
    }

    /**
     * Reads no cache, cancels no progress dialog and sets no tag. On every callback, whether it
     * succeeds or fails, it ends the pull animation and the footer's load state and stores the
     * refresh time.
     */
    private void getRankDetailRefresh() {
        if (context == null || context.isFinishing()) {
            return;
        }
        rankDetailHelper.getRankDetailHelper(context, new RankIndexDetailHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(@Nullable List<RankIndexDetailBean> mDetailList, @Nullable List<MainRankBean> mFloorList, String errorMsg) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                mRefresh.refreshComplete();
                footer.loadMoreComplete();
                mCanRefreshHeader.putRefreshTime();
                if (mFloorList != null && mDetailList != null) {
                    rankAdapter.resetStatus();
                    rankAdapter.setList(mFloorList);
                    loadingView.setProgress(false, false, "");
                    footer.setNoMore(true);
                    Utils.saveObject("rank_index", (ArrayList) mFloorList);
                } else {
                    loadingView.setProgress(false, true, "");
                }

            }
        });
    }


    /**
     * Jumps straight to the first row; smoothScrollToPosition below animates to it instead.
     */
    public void scrollToTop() {
        recycler.scrollToPosition(0);
    }

    public void smoothScrollToPosition() {
        recycler.smoothScrollToPosition(0);
    }

    /**
     * Runs once per page. It re-posts itself every 1000 ms until the list has a laid-out item.
     * Each retry re-checks the flags, so a scroll, hiding the page or its destruction ends the loop.
     */
    private void firstExposure() {
        //首次进入曝光
        if (firstExposure && !isHasScroll && isVisible) {
            // 等待Android视图更新
            RHomeReportHelper.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogger.log("排行榜首次进入曝光上报");
                    // NO_POSITION means nothing is laid out yet, either because the list is empty
                    // or because layout is still pending. For example, if data lands 2.5 s after
                    // the page is shown, the checks at 1 s and 2 s fail and the one at 3 s
                    // reports. The flag is cleared before reporting, so a failed report is not
                    // retried.
                    if (mLayoutManager != null && mLayoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION) {
                        firstExposure = false;
                        try {
                            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                            AppLogger.log(firstVisibleItemPosition + " 开始比较可见索引对应的item是否为group " + firstVisibleItemPosition + " --> " + lastVisibleItemPosition);
                            if (rankAdapter != null) {
                                RHomeReportHelper.getInstance().setLabelTypeName(App.getInstance().getString(com.raldazo.icartoon.R.string.msg_rank));
                                RHomeReportHelper.getInstance().rankScrollPageAsny(rankAdapter, mLayoutManager, firstVisibleItemPosition, lastVisibleItemPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        firstExposure();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label lives in the shared helper instance, so it is set again whenever a visible
        // page resumes.
        if(isVisible) {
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
