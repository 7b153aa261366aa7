/*
 * Shows the signed-in user's comment and @-mention notices in a pull-to-refresh list that loads
 * more pages at the end. onRefresh resets pageIndex to 1 and getCommentData requests one page of
 * 20. A good response is parsed, then a ThreadPool job builds each item's display text and
 * attaches user profiles, which getCommentUsers fetches with a blocking second request. The
 * FutureListener then replaces the adapter list for page 1 or appends later pages, and advances
 * pageIndex. pageIndex is the one piece of state shared by refresh, load-more and the callbacks.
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
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CommentNoteAdapter;
import com.raldazo.icartoon.ui.im.model.CommentNotBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//站内信--评论和@
public class CommentNoteActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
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
    private CommentNoteAdapter mCommentNoteAdapter;
    /**
     * Next page to request, starting at 1; reset by onRefresh and incremented only after a page is
     * delivered to the adapter.
     */
    private int pageIndex;

    public static void startActivity(Context context) {
        Utils.startActivity(null, context, new Intent(context, CommentNoteActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_note);
        ButterKnife.bind(this);
        toolBar.setTextCenter(getString(R.string.comment_and_at_note));
        mCanRefreshHeader.setTimeId(CommentNoteActivity.class.getSimpleName());

        // On the platform where PlatformBean.isKmh() is true, the loading view's image gets a
        // width of 100 dp and a height of 118 dp, set on its existing layout params.
        if (PlatformBean.isKmh()) {
            View imageView = mLoadingView.getProgressImage();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = PhoneHelper.getInstance().dp2Px(100);
            params.height = PhoneHelper.getInstance().dp2Px(118);
        }
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view doubles as the empty view, so the same view shows progress, the
        // no-reply message and the retry state.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        // A transparent color makes the footer's text invisible while the footer itself stays
        // attached and keeps driving load-more.
        mFooter.getTextView().setTextColor(context.getResources().getColor(R.color.colorTransparent));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mLoadingView.setMessage(getString(R.string.comment_no_reply));
        mCommentNoteAdapter = new CommentNoteAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mCommentNoteAdapter);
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
        // Retry shows the progress state first, then starts a full refresh from page 1 after 500
        // ms.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                },500);
            }
        });

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load shows progress and goes through onRefresh, so it always starts from page
        // 1.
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
        getCommentData(false);
    }

    /**
     * The flag only decides whether a failed request also shows a toast; true comes from
     * onRefresh, false from onLoadMore. Without a signed-in user or community data it returns
     * without a request and without touching the views.
     */
    private void getCommentData(final boolean initDataOrMyOperation) {
        UserBean loginUser = App.getInstance().getUserBean();
        if (loginUser == null || loginUser.community_data == null) return;

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("usersat_list"))
                .addHeader("auth_token", loginUser.community_data.authcode + "")
                .add("openid", loginUser.openid + "")
                .add("type", loginUser.type + "")
                .add("page", pageIndex + "")
                .add("size", 20 + "")
                .setTag(context)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {
                // The response can arrive after the activity has finished, so views are not
                // touched then.
                if (context == null || context.isFinishing()) return;
                ResultBean result = Utils.getResultBean(object);
                // A missing result or a non-zero status ends both the refresh and the load-more
                // spinners and shows the network error with retry.
                if (result == null || result.status != 0) {
                    mLoadingView.setProgress(false, true, R.string.msg_network_error);
                    mRefresh.refreshComplete();
                    mFooter.loadMoreComplete();
                    return;
                }
                try {
                    // The Intent is posted on EventBus before parsing, so subscribers hear of the
                    // response even if parsing then throws.
                    EventBus.getDefault().post(new Intent("IM_NO_READ_RECEIVE"));
                    List<CommentNotBean> commentNotBeans = JSON.parseArray(result.data, CommentNotBean.class);
                    // Formatting and the blocking profile lookup run on the pool rather than in
                    // this callback; the listener gets the list the job returns.
                    ThreadPool.getInstance().submit(new Job<List<CommentNotBean>>() {
                        @Override
                        public List<CommentNotBean> run() {
                            List<CommentNotBean> spannedBeans = setContentSpannable(commentNotBeans);
                            return setCommentNotBeanUserInfo(spannedBeans);
                        }
                    }, new FutureListener<List<CommentNotBean>>() {
                        @Override
                        public void onFutureDone(final List<CommentNotBean> commentNotBeans) {
                            if (context == null || context.isFinishing()) return;

                            mRefresh.refreshComplete();
                            mLoadingView.setProgress(false, false, "");
                            mCanRefreshHeader.putRefreshTime();
                            mFooter.loadMoreComplete();

                            // A null list leaves the adapter and pageIndex unchanged, so the next
                            // load-more asks for the same page again.
                            if (commentNotBeans != null) {
                                // pageIndex is still the page just fetched here: page 1 replaces
                                // the list, later pages append.
                                if (pageIndex <= 1) {
                                    mCommentNoteAdapter.setList(commentNotBeans);
                                } else {
                                    mCommentNoteAdapter.addMoreList(commentNotBeans);
                                }

                                // A short page means the end was reached; for example, page 1 with
                                // 20 items keeps load-more on and moves pageIndex to 2, and a page
                                // 2 with 7 items is appended and turns load-more off.
                                mFooter.setNoMore(commentNotBeans.size() < 20);
                                pageIndex++;
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while parsing or submitting the job ends in the same error
                    // state as a bad status.
                    AppLogger.e(e);
                    mLoadingView.setProgress(false, true, R.string.msg_network_error);
                    mRefresh.refreshComplete();
                    mFooter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int type, int error, String msg) {
                if (context == null || context.isFinishing()) return;
                // The toast appears only for refresh failures; load-more failures just show the
                // error state in the views.
                if (initDataOrMyOperation)
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mLoadingView.setVisibility(View.VISIBLE);
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
            }
        });
    }

    /**
     * Collects every item's comment_user_id, duplicates included, fetches those users' profiles,
     * and sets the matching profile on each item. It runs on the pool thread because
     * getCommentUsers blocks. Items with no matching profile are left as they were, and a null or
     * empty list is returned as is.
     */
    private List<CommentNotBean> setCommentNotBeanUserInfo(List<CommentNotBean> list) {
        if (list == null || list.size() == 0) return list;

        List<Integer> commentUserIds = new ArrayList<>();
        for (CommentNotBean commentNotBean : list) {
            commentUserIds.add(commentNotBean.getComment_user_id());
        }
        // 根据用户id，用户头像信息。
        List<CommentUserBean> commentUserBeans = getCommentUsers(1, 1, commentUserIds);
        if (commentUserBeans != null && !commentUserBeans.isEmpty()) {
            for (CommentNotBean commentNotBean : list) {
                for (CommentUserBean commentUserBean : commentUserBeans) {
                    // Uid is turned into a Long, which is unboxed and compared numerically with
                    // the item's primitive id.
                    if (Long.valueOf(commentUserBean.Uid) == commentNotBean.getComment_user_id()) {
                        commentNotBean.setUser(commentUserBean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Sets each item's display text. Top-level comments, with fatherid of 0 or less, use the
     * comment_reply_you template, and others use comment_comment_you; either way the content is
     * put into the template and passed to FaceConversionUtil.parseMultiContent. A failure on one
     * item is logged, and that item keeps no new spannable while the rest go on.
     */
    private List<CommentNotBean> setContentSpannable(List<CommentNotBean> list) {
        if (list == null || list.size() == 0) return list;
        String tmpStr;
        for (CommentNotBean commentNotBean : list) {
            try {
                if (commentNotBean.getFatherid() <= 0) {
                    tmpStr = context.getString(R.string.comment_reply_you, commentNotBean.getContent());
                } else {
                    tmpStr = context.getString(R.string.comment_comment_you, commentNotBean.getContent());
                }
                commentNotBean.setContentSpannable(FaceConversionUtil.parseMultiContent(context, tmpStr, new FaceConversionUtil.Config()));
            } catch (Throwable e) {
                AppLogger.e(e);
            }

        }
        return list;
    }

    /**
     * Blocking lookup of user profiles by id: execute() waits for the reply on the calling thread,
     * so it must not run on the UI thread. The parameter appid is sent as "opreateType", and the
     * "appId" value comes from Constants.comment_appid. Each id is added as a repeated "userids"
     * parameter. The method returns an empty list when no ids remain, or when the request or
     * parsing fails.
     */
    private List<CommentUserBean> getCommentUsers(int appid, long relationId, List<Integer> userIds) {
        List<CommentUserBean> list = new ArrayList<>();
        // Removes one 0 id before the request; for example, ids [5, 0, 9] are sent as 5 and 9.
        if (userIds.contains(0)) {
            userIds.remove(new Integer(0));
        }
        if (!CommunityUtils.isNotEmpty(userIds)) return list;
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        canOkHttp.url(Utils.getInterfaceApi("newcommentuser"));
        canOkHttp.add("appId", Constants.comment_appid + "");
        canOkHttp.add("relationId", relationId + "");
        canOkHttp.add("opreateType", appid + "");
        for (Integer item : userIds) {
            canOkHttp.addRepeat(new String("userids"), item + "");
        }
        Response res = canOkHttp.setCacheType(0).get(2).execute();
        String json = dealResponse(res);
        try {
            ResultBean resultBean = Utils.getResultBean(json);
            if (resultBean == null) return list;
            if (resultBean.status == 0) {
                list.addAll(JSON.parseArray(resultBean.data, CommentUserBean.class));
            }

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the body text of a successful response, closes a response that was not successful,
     * and returns an empty string for a missing, failed or unreadable response.
     */
    private String dealResponse(Response response) {
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response != null) {
            response.close();
        }

        return "";
    }
}
