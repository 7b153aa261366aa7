/*
 * Shows the current user's purchased-comic history in a pull-to-refresh list. Four things start a
 * load: the page first becoming visible (gated by the recycler's tag), a pull-to-refresh, an
 * EventBus broadcast after login, auto-register or a chapter purchase, and a list/grid switch.
 * Each path ends in getUserBuyHistory, which posts the user's identity to the getbuycomicinfo
 * endpoint and replaces the adapter's list when the status is zero. Both response handlers stop
 * the refresh spinner, hide the progress and mark the footer as having no more, so paging never
 * happens.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BuyComicHistoryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MineBuyHistoryListAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc:已购历史
 */

public class MineBuyHistoryFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Cached current user, re-read from App after login-related events or when still null; while
     * it is null no request is sent.
     */
    private UserBean userBean;
    /**
     * Its tag also works as a loaded-once marker: it stays null until the first visible load has
     * been sent, then holds an empty string.
     */
    @BindView(R.id.can_content_view)
    protected RecyclerViewEmpty recycler;

    @BindView(R.id.footer)
    protected LoadMoreView footer;
    @BindView(R.id.refresh)
    protected CanRefreshLayout refresh;

    @BindView(R.id.loadingView)
    protected ProgressLoadingView loadingView;

    @BindView(R.id.can_refresh_header)
    protected ProgressRefreshView canRefreshHeader;
    /**
     * Rebuilt by getAdapter on every display-mode switch, so an older adapter instance is no
     * longer the one attached to the recycler.
     */
    protected CanRVAdapter<BuyComicHistoryBean> adapter;

    /**
     * Read from saved settings in initView, before initData uses it to pick the layout manager,
     * adapter and decorations.
     */
    private boolean mIsGridType;

    /**
     * Built once in initData and kept as fields so that collectionShowChange can remove the same
     * instances it added.
     */
    private RecyclerView.ItemDecoration itemGridHead, itemGridVer;

    @Override
    public void initView(Bundle bundle) {


        setContentView(R.layout.fragment_refresh);

        userBean = App.getInstance().getUserBean();

        loadingView.setMessage(getString(R.string.buy_history_empty));

        mIsGridType = SetConfigBean.isHistoryGrid(context);
    }

    @Override
    public void initListener(Bundle bundle) {

        Utils.addOnScrollListener(recycler, context);

        // Only the reset callback does work, putting the refresh header back to its idle state.
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {

                canRefreshHeader.onReset();
            }

            @Override
            public void onUp() {


            }
        });


    }

    @Override
    public void initData(Bundle bundle) {

        adapter = getAdapter(recycler);

        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        recycler.setLayoutManager(getLayoutManager());
        recycler.setAdapter(adapter);

        // With loadingView as the empty view, it appears while the list is empty and shows either
        // progress or the empty-history message.
        loadingView.setVisibility(View.VISIBLE);
        recycler.setEmptyView(loadingView);

        canRefreshHeader.setTimeId("MineBuyHistoryFragment");

        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        // The cast truncates the pixel size, so a fractional dimension loses its fraction.
        int dimen = (int) getResources().getDimension(R.dimen.dimen_20);
        itemGridHead = new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle().onlyFirst()
                .size(dimen)
                .build();
        itemGridVer = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .size(dimen)
                .build();

        // Spacers are added only in grid mode, matching the add/remove logic in
        // collectionShowChange.
        if (mIsGridType) {
            recycler.addItemDecoration(itemGridHead);
            recycler.addItemDecoration(itemGridVer);

        }

        canRefreshHeader.putRefreshTime();
    }


    /**
     * Left empty because the request carries no page parameter and every response replaces the
     * whole list and sets the footer to no-more.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // The request is sent 500 ms later, so the activity is checked again at that point in case
        // it has closed.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                getUserBuyHistory();

            }
        }, 500);
    }


    /**
     * EventBus delivers on the main thread because the handler touches views; isRegisterEventBus
     * returning true is what subscribes this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (context == null || context.isFinishing() || recycler == null) {
            return;
        }
        // An event can arrive before initData has created the adapter, so one is made here to keep
        // the response handler from hitting a null adapter.
        if (adapter == null) {
            adapter = getAdapter(recycler);
        }
        if (intent != null) {
            switch (intent.getAction()) {

                case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                case "ACTION_LOGIN":
                case "BUY_CHAPTER_SUCCESS":

                    // Re-reading the user first means the request uses the identity that was just
                    // logged in or registered.
                    userBean = App.getInstance().getUserBean();

                    getUserBuyHistory();

                    break;
                case "ACTION_MAIN_TAB_SCROLL_TO_TOP":
                    final int type = intent.getIntExtra("intent_type", 0);
                    if (type == 44) {

                        recycler.smoothScrollToPosition(0);
                    }
                    break;
            }

        }

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    protected RecyclerView.LayoutManager getLayoutManager() {
        return !mIsGridType ? new LinearLayoutManagerFix(context) : new LinearLayoutManagerFix(context);
    }

    protected CanRVAdapter<BuyComicHistoryBean> getAdapter(RecyclerView recyclerView) {
        return !mIsGridType ? new MineBuyHistoryListAdapter(recyclerView) : new MineBuyHistoryListAdapter(recyclerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null-tag check limits this to the first time the page becomes visible after the
        // views exist; later visibility changes only rely on refresh or events.
        if (recycler != null && recycler.getTag() == null && isVisibleToUser) {

            loadingView.setProgress(true, false, "");
            loadingView.setVisibility(View.VISIBLE);

            recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || recycler == null) {
                        return;
                    }


                    getUserBuyHistory();
                    // The tag is set only inside the delayed task, so showing the page again
                    // within the 500 ms can queue a second load.
                    recycler.setTag("");
                }
            }, 500);
        }
    }

    private void getUserBuyHistory() {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        // With no user even after re-reading, the progress is switched off so the empty message
        // shows instead of a spinner.
        if (userBean == null) {
            loadingView.setProgress(false, false, "");
            return;
        }
        // The user is identified by login type, openid, device id and user id, all sent as POST
        // fields.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getbuycomicinfo"))
                .setCacheType(0).add("type", userBean.type).add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .setTag(context).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object body) {
                super.onResponse(body);
                if (context == null || context.isFinishing() || loadingView == null) {
                    return;
                }

                // The UI is reset before the body is parsed, so a malformed or failed result still
                // stops every spinner.
                canRefreshHeader.putRefreshTime();
                footer.setNoMore(true);
                refresh.refreshComplete();

                loadingView.setProgress(false, false, "");

                ResultBean resultBean = Utils.getResultBean(body);
                if (resultBean != null) {

                    if (resultBean.status == 0) {

                        List<BuyComicHistoryBean> list = JSON.parseArray(resultBean.data, BuyComicHistoryBean
                                .class);
                        // A null parse leaves the previous list on screen rather than clearing it.
                        if (list != null) {
                            adapter.setList(list);
                        }

                    } else {
                        // On a non-zero status the server's message is shown only when it has
                        // text; the current list is left unchanged.
                        if (!TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        }

                    }


                }


            }

            @Override
            public void onFailure(int statusCode, int errCode, String t) {
                super.onFailure(statusCode, errCode, t);
                if (context == null || context.isFinishing() || loadingView == null) {
                    return;
                }

                // Same cleanup as a response, except that the refresh time is not stamped.
                footer.setNoMore(true);
                refresh.refreshComplete();
                loadingView.setProgress(false, false, "");
                if (statusCode == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);

                }

            }
        });
    }

    @Override
    public void collectionShowChange(boolean isGridType) {
        // The switch swaps the layout manager and spacers, then attaches a fresh, empty adapter,
        // which is why the history is fetched again at the end.
        mIsGridType = isGridType;
        recycler.setLayoutManager(getLayoutManager());
        if (mIsGridType) {
            recycler.addItemDecoration(itemGridHead);
            recycler.addItemDecoration(itemGridVer);
        } else {
            recycler.removeItemDecoration(itemGridHead);
            recycler.removeItemDecoration(itemGridVer);
        }
        adapter = getAdapter(recycler);
        recycler.setAdapter(adapter);
        getUserBuyHistory();
    }
}
