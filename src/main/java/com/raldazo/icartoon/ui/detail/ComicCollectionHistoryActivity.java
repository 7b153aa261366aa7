/*
 * Shows a pull-to-refresh, load-more list of the user's comic collection history. initView sets
 * the layout, binds the views with ButterKnife, sets the toolbar and list, then shows the loading
 * view and calls getComicCollectionHistory. The activity registers itself with the footer and the
 * refresh layout, so onLoadMore and onRefresh are where those gestures arrive. setContentView has
 * to run before binding, because the binder looks views up in the window's decor view.
 */
package com.raldazo.icartoon.ui.detail;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.ui.adapter.ComicCollectionHIstoryAdapter;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * <p>漫画收藏历史列表activity</p>
 *
 */
public class ComicCollectionHistoryActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener{

    /**
     * Each annotated field is filled by ComicCollectionHistoryActivity_ViewBinding, which fails if
     * the layout lacks the id or the view has a different type.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.line)
    View mLine;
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
    //页码
    private int mFansCurrentPage = 1;
    /**
     * Created in initRecyclerView and set on mRecyclerViewEmpty, so it is null until initView has
     * run.
     */
    private ComicCollectionHIstoryAdapter adapter;
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be in the window before bind, or the required lookups in the binder find
        // nothing and throw.
        setContentView(R.layout.activity_comic_collection_history);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.mine_focus);
        mCanRefreshHeader.setTimeId("MineBuyHistoryChildActivity");
        // The list is set up before requestData, so the loading view is already the list's empty
        // view when its progress is shown.
        initRecyclerView();
        requestData();
    }


    private void requestData() {
        // Shows the loading view's progress state before the request starts.
        mLoadingView.setProgress(true, false, "");
        getComicCollectionHistory();
    }


    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // The loading view doubles as the empty view, so it is shown while the adapter has no
        // items.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        // A missing "intent_goto" extra counts as true; true picks empty_follow as the empty
        // message, false picks empty_other_follow.
        boolean isUesr=getIntent().getBooleanExtra("intent_goto", true);
        mLoadingView.setMessage(getString(isUesr? R.string.empty_follow:R.string.empty_other_follow));
        adapter=new ComicCollectionHIstoryAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(adapter);
    }


    /**
     * Called through the listener that initRecyclerView sets on mFooter.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Called through the listener that initRecyclerView sets on mRefresh.
     */
    @Override
    public void onRefresh() {

    }


//      我的  漫画集合
    public void getComicCollectionHistory() {

    }
}
