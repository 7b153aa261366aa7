/*
 * Shows the signed-in user's follow list in a pull-to-refresh list and lets each row be followed
 * or unfollowed. A refresh requests the follow list and parses it. A ThreadPool job then fetches
 * user records for all listed ids in one blocking request, attaches them to the rows, and its
 * listener hands the list to the adapter. A row's follow button calls followAndCancel directly for
 * a follow, or through a confirmation dialog for an unfollow; a successful reply patches the
 * matching rows in the adapter's list in place. Network and pool callbacks that update views first
 * return if the activity is null or finishing.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleFollowStatusBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MyFollowStatusAdapter;
import com.raldazo.icartoon.ui.im.model.FollowLineBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 我关注的用户
 */


public class MyFollowStatusActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener,MyFollowStatusAdapter.OnClickFollowListener {

    /**
     * The six view fields below are filled by ButterKnife.bind in initView and set back to null by
     * MyFollowStatusActivity_ViewBinding.unbind, so they must not be used before initView or after
     * unbind.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    /**
     * Its list is replaced on each successful refresh and edited in place by setUserLocalStatus.
     */
    private MyFollowStatusAdapter mMyFollowStatusAdapter;

    /**
     * Takes no extras; the user for every request is read from App's current UserBean at request
     * time.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyFollowStatusActivity.class);
        Utils.startActivity(null, context, intent);

    }

    /**
     * Views are bound first, since every line below uses them. The loading view doubles as the
     * RecyclerView's empty view and carries the no-follows message, the footer is attached under
     * the list, and this activity receives both pull-to-refresh and follow-button events.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_follow_status);
        ButterKnife.bind(this);
        toolBar.setTextCenter(getString(R.string.im_my_follow));

        mCanRefreshHeader.setTimeId("MyFollowStatusActivity");

        // Only when PlatformBean.isKmh() is true is the loading image resized, to 100 by 118 dp
        // converted to pixels.
        if (PlatformBean.isKmh()) {
            ViewGroup.LayoutParams layoutParams = mLoadingView.getProgressImage().getLayoutParams();
            layoutParams.width = PhoneHelper.getInstance().dp2Px(100);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(118);
        }
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mLoadingView.setMessage(getString(R.string.my_follow_none));
        mFooter.attachTo(mRecyclerViewEmpty,false);
        mFooter.setMessage(R.string.my_follow_status_message);
        mMyFollowStatusAdapter = new MyFollowStatusAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mMyFollowStatusAdapter);
        mMyFollowStatusAdapter.setOnFollowActionListener(this);
    }

    /**
     * onReset refreshes the header's shown time, and the try-again button shows progress and
     * reloads after a 500 ms delay.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // Guards against the field being null, as it is after unbind.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the same call initData makes before its first load, so a retry looks like
                // the initial loading state.
                mLoadingView.setProgress(true,false,"");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                },500);
            }
        });
    }

    /**
     * A follow_status of 0 sends a follow ("add") at once; any other value asks for confirmation
     * first. Example: a row with follow_status 1 goes to cancelFollowTip, and on confirm to
     * followAndCancel("del", relation_id).
     */
    @Override
    public void onClickFollow(View v, FollowLineBean followLineBean, int position) {

        if(followLineBean.follow_status == 0) {
            followAndCancel("add",followLineBean.relation_id);
        }else {
            cancelFollowTip(followLineBean.relation_id);
        }

    }

    /**
     * Shows progress, then loads the list once on start.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true,false,"");
        onRefresh();
    }

    /**
     * Pull-to-refresh, the try-again button and initData all end here, and each is a full reload
     * of the list.
     */
    @Override
    public void onRefresh() {
        getCommentData(true);
    }

    /**
     * Returns with no request when nobody is signed in, leaving the loading view and refresh
     * header as they were. isRefresh only decides whether a failure also shows a toast, and the
     * only caller, onRefresh, passes true.
     */
    private void getCommentData(boolean isRefresh) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return ;
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getfollowline"))
                .add("openid", String.valueOf(userBean.openid))
                .add("type", String.valueOf(userBean.type))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorType, String error_msg) {
                        // The reply can arrive after the activity has finished, so all view
                        // updates are skipped then.
                        if (context == null || context.isFinishing()) {
                            return ;
                        }
                        if (isRefresh) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                        // Forces the loading view visible with the network error and ends the
                        // refresh so the user can pull again.
                        mLoadingView.setProgress(false, true, R.string.msg_network_error );
                        mLoadingView.setVisibility(View.VISIBLE);
                        mRefresh.refreshComplete();
                    }

                    @Override
                    public void onResponse(Object response) {

                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Only status 0 counts as success; a null result or any other status falls
                        // to the error branch below.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                // The IM_NO_READ_RECEIVE Intent is posted on the default EventBus
                                // before parsing, so it goes out on every status-0 reply, even one
                                // whose data then fails to parse.
                                EventBus.getDefault().post(new Intent("IM_NO_READ_RECEIVE"));
                                List<FollowLineBean> leaveMsgBeans = JSON.parseArray(resultBean.data, FollowLineBean.class);
                                // setFollowLineBeanUserInfo makes a blocking HTTP call, so it runs
                                // as a ThreadPool job; the listener receives the same list back
                                // with user fields filled where found.
                                ThreadPool.getInstance().submit(new Job<List<FollowLineBean>>() {
                                    @Override
                                    public List<FollowLineBean> run() {
                                        return setFollowLineBeanUserInfo(leaveMsgBeans);
                                    }
                                }, new FutureListener<List<FollowLineBean>>() {
                                    @Override
                                    public void onFutureDone(List<FollowLineBean> future) {
                                        // Checked again because the job can finish after the
                                        // activity has closed.
                                        if (context == null || context.isFinishing()) {
                                            return;
                                        }
                                        mRefresh.refreshComplete();
                                        mLoadingView.setProgress(false,false,"");
                                        // The refresh time is saved only after a successful load.
                                        mCanRefreshHeader.putRefreshTime();
                                        mMyFollowStatusAdapter.setList(future);
                                        // The whole list comes from one request with no paging, so
                                        // the footer is always set to its no-more state.
                                        mFooter.setNoMore(true);
                                        // The footer message is visible only for 100 or more rows;
                                        // otherwise its text is made transparent. Example: 99 rows
                                        // give transparent text, 100 rows give colorBlackB6, and a
                                        // null list gives transparent.
                                        if (future != null && future.size()>= 100) {
                                            mFooter.getTextView().setTextColor(context.getResources().getColor(R.color.colorBlackB6));
                                        } else {
                                            mFooter.getTextView().setTextColor(context.getResources().getColor(R.color.colorTransparent));
                                        }



                                    }
                                });
                            } catch (Throwable e) {
                                // Data that fails to parse lands here and shows the same error
                                // state as a failed request.
                                AppLogger.e(e);
                                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                                mLoadingView.setVisibility(View.VISIBLE);
                                mRefresh.refreshComplete();
                            }
                        } else {
                            mLoadingView.setProgress(false, true, R.string.msg_network_error);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mRefresh.refreshComplete();
                        }
                    }
                });


    }


    /**
     * Only the positive button sends followAndCancel("del"); the negative button has no listener.
     */
    private void cancelFollowTip(final int relation_id) {
        new CustomDialog.Builder(context)
                .setMessage(context.getString(R.string.cancel_follow))
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence itemText, boolean[] checkStatus) {
                        followAndCancel("del",relation_id);


                    }
                }).setNegativeButton(R.string.opr_cancel, true, null).show();
    }

    /**
     * action must be "add" or "del", because other values set no URL on the request. Returns with
     * no request when nobody is signed in. A follow by a "device" type account opens
     * LoginAccountUpActivity for result with request code 101 instead; unfollows are not blocked
     * for that type.
     */
    private void followAndCancel(final String action , final int followId ) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return ;
        }
        if ("add".equals(action) && "device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
            return;
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if ("add".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("adduserfans"));
        } else if ("del".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("deluserfans"));
        }
        // myuid is the current user's id and userid is the target's relation id.
        canOkHttp
                .add("type", userBean.type)
                .add("action", action)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(followId))
                .setTag(context)
                .setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int status, int errorType, String error_msg) {
                // A failed request only shows a toast, so the row keeps its old status.
                super.onFailure(status, errorType, error_msg);
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }

            @Override
            public void onResponse(Object response) {

                if (context == null || context.isFinishing()) {
                    return;
                }

                ResultBean resultBean = Utils.getResultBean(response);
                // A reply whose msg contains the im_bean_black string shows im_add_fail and stops
                // before the status check, so the row is never updated for it.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(context.getString(R.string.im_bean_black))) {
                    PhoneHelper.getInstance().show(R.string.im_add_fail);
                    return;
                }

                if (resultBean != null && resultBean.status == 0) {
                    try {
                        // The follow and fan flags written back to the row come from the server's
                        // reply, not from a local toggle.
                        CircleFollowStatusBean circleFollowStatusBean = JSONObject.parseObject(resultBean.data, CircleFollowStatusBean.class);
                        if (circleFollowStatusBean != null) {
                            if ("add".equals(action)) {
                                // Only a follow triggers the FOLLOW_USER task, with the target id
                                // passed as a string.
                                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.FOLLOW_USER, String.valueOf(followId));
                            }
                            // The second argument is true only for an unfollow.
                            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(followId, "del".equals(action), null);
                            setUserLocalStatus(followId,circleFollowStatusBean.getFollow_status(), circleFollowStatusBean.getIsfans());
                        }
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                }
            }
        });
    }

    /**
     * Sets the new follow and fan flags on every row whose relation_id equals mFollowId, so
     * duplicate rows for one id are all updated. The list is redrawn only if at least one row
     * matched, and a null or empty list does nothing.
     */
    private void setUserLocalStatus(int mFollowId, int attentInt, int fansInt) {
        try {
            if (mMyFollowStatusAdapter.getList() == null || mMyFollowStatusAdapter.getList().size() == 0) {
                return;
            }
            boolean isSetState = false;
            for (FollowLineBean followLineBean : mMyFollowStatusAdapter.getList()) {
                if (mFollowId == followLineBean.relation_id) {
                    followLineBean.follow_status = attentInt;
                    followLineBean.isfans = fansInt;
                    isSetState = true;
                }
            }
            if (isSetState) {
                mMyFollowStatusAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Runs inside the pool job. It collects every row's relation_id, fetches their users in one
     * call with opType 1 and moduleId 1, and sets each row's user to the record whose Uid equals
     * its relation_id, the last match winning. Rows with no match keep their old user, and a null
     * or empty list is returned as is. Example: rows 5 and 9 with a record only for Uid 9 give a
     * user to the second row only.
     */
    private List<FollowLineBean> setFollowLineBeanUserInfo (List<FollowLineBean> followLineBeans) {
        if (followLineBeans == null || followLineBeans.size() == 0) {
            return followLineBeans;
        }
        List<Integer> userIds = new ArrayList<>();
        for (FollowLineBean followLineBean : followLineBeans) {
            userIds.add(followLineBean.relation_id);
        }
        List<CommentUserBean> commentUserBeans = getCommentUsers(1, 1L, userIds);
        if (commentUserBeans != null && !commentUserBeans.isEmpty()) {
            for (FollowLineBean followLineBean : followLineBeans) {
                for (CommentUserBean commentUserBean : commentUserBeans) {
                    if (Long.valueOf(commentUserBean.Uid) == followLineBean.relation_id) {
                        followLineBean.user = commentUserBean;
                    }
                }
            }
        }
        return followLineBeans;
    }

    /**
     * 根据用户ID 获取评论用户信息
     *
     * @param opType   操作类型
     * @param moduleId 关联ID
     * @param uidList  用户ID集合
     * @return 评论用户信息
     */
    private List<CommentUserBean> getCommentUsers(int opType, long moduleId, List<Integer> uidList) {
        List<CommentUserBean> commentUserList = new ArrayList<CommentUserBean>();

        // remove(Integer.valueOf(0)) removes by value, not by index, taking out the first 0 in the
        // list.
        if (uidList.contains(0)) {
            uidList.remove(Integer.valueOf(0));
        }

        // With no ids left, no request is made and an empty list is returned.
        if (CommunityUtils.isNotEmpty(uidList)) {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();
            canOkHttp.url(Utils.getInterfaceApi("newcommentuser"));
            canOkHttp.add("appId", String.valueOf(Constants.comment_appid));
            canOkHttp.add("relationId", String.valueOf(moduleId));
            canOkHttp.add("opreateType", String.valueOf(opType));
            for (Integer uid : uidList) {
                // The userids key is repeated once per id, so three ids give three userids values.
                canOkHttp.addRepeat(new String("userids"),String.valueOf(uid));
            }
            // execute() blocks the calling thread, which is why this runs only from the pool job.
            // A failed response becomes an empty string, which is parsed inside the try below, so
            // any throw there just leaves the list empty.
            String result = dealResponse(canOkHttp.setCacheType(0).get(2).execute());
            try {
                ResultBean resultBean = Utils.getResultBean(result);
                if (resultBean != null && resultBean.status == 0) {
                    commentUserList.addAll(JSON.parseArray(resultBean.data, CommentUserBean.class));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return commentUserList;
    }

    /**
     * Returns the body text of a successful response, or an empty string for a null, unsuccessful
     * or unreadable one. Unsuccessful responses are closed here; string() consumes and closes a
     * successful body.
     */
    private String dealResponse(Response body) {
        if (body != null && body.isSuccessful()) {
            try {
                return body.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (body != null) {
            body.close();
        }
        return "";
    }



}
