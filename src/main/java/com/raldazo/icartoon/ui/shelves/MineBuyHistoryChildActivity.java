/*
 * Shows the chapters the user bought for one comic, whose id and title come from the intent. The
 * list is fetched with one POST to the getbuycomicinfo_chaptere interface 500 ms after opening or
 * after each pull-to-refresh. Results are sorted with ComparatorBuyComicHisChaBean, and there is
 * no paging. The title view's tag is shared state: a null tag means the sorted order, and a
 * non-null tag means the reversed order. The click handler toggles the tag, and each response
 * reapplies it to fresh data.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.Intent;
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
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BuyComicHistoryChapterBean;
import com.raldazo.icartoon.model.ComparatorBuyComicHisChaBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MineBuyHistoryChildAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.Collections;
import java.util.List;

/**
 * 我的购买历史之漫画章节
 */

public class MineBuyHistoryChildActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private UserBean userBean;
    private int mFansCurrentPage = 1;
    private MineBuyHistoryChildAdapter adapter;
    private String comicId;
    private String comicName;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_mine_buyhistory_child);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both extras are optional. When one is missing, comicId or comicName stays null and is
        // still passed to the toolbar, adapter and request.
        if (intent.hasExtra("intent_id")) {
            comicId = intent.getStringExtra("intent_id");
        }
        if (intent.hasExtra("intent_title")) {
            comicName = intent.getStringExtra("intent_title");
        }
        // Read once here. If it is null, every later fetch only stops the progress indicators.
        userBean = App.getInstance().getUserBean();
        setToolbar(toolBar);
        toolBar.setTextCenter(comicName);

        //点击章节标题排序
        toolBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_ascending, 0);
        toolBar.getTitleTextView().setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(6));
        mCanRefreshHeader.setTimeId("MineBuyHistoryChildActivity");
        initRecyclerView();
        requestData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        toolBar.getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on an empty list do nothing, so the tag and icon change only when there
                // are rows to reorder.
                if (adapter != null && adapter.getItemCount() > 0) {
                    // Reverses the adapter's copy and sets it back. The first click flips the
                    // sorted order, shows the descending icon and sets a non-null tag. The second
                    // click restores both.
                    List<BuyComicHistoryChapterBean> list = adapter.getCopyList();
                    Collections.reverse(list);
                    adapter.setList(list);

                    if (v.getTag() == null) {
                        toolBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_descending, 0);
                        v.setTag("");
                    } else {
                        toolBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_ascending, 0);
                        v.setTag(null);
                    }
                }
            }
        });
    }


    private void requestData() {
        mLoadingView.setProgress(true, false, "");
        // The spinner starts at once, but the request is posted 500 ms later on the recycler view.
        mRecyclerViewEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyBuyChapterHistory();
            }
        }, 500);
    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);


        // intent_goto defaults to true and only chooses which empty-list message the loading view
        // shows.
        boolean isGoto = getIntent().getBooleanExtra("intent_goto", true);
        mLoadingView.setMessage(getString(isGoto ? R.string.empty_follow : R.string.empty_other_follow));
        adapter = new MineBuyHistoryChildAdapter(mRecyclerViewEmpty, comicId, comicName);
        mRecyclerViewEmpty.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the activity has closed, so it checks before
                // issuing a request.
                if (context == null || context.isFinishing()) {
                    return;
                }
                getMyBuyChapterHistory();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 获取我的购买漫画章节历史记录
     */
    public void getMyBuyChapterHistory() {
        // With no user, the refresh and spinner must still be ended, or they would keep spinning.
        if (userBean == null) {
            mRefresh.refreshComplete();
            mLoadingView.setProgress(false, false, "");
            return;
        }

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getbuycomicinfo_chaptere"))
                .setCacheType(0)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("comic_id", comicId)
                .setTag(context)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Responses can arrive after the activity closed or its views were
                        // cleared, so both cases are checked before any view is touched.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (mLoadingView == null) {
                            return;
                        }
                        // The indicators are stopped before parsing, so they stop even when the
                        // body is unusable or the list is empty.
                        mFooter.setNoMore(true);
                        mRefresh.refreshComplete();
                        mLoadingView.setProgress(false, false, "");
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            // Status 0 means success, with data holding a JSON array of chapters.
                            // An empty or null array returns early and leaves the current rows,
                            // including rows from an earlier load, unchanged.
                            if (resultBean.status == 0) {
                                List<BuyComicHistoryChapterBean> list = JSON.parseArray(resultBean.data, BuyComicHistoryChapterBean.class);
                                if (list == null || list.size() == 0) {
                                    return;
                                }
                                Collections.sort(list, new ComparatorBuyComicHisChaBean());
                                // A non-null tag means the user chose the reversed order, so
                                // freshly sorted data is reversed to match the title icon.
                                if (toolBar.getTitleTextView().getTag() != null) {
                                    Collections.reverse(list);
                                }
                                adapter.setList(list);
                            } else {
                                // A non-zero status shows the server message, or nothing when that
                                // message is empty.
                                if (TextUtils.isEmpty(resultBean.msg))
                                    return;
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int tag, String msg) {
                        super.onFailure(errorCode, tag, msg);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (mLoadingView == null) {
                            return;
                        }
                        mFooter.setNoMore(true);
                        mRefresh.refreshComplete();
                        mLoadingView.setProgress(false, false, "");
                        // Only error code 2 shows the network error message. Other failures end
                        // the indicators silently.
                        if (errorCode == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
    }
}
