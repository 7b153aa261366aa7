/*
 * Shows the user's identity list and lets the user choose which identity is shown as main. The
 * list comes from the launching intent's ResultBean when that bean has status 0 and parses.
 * Otherwise it comes from a getuserpowerinfo request, which pull-to-refresh and the retry button
 * also start. Tapping an item's tv_is_main_show view posts setmainshow; on success the adapter is
 * updated and the new list is posted on EventBus inside an Intent. initListener and initData use
 * the adapter and views that initView sets up, so initView has to run first.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComparatorUAtorIdtBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserAuthorityIdentityBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.UserAuthorityManageAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Class: 身份管理
 */

public class UserAuthorityManageActvity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    /**
     * Holds the shown identities. Its getList result also becomes the EventBus payload after a
     * main-show change.
     */
    UserAuthorityManageAdapter adapter;
    /**
     * Cached user, read from App only while this field is null. Once set, it is reused for every
     * request on this screen.
     */
    private UserBean userBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.actvity_user_authority_manage);
        ButterKnife.bind(this);
        toolBar.setTitle("身份管理");
        recyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        recyclerView.setEmptyView(loadingView);
        // Paging is off: the footer is hidden and load-more is disabled, so the whole list comes
        // from one response and each refresh replaces it.
        footer.setVisibility(View.GONE);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        refresh.setLoadMoreEnabled(false);
        adapter = new UserAuthorityManageAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the loading view back into the state a fresh load starts with, then
                // fetches again.
                loadingView.setProgress(true, false, "");
                getUserAuthorityIdentity();
            }
        });
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // Only a tap on a row's main-show control does anything. Other child clicks are
                // ignored, as is a position for which the adapter returns no item.
                if (v.getId() == com.raldazo.icartoon.R.id.tv_is_main_show) {
                    UserAuthorityIdentityBean identityBean = adapter.getItem(position);
                    if (identityBean != null) {
                        setMainShowIdentity(identityBean);
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stays null unless a usable list is read from the intent; null is what triggers the
        // network fetch below.
        List wordList = null;
        try {
            ResultBean bean = (ResultBean) getIntent().getSerializableExtra("intent_bean");
            // Only status 0 counts as success. If parseArray works but sorting throws, wordList
            // keeps the unsorted list and that list is still shown. If parsing or reading the
            // extra throws, wordList stays null and the list is fetched instead.
            if (bean != null && bean.status == 0) {
                wordList = JSON.parseArray(bean.data, UserAuthorityIdentityBean.class);
                Collections.sort(wordList, new ComparatorUAtorIdtBean());
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (wordList != null) {
            adapter.setList(wordList);
        } else {
            loadingView.setProgress(true, false, "");
            getUserAuthorityIdentity();
        }
    }

    private void getUserAuthorityIdentity() {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        // Without a user or its community_data there is no authcode for the header. The loading
        // view is set to its error state and any running refresh is ended.
        if (userBean == null || userBean.community_data == null) {
            loadingView.setProgress(false, true, "");
            refresh.refreshComplete();
            return;
        }

        // GET request with cache type 0, tagged with this screen's context. It sends the user's
        // openid, type and the product line, with the community authcode as the authorization
        // header.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserpowerinfo"))
                .setCacheType(0)
                .setTag(context)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("productlineid", Constants.PRODUCT_NAME)
                .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                // A response may arrive after the screen is closed; returning early then leaves
                // its views untouched.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Progress and refresh end before parsing. A reply with a non-zero status, or one
                // that fails to parse, leaves the previous list in place with no error shown.
                loadingView.setProgress(false, false, "");
                refresh.refreshComplete();
                ResultBean bean = Utils.getResultBean(o);
                List wordList = null;
                if (bean != null && bean.status == 0) {
                    try {
                        wordList = JSON.parseArray(bean.data, UserAuthorityIdentityBean.class);
                        Collections.sort(wordList, new ComparatorUAtorIdtBean());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (wordList != null) {
                    adapter.setList(wordList);
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String msg) {
                super.onFailure(errorType, errorCode, msg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Network failure shows the error state, whose retry button calls
                // getUserAuthorityIdentity again.
                loadingView.setProgress(false, true, "");
                refresh.refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same request. refreshComplete is called on each outcome,
        // including a missing user.
        getUserAuthorityIdentity();
    }

    private void setMainShowIdentity(final UserAuthorityIdentityBean identityBean) {
        // Same lazy user lookup, but here a missing user returns silently, with no dialog or
        // message.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        // The dialog is cancelled by both callbacks, unless the screen is already finishing by
        // then.
        showProgressDialog("");
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("setmainshow"))
                .setCacheType(0)
                .setTag(context)
                .add("id", String.valueOf(identityBean.id))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("productlineid", Constants.PRODUCT_NAME)
                .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                ResultBean bean = Utils.getResultBean(o);

                if (bean != null && bean.status == 0) {
                    // The local list is updated before it is serialized, so the posted payload
                    // already holds the new main identity.
                    adapter.updateMainShow(identityBean);

                    // The payload mirrors a successful reply: status 0 with the list as JSON. It
                    // sits under the same "intent_bean" key that initData reads, so a receiver can
                    // hand it to this screen.
                    ResultBean resultBean = new ResultBean();
                    resultBean.status = 0;
                    resultBean.msg = "ok";
                    resultBean.data = JSON.toJSONString(adapter.getList());

                    // 通过事件总线通知身份列表已更新
                    Intent intent = new Intent("ACTION_SET_MAIN_SHOW_IDENTITY");
                    intent.putExtra("intent_bean", resultBean);
                    EventBus.getDefault().post(intent);

                    PhoneHelper.getInstance().show("设置成功");

                } else {
                    // A non-zero status or an unreadable reply shows the failure message and
                    // leaves the list unchanged.
                    PhoneHelper.getInstance().show("设置失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String msg) {
                super.onFailure(errorType, errorCode, msg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                // On network failure the list is not changed; only the dialog is closed and a
                // network error message is shown.
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }
}
