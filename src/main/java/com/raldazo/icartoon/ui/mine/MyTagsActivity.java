/*
 * Shows a list of tags the user can pick, marks the tags already saved for the user as selected,
 * and posts the chosen tag ids back to the server. Loading runs in a fixed order. initData calls
 * getUserTags, which fetches the saved tags into mTagBeans and, only when that succeeds, calls
 * requestData for the full list. response then marks the matches, records their ids in tagSelects
 * and groups the list into rows through joinUserTag for the adapter. The adapter's select listener
 * replaces tagSelects, and the toolbar save button turns it into a JSON array for addUserTags.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserTagBean;
import com.raldazo.icartoon.ui.adapter.MyTagsAdapter;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 我的标签
 */
public class MyTagsActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    /**
     * Receives the grouped rows from response; created once in initRecyclerView.
     */
    private MyTagsAdapter mAdapter;
    /**
     * The user's saved tags. response reads it to mark selections, so it has to be filled before
     * the full list arrives, which the call order in getUserTags guarantees.
     */
    private List<UserTagBean> mTagBeans;
    /**
     * Ids of the chosen tags. It starts empty, response adds each saved id, and the adapter's
     * onSelect replaces the whole list.
     */
    private List<Integer> tagSelects = new ArrayList<>();

    /**
     * 页面跳转
     */
    public static void startActivity(Activity mActivity) {
        Utils.startActivity(null, mActivity, new Intent(mActivity, MyTagsActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_tags);
        ButterKnife.bind(this);
        mToolBar.setTextCenter(R.string.select_my_tags);
        //设置文本控件为确定
        mToolBar.setTextRight2(getResources().getString(R.string.select_my_tags_save));
        // Save button. An empty or null selection is sent as the literal "[]", so the server
        // always gets a JSON array.
        mToolBar.tv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagSelects != null && !tagSelects.isEmpty()) {
                    // org.json serializes the Integer list, so ids 3 and 7 become the string
                    // [3,7].
                    JSONArray jsonArray = new JSONArray(tagSelects);
                    addUserTags(jsonArray.toString());
                } else {
                    addUserTags("[]");
                }
            }
        });

        // The spinner stays up until the first request settles, either with data or with the error
        // view.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");

        mCanRefreshHeader.setTimeId("MyTagsActivity");
        // The refresh layout is disabled and this class registers no refresh listener on it, so
        // the whole list arrives in one request with no pull-to-refresh or paging.
        mRefresh.setEnabled(false);
        mRefresh.setRefreshEnabled(false);
        mFooter.loadMoreComplete();

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view doubles as the empty view, so it covers the list while the adapter has
        // no rows.
        mRecyclerView.setEmptyView(mLoadingView);
        mAdapter = new MyTagsAdapter(mRecyclerView);
        mAdapter.setOnSelectListener(new MyTagsAdapter.OnSelectListener() {
            @Override
            public void onSelect(List<Integer> selects) {
                // The adapter's own selection list replaces the one that response filled, and the
                // save button reads the latest one.
                tagSelects = selects;

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the two-step load: first the saved tags, then the full list.
        getUserTags();
    }

    /**
     * 保存用户选择标签
     *
     * @param tags 选择标签
     */
    private void addUserTags(String tags) {
        // Saving needs the authcode in the user's task data. If the user, the task data or the
        // authcode is null, nothing is sent and no message is shown.
        UserBean user = App.getInstance().getUserBean();
        if (user != null && user.task_data != null && user.task_data.authcode != null) {
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("addtags"))
                    .add("userauth", user.task_data.authcode)//用户的userauth
                    .add("type", "1")
                    .add("extraid", tags)//选择的标签
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {
                            ResultBean resultBean = Utils.getResultBean(o);
                            // A null result or any non-zero status shows the failure toast and
                            // keeps the screen open.
                            if (resultBean == null || resultBean.status != 0) {
                                PhoneHelper.getInstance().show(R.string.select_my_tags_save_fail);
                                return;
                            }
                            PhoneHelper.getInstance().show(R.string.select_my_tags_save_success);
                            // On success, subscribers on the default EventBus receive an Intent
                            // with action ACTION_EDT_USER_INFO, and the SAVE_SELECT_TAG preference
                            // is set to true before the screen closes.
                            EventBus.getDefault().post(new Intent("ACTION_EDT_USER_INFO"));
                            PreferenceUtil.putBoolean("SAVE_SELECT_TAG", true, context);
                            RecordUserBehavior.getInstance().trackClickChangeData("标签设置成功", "UserAccount", tags);
                            // The SELECT_USER_TAG task runs against the activity returned by
                            // getTopSecondActivity. It is skipped when that activity is not a
                            // BaseActivity.
                            Activity mActivity = App.getInstance().getAppCallBack().getTopSecondActivity();
                            if (mActivity instanceof BaseActivity)
                                UserTaskNewHelper.getInstance().executeTask((BaseActivity) mActivity, TaskTriggerType.SELECT_USER_TAG);
                            Utils.finish(context);
                        }

                        @Override
                        public void onFailure(int code, int httpCode, String message) {
                            PhoneHelper.getInstance().show(R.string.select_my_tags_save_fail);
                        }
                    });
        }
    }

    /**
     * 获取用户自定义标签
     */
    private void getUserTags() {
        // With no user, no request is made and the loading view keeps spinning.
        UserBean user = App.getInstance().getUserBean();
        if (user != null) {
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("tagsInfo"))
                    .add("userid", user.Uid)
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {
                            ResultBean resultBean = Utils.getResultBean(o);
                            // Only a status of 0 goes on to fetch the full list. Any other status
                            // shows the error view with the retry button.
                            if (resultBean != null && resultBean.status == 0) {
                                try {
                                    // If the saved tags fail to parse, the error view appears and
                                    // the full list is never requested.
                                    mTagBeans = JSON.parseArray(resultBean.data, UserTagBean.class);
                                    requestData();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    failure(-1);
                                }
                            } else {
                                failure(-1);
                            }
                        }

                        @Override
                        public void onFailure(int code, int httpCode, String message) {
                            super.onFailure(code, httpCode, message);
                            // The library's error code is passed on to failure.
                            failure(code);
                        }
                    });
        }
    }

    /**
     * 请求、标签列表
     */
    private void requestData() {
        // The full list is fetched by GET with no parameters. The request is tagged with this
        // activity's context.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("gettaglist"))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        response(object);
                    }

                    @Override
                    public void onFailure(int code, int httpCode, String msg) {
                        super.onFailure(code, httpCode, msg);
                        failure(code);
                    }
                });
    }

    /**
     * 处理标签列表结果，标记用户已选标签
     */
    private void response(Object object) {
        // The spinner stops before the result is checked, so a non-zero status or a parse error
        // leaves an empty list with no error view.
        mLoadingView.setProgress(false, false, "");
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(object);
        if (resultBean != null && resultBean.status == 0) {
            try {
                List<UserTagBean> list = JSON.parseArray(resultBean.data, UserTagBean.class);
                // Compares every tag with every saved tag by id. Each match sets isSelect and adds
                // the id to tagSelects. With 20 tags and 3 saved ones, this makes 60 comparisons.
                for (UserTagBean bean : list) {
                    for (UserTagBean tagBean : mTagBeans) {
                        if (bean.id == tagBean.id) {
                            bean.isSelect = true;
                            tagSelects.add(bean.id);
                        }
                    }
                }
                List<List<UserTagBean>> data = joinUserTag(list);
                mAdapter.setList(data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Does nothing once the activity is finishing or its views are unbound. Otherwise it switches
     * the loading view to the network-error state, which carries the retry button.
     */
    private void failure(int code) {
        if (context == null || context.isFinishing() || mLoadingView == null) return;
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mFooter.loadMoreComplete();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows the spinner again and waits 500 ms before rerunning getUserTags. The call is
        // dropped if the activity starts finishing in the meantime.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) return;
                        getUserTags();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from the saved tags, the same way as the first load.
        getUserTags();
    }

    /**
     * 将标签归组
     */
    private List<List<UserTagBean>> joinUserTag(List<UserTagBean> list) {
        // Groups tags into rows of one or two and sets each tag's colorNum to its index. For
        // example, titles Action(6), Comedy(6), Fun(3) and Romance drama(13) give the rows
        // [Action], [Comedy, Fun] and [Romance drama].
        List<List<UserTagBean>> result = new ArrayList<>();
        // A null or empty input gives an empty list of rows.
        if (list == null || list.isEmpty()) return result;
        // True when the last row holds a single tag that may still take a partner.
        boolean isLast = false;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).colorNum = i;
            // Tag 0 always sits alone. Because isLast is still false at tag 1, tag 1 also opens a
            // new row.
            if (i == 0) {
                List<UserTagBean> temp1 = new ArrayList<>();
                temp1.add(list.get(i));
                result.add(temp1);
            } else {
                if (!isLast) {
                    List<UserTagBean> temp1 = new ArrayList<>();
                    temp1.add(list.get(i));
                    result.add(temp1);
                    isLast = true;
                } else {
                    // A null title throws and is caught, which leaves sum at 0, so that tag joins
                    // the previous row.
                    int sum = 0;
                    try {
                        sum = list.get(i - 1).title.length() + list.get(i).title.length();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The two titles together must be shorter than 11 characters. With lengths 6
                    // and 3 the sum is 9, so the tag joins the row; with 6 and 6 the sum is 12, so
                    // it opens a new row.
                    if (sum < 11) {
                        result.get(result.size() - 1).add(list.get(i));
                        isLast = false;
                    } else {
                        List<UserTagBean> temp1 = new ArrayList<>();
                        temp1.add(list.get(i));
                        result.add(temp1);
                        isLast = true;
                    }
                }


            }
        }
        return result;
    }
}
