/*
 * Shows a three-column grid of theme skins loaded from the getthemelist interface for the
 * logged-in user. It uses pull-to-refresh and a loading view that also serves as the empty and
 * retry state. initView lays out the grid and its spacing, initListener wires the retry button,
 * and initData opens a progress dialog and sends the first request. Refresh and retry repeat that
 * same request. A cached copy and a network reply both pass through one parser that replaces the
 * adapter's list and settles the loading, refresh and footer views, while a bus event bumps one
 * skin's download count in place.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SkinStoreItemBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.SkinStoreAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as both refresh and load-more listener, but load-more is switched off in initRecycle,
 * so only refresh and retry reach getSkinList.
 */
public class SkinStoreActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Created in initRecycle; the bus handler still checks it for null before touching the list.
     */
    SkinStoreAdapter skinStoreAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_skin_store);
        ButterKnife.bind(this);

        toolBar.setTitle("主题套装");

        initRecycle();
    }

    private void initRecycle() {
        // Three spans per row; the modulo 3 in the offset decoration below depends on this count.
        GridLayoutManagerFix manager = new GridLayoutManagerFix(context, 3);
        recycler.setLayoutManager(manager);

        // dimen12 and dp_10 are pixel sizes read from dimen_12 and dimen_20; dp_10 is the gap used
        // for the first-row divider and each cell's left inset.
        final int dimen12 = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_12);
        final int dp_10 = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);
        // Colour 0x0 is fully transparent, so this divider, limited by onlyFirst, adds blank space
        // of dp_10 rather than a visible line.
        HorizontalDividerItemDecoration dividerFirst = new HorizontalDividerItemDecoration.Builder(context)
                .color(0x0)
                .onlyFirst()
                .newStyle()
                .size(dp_10)
                .build();

        // Also transparent, sized to the sum of both gaps, so it only spaces the rows apart.
        HorizontalDividerItemDecoration dividerLast = new HorizontalDividerItemDecoration.Builder(context)
                .color(0x0)
                .size(dimen12 + dp_10)
                .build();

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                outRect.bottom = 0;
                // Column index from the adapter position, e.g. position 7 gives 7 % 3 = 1, the
                // middle column; all three cases set the same left inset dp_10 and a zero right
                // inset, and top and bottom stay zero because the dividers supply vertical
                // spacing.
                int i = parent.getChildLayoutPosition(view) % 3;
                switch (i) {
                    case 0:
                        outRect.left = dp_10;
                        outRect.right = 0;
                        break;
                    case 1:
                        outRect.left = dp_10;
                        outRect.right = 0;
                        break;
                    case 2:
                        outRect.left = dp_10;
                        outRect.right = 0;
                        break;
                }
            }
        });

        recycler.addItemDecoration(dividerFirst);
        recycler.addItemDecoration(dividerLast);

        skinStoreAdapter = new SkinStoreAdapter(recycler, this);
        recycler.setAdapter(skinStoreAdapter);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // Load-more stays off, so the whole list comes from a single request and onLoadMore is not
        // driven by the layout.
        mRefresh.setLoadMoreEnabled(false);

        // While the adapter is empty the recycler shows loadingView in its place, which is why
        // every outcome of getSkinList sets loadingView's state.
        recycler.setEmptyView(loadingView);

        footer.attachTo(recycler, false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the loading view to its progress state before re-requesting; getSkinList
                // settles it again on success, failure or a missing user.
                loadingView.setProgress(true, false, "");
                getSkinList();
            }
        });
    }

    /**
     * 收到皮肤下载事件后更新对应条目的下载次数
     *
     * @param action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent action) {
        // Only ACTION_UPDATE_SKIN_DOWNLOAD_COUNT is handled; any other action falls through to
        // default and changes nothing.
        switch (action.getAction()) {
            case "ACTION_UPDATE_SKIN_DOWNLOAD_COUNT":
                String skinId = action.getStringExtra("intent_id");

                if (!TextUtils.isEmpty(skinId) && skinStoreAdapter != null) {
                    if (!Utils.isEmpty(skinStoreAdapter.getList())) {
                        // Linear scan by id: each bean's numeric id is turned into a string and
                        // compared with the extra, only the first match is incremented before the
                        // loop breaks, and an id not in the list leaves everything unchanged.
                        for (int i = 0; i < skinStoreAdapter.getList().size(); i++) {
                            SkinStoreItemBean skinStoreItemBean = skinStoreAdapter.getItem(i);
                            if (skinStoreItemBean != null) {
                                if (skinId.equals(String.valueOf(skinStoreItemBean.id))) {
                                    skinStoreItemBean.download_count += 1;

                                    // Redraws the whole grid rather than the single changed cell.
                                    skinStoreAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Whichever path finishes first closes this dialog: the cache, network or failure
        // callback, or the no-user branch.
        showProgressDialog("");
        getSkinList();
    }

    private void getSkinList() {
        UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user no request is sent; the dialog is dismissed and the refresh
        // and loading views are reset.
        if (userBean == null) {
            cancelProgressDialog();
            loadingView.setProgress(false, true, "");
            mRefresh.refreshComplete();
            return;
        }

        String version = PhoneHelper.getInstance().getVersion();

        // The request is tagged with this activity; onCache and onResponse both feed paseResult,
        // so when both fire the later call replaces the list set by the earlier one.
        CanOkHttp.getInstance().
                url(Utils.getInterfaceApi("getthemelist"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("client-version", version)
                .setTag(context)
                .setCacheType(3)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onCache(Object result) {
                        // Callbacks may arrive after the activity has started finishing; returning
                        // here keeps them from touching its views.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        paseResult(true, result);
                    }

                    @Override
                    public void onResponse(Object result) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        paseResult(false, result);
                    }

                    // isCache matters only when no list was parsed.
                    public void paseResult(boolean isCache, Object result) {
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(result);
                        List<SkinStoreItemBean> skinStoreItemBeanList = null;
                        if (resultBean != null) {
                            // Only status 0 carries data; any other status, a null bean or a parse
                            // exception leaves the adapter's current list untouched and
                            // skinStoreItemBeanList null, so the empty branch below runs.
                            switch (resultBean.status) {
                                case 0:
                                    try {
                                        skinStoreItemBeanList = JSON.parseArray(resultBean.data, SkinStoreItemBean.class);
                                        skinStoreAdapter.setList(skinStoreItemBeanList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }

                        // An empty cache result puts loadingView in the same (false, true) state
                        // as a failure or missing user, while an empty network reply and any
                        // non-empty list both use (false, false).
                        if (skinStoreItemBeanList == null || skinStoreItemBeanList.size() == 0) {
                            if (isCache) {
                                loadingView.setProgress(false, true, "");
                            } else {
                                loadingView.setProgress(false, false, "");
                            }
                        } else {
                            loadingView.setProgress(false, false, "");
                        }

                        // The footer is marked as having no more items after every result,
                        // matching the single-page request.
                        footer.setNoMore(true);
                        mRefresh.refreshComplete();
                    }

                    @Override
                    public void onFailure(int errType, int errCode, String errMsg) {
                        // The parent's handling runs before the finishing check, so it happens
                        // even when the activity is closing.
                        super.onFailure(errType, errCode, errMsg);
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        cancelProgressDialog();

                        // Made visible explicitly so the failure state appears even when the
                        // recycler still holds items from an earlier load.
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setProgress(false, true, "");

                        footer.setNoMore(true);
                        mRefresh.refreshComplete();

                    }
                });
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the full request; every outcome of getSkinList ends with
        // refreshComplete, so the spinner always stops.
        getSkinList();
    }

    @Override
    public void onLoadMore() {

    }
}
