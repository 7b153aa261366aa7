/*
 * Shows the book list of the user whose id arrives in the "userId" extra, fetched with one POST to
 * the "getuserinfo_book" interface and shown in a pull-to-refresh RecyclerView. initView binds the
 * views, reads the id, sets up the list and adapter in initRecyclerView, then calls requestData,
 * which shows the spinner before getMyBookList sends the request. Pull-to-refresh and the
 * try-again button send the same request. Each callback first returns if the activity is
 * finishing, then ends the refresh and load-more animations. A status of 0 replaces the rows, and
 * a failure shows a network-error toast and error state. Paging is off, since the footer is marked
 * as having no more items from the start.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookCollectBean;
import com.raldazo.icartoon.model.BookListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.OtherBookAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/OtherBookActivity")
public class OtherBookActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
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


    /**
     * Id of the user whose books are shown; it is sent as user_id on every request, including
     * refreshes and retries.
     */
    private String mUserId;

    /**
     * Backing rows handed to the adapter; each successful load clears and refills this same list
     * object.
     */
    private List<BookListBean> mBookCollectBeanList;
    protected OtherBookAdapter mBookCollectAdapter;

    /**
     * Navigates through ARouter to the path from Utils.getOtherBookActivity() and passes the id
     * under the "userId" key that initView reads; greenChannel skips ARouter's interceptors, and
     * the context parameter takes no part in the navigation.
     */
    public static void startActivity(Activity context, String user_id) {
        ARouter.getInstance().build(Utils.getOtherBookActivity()).withString("userId", user_id).greenChannel().withTransition(com.raldazo.icartoon.R.anim.anima_alpha_share_in, com.raldazo.icartoon.R.anim.anima_alpha_share_out).navigation();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_my_dynamic);
        ButterKnife.bind(this);

        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.msg_book_list);

        mCanRefreshHeader.setTimeId("OtherBookActivity");
        mUserId = getIntent().getStringExtra("userId");
        // Created once, so later loads reuse the same list object.
        if (mBookCollectBeanList == null) {
            mBookCollectBeanList = new ArrayList<>();
        }
        initRecyclerView();
        requestData();
    }

    private void requestData() {
        // Shows the spinner; both callbacks switch it off again by passing false as the first
        // argument.
        mLoadingView.setProgress(true, false, "");
        getMyBookList();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // When the refresh layout resets, the header's refresh-time text is reset as well.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry goes through requestData so the spinner shows again before the request
                // is sent.
                requestData();
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // As the empty view, mLoadingView is what shows while the adapter has no rows, whether it
        // is showing the spinner, the error state or the empty_other_book message.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        // With no more pages, the footer never asks for another one, and onLoadMore does nothing
        // anyway.
        mFooter.setNoMore(true);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.empty_other_book));
        mBookCollectAdapter = new OtherBookAdapter(mRecyclerViewEmpty, this);
        mRecyclerViewEmpty.setAdapter(mBookCollectAdapter);

    }

    private void getMyBookList() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserinfo_book"))
                .add("user_id", mUserId)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A response that arrives after the screen is closing touches no views.
                        if (context == null || context.isFinishing()) return;
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        ResultBean result = Utils.getResultBean(response);
                        // A null result or a non-zero status keeps whatever rows are already
                        // shown; the spinner has already been hidden above.
                        if (result == null) return;
                        if (result.status == 0) {
                            try {
                                // A parse exception is caught below and printed, and the previous
                                // rows stay on screen.
                                BookCollectBean bookCollectBean = JSON.parseObject(result.data, BookCollectBean.class);
                                // A missing list returns without clearing, so rows from an earlier
                                // load stay on screen.
                                if (bookCollectBean == null || bookCollectBean.book_list == null) return;
                                // The new list replaces the old rows; nothing is appended, and an
                                // empty list leaves no rows so the empty message shows.
                                mBookCollectBeanList.clear();
                                mBookCollectBeanList.addAll(bookCollectBean.book_list);
                                mBookCollectAdapter.setList(mBookCollectBeanList);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, int i, String errorMsg) {
                        super.onFailure(statusCode, i, errorMsg);
                        if (context == null || context.isFinishing()) return;
                        // Switches the loading view to its error state with the network-error
                        // text, which is visible only while the list is empty.
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole list without the full-screen spinner, and the response
        // replaces the current rows.
        getMyBookList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
