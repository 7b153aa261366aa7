/*
 * Shows a paged list of a user's comments in a recycler, with a loading and error panel and a
 * footer that asks for further pages. initData and onRefresh start from cursor "0", and each
 * successful page moves maxId to the id of its last item, so the footer's onLoadMore asks for the
 * comments after it. A refresh replaces the adapter's list and a load-more appends to it. A page
 * shorter than ten, or any failure, tells the footer there is nothing more, and a host may pass a
 * floating menu that fades while the list scrolls.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeCommentBean;
import com.raldazo.icartoon.ui.adapter.UserHomeCommentAdapter;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.List;

public class UserHomeCommentFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    @BindView(R.id.footer)
    LoadMoreView mFooter;

    /**
     * Issues the comment requests; it is only created in initView, and getUserHomeComments returns
     * without a request while it is null.
     */
    private UserHomeCommentAdapter mUserHomeCommentAdapter;
    private CommentAuthCenter mCommentAuthCenter;
    boolean mIsSelf;
    UserBean mUserBean;
    String currentUserId;
    /**
     * Paging cursor sent with every request: "0" for the first page, otherwise the id of the last
     * comment received.
     */
    private String maxId;
    /**
     * Optional, and the scroll listener does nothing while it is null.
     */
    private CircleMenuView menu;

    public static UserHomeCommentFragment newInstance(boolean isSelf, UserBean userBean, String currentUserId) {
        UserHomeCommentFragment fragment = new UserHomeCommentFragment();
        fragment.inItParameter(isSelf, userBean, currentUserId);
        // Kept in the arguments too, so a fragment that the system recreates still has them.
        Bundle args = new Bundle();
        args.putBoolean("is_self", isSelf);
        args.putSerializable("user_bean", userBean);
        args.putString("current_user_id", currentUserId);
        fragment.setArguments(args);
        return fragment;
    }

    private void inItParameter(boolean isSelf, UserBean userBean, String currentUserId) {
        mIsSelf = isSelf;
        mUserBean = userBean;
        this.currentUserId = currentUserId;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_user_home_comment);
        // Reads the values back from the arguments when mUserBean was never set directly, as with
        // a fragment rebuilt through its empty constructor.
        if (mUserBean == null && getArguments() != null) {
            mIsSelf = getArguments().getBoolean("is_self");
            mUserBean = (UserBean) getArguments().getSerializable("user_bean");
            currentUserId = getArguments().getString("current_user_id");
        }
        recyclerViewEmpty.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (menu == null) {
                    return;
                }
                // The menu is fully opaque while the list is idle, and half transparent while it
                // is dragged or settling.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    menu.setAlpha(1.0f);
                }else{
                    menu.setAlpha(0.5f);
                }
            }
        });

        mCommentAuthCenter = new CommentAuthCenter(context);
        recyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mUserHomeCommentAdapter = new UserHomeCommentAdapter(recyclerViewEmpty);
        recyclerViewEmpty.setAdapter(mUserHomeCommentAdapter);
        mFooter.setLoadMoreListener(this);
        mFooter.attachTo(recyclerViewEmpty, false);
        recyclerViewEmpty.setEmptyView(loadingView);
        loadingView.setMessage(mIsSelf ? "没有评论" : "没有评论");

        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener(final Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // A retry shows progress, then reloads after 500 ms with the cursor reset to "0",
                // so the first page is fetched again and replaces the list.
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        maxId = String.valueOf(0);
                        getUserHomeComments(true);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        loadingView.setProgress(true, false, "");
        maxId = String.valueOf(0);
        getUserHomeComments(true);
    }

    private void getUserHomeComments(final boolean isRefresh) {
        if (mCommentAuthCenter==null) {return;}
        mCommentAuthCenter.getUserHomeComments(maxId, currentUserId, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The callback can arrive after the activity has finished or the views were
                // unbound, and in that case it is ignored.
                if (context == null || context.isFinishing() || mFooter == null)return;
                List<UserHomeCommentBean> userHomeCommentBeanList = (List<UserHomeCommentBean>) obj;
                mFooter.loadMoreComplete();
                loadingView.setProgress(false, false, "");
                if (Utils.isNotEmpty(userHomeCommentBeanList)) {
                    // Cursor advance: if the last comment on this page has id "57", the next
                    // load-more sends maxId "57".
                    maxId = userHomeCommentBeanList.get(userHomeCommentBeanList.size() - 1).id;
                    if (isRefresh) {
                        mUserHomeCommentAdapter.setList(userHomeCommentBeanList);
                    } else {
                        mUserHomeCommentAdapter.addMoreList(userHomeCommentBeanList);
                    }
                }
                // A null list or fewer than ten items ends paging. For example, seven items turn
                // no-more on, while exactly ten leave load-more enabled. A list that fails the
                // emptiness check above leaves the adapter unchanged.
                mFooter.setNoMore(userHomeCommentBeanList == null || userHomeCommentBeanList.size() < 10);
            }

            @Override
            public void onFailed(int failCode) {
                if (context == null || context.isFinishing() || mFooter == null)return;
                mFooter.loadMoreComplete();
                // On failure, paging stops and the loading panel shows the network error together
                // with its retry action.
                mFooter.setNoMore(true);
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }

    public void setMenu(CircleMenuView menu) {
        this.menu = menu;
    }

    /**
     * Same reload as initData, but without showing the progress state first.
     */
    public void onRefresh() {
        maxId = String.valueOf(0);
        getUserHomeComments(true);
    }

    @Override
    public void onLoadMore() {
        // Appends the page that comes after maxId; the cursor is not reset here.
        getUserHomeComments(false);
    }
}
