/*
 * Shows the signed-in user's comment and mention notices as a list that is fetched from a remote
 * endpoint 20 at a time, with pull-to-refresh and a load-more footer. initView binds and
 * configures the views that the other overridden SwipeBackActivity hooks rely on, so it has to run
 * before them. onRefresh and onLoadMore both go through getCommentData, and they share pageIndex.
 * The response callback replaces the adapter's list for the first page and appends to it for later
 * pages. A failure puts the loading view into its error state, and its retry button starts a fresh
 * refresh.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CommentAndAtNoteAdapter;
import com.raldazo.icartoon.ui.im.model.CommentAndAtNoteBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 留言提醒
 */
public class CommentAndAtNoteActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Next page to request. It is set to 1 on refresh and is only incremented after a non-empty
     * page arrives, so a failed or empty load asks for the same page again.
     */
    private int pageIndex;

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


    private CommentAndAtNoteAdapter mCommentAndAtNoteAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CommentAndAtNoteActivity.class);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_note);

        // Must come right after setContentView, because every @BindView field used below is null
        // until binding runs.
        ButterKnife.bind(this);

        toolBar.setTextCenter(getString(R.string.comment_and_at_note));

        mCanRefreshHeader.setTimeId("CommentNoteActivity");
        // Only for the isKmh platform, the loading view's progress image is resized to 100 by 118
        // dp by changing its existing layout params object.
        if (PlatformBean.isKmh()) {
            ViewGroup.LayoutParams layoutParams = mLoadingView.getProgressImage().getLayoutParams();
            layoutParams.width = PhoneHelper.getInstance().dp2Px(100);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(118);
        }
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view is registered as the list's empty view, so the same view carries the
        // progress spinner, the no-reply message and the error state.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        // Colouring the footer text transparent hides the footer's text while the footer itself
        // stays attached to the list.
        mFooter.getTextView().setTextColor(context.getResources().getColor(R.color.colorTransparent));

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        mLoadingView.setMessage(getString(R.string.comment_no_reply));

        mCommentAndAtNoteAdapter = new CommentAndAtNoteAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mCommentAndAtNoteAdapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                // Progress is shown at once, and the refresh starts 500 ms later. Going through
                // onRefresh resets pageIndex, so a retry always reloads from the first page.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getCommentData(true);
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as the last successful page left it, so after a failed load-more the same
        // page is requested again.
        getCommentData(false);
    }

    /**
     * 获取评论
     */
    private void getCommentData(final boolean isRefresh) {
        UserBean userBean = App.getInstance().getUserBean();
        // Without a user or community data there is no auth token, so the method returns without a
        // request, and neither refreshComplete nor loadMoreComplete is called.
        if (userBean == null || userBean.community_data == null) {
            return;
        }

        // Requests page pageIndex with a page size of 20 and tags the call with this activity as
        // context.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("usersat_list"))
                .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                .add("openid", String.valueOf(userBean.openid))
                .add("type", String.valueOf(userBean.type))
                .add("page", String.valueOf(pageIndex))
                .add("size", String.valueOf(20))
                .add("hasHorn", "1")
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Drops the result once the activity is null or finishing, so no views are
                        // touched after the screen closes.
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        mRefresh.refreshComplete();
                        mLoadingView.setProgress(false, false, "");
                        mCanRefreshHeader.putRefreshTime();

                        // Both the refresh and load-more indicators are completed for every
                        // response, before the status is checked.
                        mFooter.loadMoreComplete();
                        ResultBean result = Utils.getResultBean(response);
                        // Only status 0 changes the list. Any other status leaves the current
                        // items as they are.
                        if (null != result && result.status == 0) {

                            List<CommentAndAtNoteBean> list = null;
                            try {
                                // The IM_NO_READ_RECEIVE event is posted before parsing, so it is
                                // sent even when parsing then throws and list stays null.
                                EventBus.getDefault().post(new Intent("IM_NO_READ_RECEIVE"));
                                list = JSON.parseArray(result.data, CommentAndAtNoteBean.class);
                            } catch (Exception e) {
                                AppLogger.e(e);
                            }

                            if (list != null && !list.isEmpty()) {

                                // Page 1 replaces the adapter contents, and later pages are
                                // appended.
                                if (pageIndex <= 1) {
                                    mCommentAndAtNoteAdapter.setList(list);
                                } else {
                                    mCommentAndAtNoteAdapter.addMoreList(list);
                                }

                                // A page shorter than the requested 20 marks the end. For example,
                                // 20 items keep load-more active, and 7 items switch it off.
                                mFooter.setNoMore(list.size() < 20);

                                // Advances to the next page only after a non-empty result. For
                                // example, after page 1 loads, the next onLoadMore requests page
                                // 2.
                                pageIndex++;
                            } else if (list != null && pageIndex <= 1) {
                                mCommentAndAtNoteAdapter.setList(list);
                            }


                        }


                    }

                    @Override
                    public void onFailure(int code, int errorCode, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        // The error toast is shown only for refreshes. A failed load-more just
                        // stops the footer.
                        if (isRefresh) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                        // Switches the loading view to its error state and forces it visible even
                        // when the list already has items.
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);

                        mLoadingView.setVisibility(View.VISIBLE);
                        mRefresh.refreshComplete();

                        mFooter.loadMoreComplete();

                    }
                });
    }
}
