/*
 * Searches users by keyword as the text changes and shows them in a paged list that supports
 * pull-to-refresh and load-more. Each text change restarts a 100 ms delayed runnable, which resets
 * to page 1 and calls getUserData to fetch one page of users. getMyFansUserRoleInfo then fetches
 * role info for those user ids and attaches it to the same items, and setData either replaces the
 * adapter list or appends to it. Both requests of one search share the requestSeq value, so
 * replies from a search that a newer request has replaced are dropped. Refresh and load-more use
 * the same page counter and the same fetch path.
 */
package com.raldazo.icartoon.ui.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.CircleUserRoleInfoBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SearchUserBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.KindSearchUserSAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索用户
 */
public class KindSearchUserActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.et)
    AppCompatEditText et;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.tv_comic_title)
    TextView tvComicTitle;
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * One-based page number sent to the server. New keywords and refreshes reset it to 1, and
     * onLoadMore increments it.
     */
    int page = 1;
    /**
     * Sent as the "size" parameter of the search request.
     */
    int pageSize = 20;
    /**
     * Debounced search action, posted on the edit text and recreated only in initListener.
     */
    Runnable runnable;
    /**
     * Current keyword. It starts from the "search_key" extra, is replaced on every text change and
     * is also passed to the adapter.
     */
    String searchKeyStr;
    /**
     * Incremented for every search request. Replies carrying an older value are ignored.
     */
    int requestSeq;
    KindSearchUserSAdapter adapter;
    UserBean userBean;

    /**
     * Puts key into the "search_key" extra, which initView reads as the initial keyword.
     */
    public static void startActivity(View v, Context context, String key) {
        Utils.startActivity(v, context, new Intent(context, KindSearchUserActivity.class).putExtra("search_key", key));
    }


    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        setContentView(com.raldazo.icartoon.R.layout.activity_kind_search_user);
        ButterKnife.bind(this);
        // The user is read once at creation. getUserData needs its community_data, or it shows an
        // empty result.
        userBean = App.getInstance().getUserBean();
        if (getIntent().hasExtra("search_key")) {
            searchKeyStr = getIntent().getStringExtra("search_key");
        }
        recyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));

        // Transparent 18 dp dividers only add spacing between rows.
        recyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(PhoneHelper.getInstance().dp2Px(18.0F)).build());
        header.attachTo(recyclerViewEmpty, true);
        footer.attachTo(recyclerViewEmpty, false);
        footer.setLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        // The adapter receives the initial keyword here and later ones through setSearchKey.
        adapter = new KindSearchUserSAdapter(recyclerViewEmpty, searchKeyStr, this);
        recyclerViewEmpty.setAdapter(adapter);

    }

    @Override
    public void initListener(Bundle bundle) {
        super.initListener(bundle);
        // With a non-empty key it restarts paging from page 1 and re-enables load-more. With an
        // empty key it clears the list, stops load-more and dismisses the progress dialog itself,
        // because no request will reach setData.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(searchKeyStr)) {
                    page = 1;
                    footer.setNoMore(false);
                    getUserData(false);
                } else {
                    if (adapter.getList() != null) {
                        adapter.clear();
                    }
                    footer.setNoMore(true);
                    cancelProgressDialog();
                }
            }
        };
        et.addTextChangedListener(new TextWatcherImp() {

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isEmpty = TextUtils.isEmpty(editable);
                ivClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                searchKeyStr = editable.toString();
                adapter.setSearchKey(searchKeyStr);
                // Removing the pending runnable before posting it means fast typing triggers only
                // one search, 100 ms after the last change.
                et.removeCallbacks(runnable);
                et.postDelayed(runnable, 100);
            }

        });
        // The dialog stays up until setData or the empty-key branch of the runnable dismisses it.
        showProgressDialog("");
        // Setting the text fires afterTextChanged, which schedules the first search for the
        // initial keyword.
        et.setText(searchKeyStr);
    }

    /**
     * 获取用户
     */
    private void getUserData(final boolean onRefresh) {

        // Without community data no request is sent, and setData(null) ends the loading state with
        // an empty list.
        if (userBean == null || userBean.community_data == null) {
            setData(null);
            return;
        }
        // Each call claims a new sequence number. Any later call, from typing, refresh or
        // load-more, makes this call's replies stale.
        final int seq = ++requestSeq;
        // The token, openid and type are captured so the follow-up role request uses the same
        // credentials.
        final String new_token = userBean.community_data.authcode;
        final String openID = userBean.openid;
        final String type = userBean.type;
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .addHeader("Authorization", "Bearer " + new_token)
                .add("openid", openID)
                .add("type", type)
                .add("keyword", searchKeyStr)
                .add("page", page + "")
                .add("size", pageSize + "");
        // Only pull-to-refresh adds refreshTime.
        if (onRefresh) {
            canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
        }
        canOkHttp.url(Utils.getInterfaceApi("searchuser"))
                .setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Replies are ignored once the activity is finishing or a newer request
                        // has started.
                        if (context == null || context.isFinishing() || seq != requestSeq) {
                            return;
                        }
                        ResultBean resultBean = JSON.parseObject(response.toString(), ResultBean.class);
                        List<SearchUserBean.ItemBean> userBeanList = null;
                        // Only status 0 is parsed. On any other status, or on a parse error, the
                        // list stays null and later shows as an empty result.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                userBeanList = JSON.parseObject(resultBean.data, SearchUserBean.class).list;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A null list is passed on too. The next method then calls setData
                        // directly, without a second request.
                        getMyFansUserRoleInfo(userBeanList, new_token, openID, type);
                    }


                    @Override
                    public void onFailure(int type, int errorCode, String message) {
                        if (context == null || context.isFinishing() || seq != requestSeq) {
                            return;
                        }
                        setData(null);
                    }
                });
    }

    /**
     * 用户身份
     */
    private void getMyFansUserRoleInfo(final List<SearchUserBean.ItemBean> userBeanList, String new_token, final String openID, final String type) {
        // Reads requestSeq without incrementing it, so this request counts as part of the same
        // search and is dropped if getUserData runs again first.
        final int seq = requestSeq;
        List<String> ids = new ArrayList<>();
        // Keyed by the boxed uid. A role entry matches only when its user_id equals the key under
        // equals(), so Integer 5 matches Integer 5 but not Long 5. If a uid appears twice, the
        // later item replaces the earlier one, so only that item gets role info.
        final Map<Object, SearchUserBean.ItemBean> map = new HashMap<>();
        if (!Utils.isEmpty(userBeanList)) {
            for (int i = 0; i < userBeanList.size(); i++) {
                SearchUserBean.ItemBean userBean = userBeanList.get(i);
                ids.add(String.valueOf(userBean.uid));
                map.put(userBean.uid, userBean);
            }
        }
        // An empty or null list skips the role request.
        if (Utils.isEmpty(ids)) {
            setData(userBeanList);
            return;
        }
        String userID;
        try {
            // The ids are sent as a JSON array of strings, for example ["12","34"].
            userID = JSON.toJSONString(ids);
        } catch (Exception e) {
            setData(userBeanList);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserroleinfobyuserids"))
                .addHeader("auth_token", new_token)
                .add("openid", openID)
                .add("type", type)
                .add("userids", userID)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing() || seq != requestSeq) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        List<CircleUserRoleInfoBean> list = null;
                        try {
                            list = JSON.parseArray(resultBean.data, CircleUserRoleInfoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Role info is written into the items in place. The list is shown whether
                        // or not roles arrived, so a parse error or a failed request still
                        // displays users without roles.
                        if (!Utils.isEmpty(list)) {
                            for (CircleUserRoleInfoBean bean : list) {
                                SearchUserBean.ItemBean itemBean = map.get(bean.user_id);
                                if (itemBean != null) {
                                    itemBean.userRoleInfo = bean;
                                }
                            }
                        }
                        setData(userBeanList);
                    }

                    @Override
                    public void onFailure(int type, int errorCode, String message) {
                        if (context == null || context.isFinishing() || seq != requestSeq) {
                            return;
                        }
                        setData(userBeanList);
                    }
                });
    }


    /**
     * Ends the progress dialog, the refresh animation and the load-more state before anything
     * else, so every result path stops all loading indicators.
     */
    private void setData(List<SearchUserBean.ItemBean> userBeanList) {
        cancelProgressDialog();
        refresh.refreshComplete();
        footer.loadMoreComplete();
        // The keyword may have been cleared while a request was in flight. In that case the list
        // is emptied and results are discarded.
        if (TextUtils.isEmpty(searchKeyStr)) {
            if (adapter.getList() != null) {
                adapter.clear();
            }
            footer.setNoMore(true);
            return;
        }
        // The first page replaces the list and scrolls to the top. Later pages append.
        if (page <= 1) {
            recyclerViewEmpty.scrollToPosition(0); //刷新归0
            if (userBeanList != null && userBeanList.size() > 0) {
                adapter.setList(userBeanList);
                // A page shorter than 20 marks the end. For example, 20 results keep load-more on,
                // while 7 turn it off.
                footer.setNoMore(userBeanList.size() < 20);
            } else {
                if (adapter.getList() != null) {
                    adapter.clear();
                }
                footer.setNoMore(true);
            }
        } else {
            if (userBeanList != null && userBeanList.size() > 0) {
                adapter.addMoreList(userBeanList);
                footer.setNoMore(userBeanList.size() < 20);
            } else {
                // An empty later page stops load-more, and page keeps its incremented value.
                footer.setNoMore(true);
            }
        }
    }


    @Override
    public void onLoadMore() {
        // Waits 500 ms, then increments page before fetching. On pages 5, 10, 15 and so on it also
        // clears the in-memory image cache.
        recyclerViewEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                page++;
                if (page % 5 == 0) {
                    Utils.clearMemoryDraweeCache();
                }
                getUserData(false);
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, re-enables load-more and sends refreshTime with the request.
        page = 1;
        footer.setNoMore(false);
        getUserData(true);
    }

    @OnClick({R.id.tv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.tv_back) {
            Utils.finish(context);
        } else if (id == com.raldazo.icartoon.R.id.iv_clear) {
            // Clearing the text fires the watcher, whose runnable empties the list and hides the
            // clear icon.
            this.et.setText("");
        }
    }
}
