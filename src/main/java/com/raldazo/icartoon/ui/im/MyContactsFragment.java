/*
 * Shows a paged list of the signed-in user's contacts (friends, followed users or fans, or another
 * user's follows or fans) with pull-to-refresh and load-more. The type passed to newInstance picks
 * both the endpoint and the empty-state message. requestData sends a GET request for the current
 * page. response then looks up role info for the returned users and passes the page to
 * refreshAdapter, which either replaces or appends to the list and advances currentPage. onRefresh
 * and the login and follow/fans events reset the page to 1, while onLoadMore keeps the page
 * counter.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.CircleUserRoleInfoBean;
import com.raldazo.icartoon.model.MyContactsBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MyContactsAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyContactsFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    /**
     * Created in initView with the fragment's type, so the type must be read from the arguments
     * before it is built.
     */
    private MyContactsAdapter adapter;
    private UserBean userBean;
    /**
     * currentPage is the next page to request and starts at 1; size is sent as both "rows" and
     * "size" and also marks the end of the data when a page comes back shorter.
     */
    private int currentPage, size = 20;
    /**
     * Holds the rows of the first page only; later pages go straight to the adapter through
     * addMoreList.
     */
    private List<MyContactsBean> list;
    /**
     * Known values are 1, 2, 3, 12 and 13; 12 and 13 are the same lists as 2 and 3 but for the
     * user in userId.
     */
    private int type;
    private String userId;

    public MyContactsFragment() {
    }

    /**
     * Factory for the signed-in user's own lists; initView reads the type back from the
     * "intent_type" argument.
     */
    public static MyContactsFragment newInstance(int type) {
        MyContactsFragment fragment = new MyContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for another user's lists (types 12 and 13); the id is stored as "intent_id" and sent
     * as the "userid" parameter.
     */
    public static MyContactsFragment newInstance(int type, String id) {
        MyContactsFragment fragment = new MyContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        bundle.putString("intent_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_my_contacts);
        // Starts in the loading state; the same view also works as the recycler's empty view, so
        // it stays visible until rows arrive.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);
        footer.setMessage("");
        refresh.setRefreshEnabled(true);
        canRefreshHeader.setTimeId(MyContactsFragment.class.getSimpleName());

        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("intent_type");
            // Only types 1 and 3 set a custom empty message; the other types keep the view's
            // default text.
            initType(type);
            userId = bundle.getString("intent_id");
        }

        userBean = App.getInstance().getUserBean();
        adapter = new MyContactsAdapter(recycler, (BaseActivity) getActivity(), type);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        recycler.setAdapter(adapter);
        footer.attachTo(recycler, false);
        recycler.setEmptyView(loadingView);
        list = new ArrayList<>();
    }

    private void initType(int type) {
        switch (type) {
            case 1:
                loadingView.setMessage(getString(com.raldazo.icartoon.R.string.master) + getString(com.raldazo.icartoon.R.string.im_no_friends));
                break;
            case 3:
                loadingView.setMessage(getString(com.raldazo.icartoon.R.string.im_contacts_fans_empty1) + getString(com.raldazo.icartoon.R.string.master) + getString(com.raldazo.icartoon.R.string.im_contacts_fans_empty2));
                break;
        }
    }

    /**
     * Registers the refresh header's time reset and the retry button; the retry shows progress
     * first and then requests again after 500 ms.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                if (null != canRefreshHeader) canRefreshHeader.reSetRefreshTime();
            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 500);
            }
        });
    }

    /**
     * Loads the first page; requestData returns without a request when no user is signed in, which
     * leaves the loading view showing.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        currentPage = 1;
        requestData();
    }

    private void requestData() {
        userBean = App.getInstance().getUserBean();
        if (null == userBean) return;
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        String url = "";
        // Any type not listed leaves url empty but the request is still sent with it.
        switch (type) {
            case 1:// 好友
                url = Utils.getInterfaceApi("getfriendlist");
                break;
            case 2:// 关注
            case 12:// 关注
                if (type == 12) {// 查看某人
                    url = Utils.getInterfaceApi("getuserguanzhu");
                    canOkHttp.add("userid", userId);
                    break;
                }
                url = Utils.getInterfaceApi("getuserguanzhu");
                break;
            case 3:// 粉丝
            case 13:// 粉丝
                if (type == 13) {// 查看某人
                    url = Utils.getInterfaceApi("getuserfans");
                    canOkHttp.add("userid", userId);
                    break;
                }
                url = Utils.getInterfaceApi("getuserfans");
                break;
            default:
                break;
        }
        // The page number comes from currentPage, which refreshAdapter increases after each
        // successful page, so load-more fetches the next page.
        canOkHttp.url(url)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("rows", String.valueOf(size))
                .add("size", String.valueOf(size))
                .add("page", String.valueOf(currentPage))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        MyContactsFragment.this.response(response);
                    }

                    @Override
                    public void onFailure(int code, int status, String msg) {
                        super.onFailure(code, status, msg);
                        MyContactsFragment.this.failure(code);
                    }
                });

    }

    /**
     * Clears the loading, refresh and load-more indicators first, so they stop even when the
     * status is not 0 and no rows are shown.
     */
    private void response(Object response) {
        loadingView.setProgress(false, false, "");
        ResultBean result;
        refresh.refreshComplete();
        footer.loadMoreComplete();
        canRefreshHeader.putRefreshTime();
        result = Utils.getResultBean(response);
        if (null != result && result.status == 0) {
            List<MyContactsBean> parsed = null;
            try {
                canRefreshHeader.putRefreshTime();
                final List<MyContactsBean> contactsBeans = JSON.parseArray(result.data, MyContactsBean.class);
                parsed = contactsBeans;
                Set<String> userids = new HashSet<>();
                // A contact status of 2 marks the user as following back; uids go into a set so
                // that each user is looked up only once.
                for (MyContactsBean data : contactsBeans) {
                    if (2 == data.status) data.is_follow_me = true;
                    else data.is_follow_me = false;
                    userids.add(data.uid);
                }

                // A second request gets role info for this page's users; the page is shown from
                // both its success and failure callbacks, so a failed role lookup still displays
                // the contacts without roles.
                CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserroleinfobyuserids"))
                        .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                        .add("userids", JSON.toJSONString(userids))
                        .setCacheType(0)
                        .post()
                        .setCallBack(new CanSimpleCallBack() {
                            @Override
                            public void onResponse(Object response) {
                                ResultBean resultBean = Utils.getResultBean(response);
                                if (resultBean != null) {
                                    List<CircleUserRoleInfoBean> list = JSON.parseArray(resultBean.data, CircleUserRoleInfoBean.class);
                                    if (list!=null) {
                                        // Matches roles to contacts by comparing the role's
                                        // numeric user_id as a string with the contact's uid; for
                                        // example, user_id 42 matches uid "42".
                                        for (CircleUserRoleInfoBean bean : list) {
                                            for (MyContactsBean bean1 : contactsBeans) {
                                                if (String.valueOf(bean.user_id).equals(bean1.uid)) {
                                                    bean1.roleInfo = bean;
                                                }
                                            }
                                        }
                                    }
                                }
                                MyContactsFragment.this.refreshAdapter(contactsBeans);
                            }

                            @Override
                            public void onFailure(int code, int status, String msg) {
                                super.onFailure(code, status, msg);
                                MyContactsFragment.this.refreshAdapter(contactsBeans);
                            }
                        });


            } catch (Throwable e) {
                e.printStackTrace();
                // If parsing worked but a later step threw, the parsed rows are still shown; if
                // parsing itself failed, an empty list is shown.
                refreshAdapter(null != parsed ? parsed : new ArrayList<MyContactsBean>());
            }
            return;
        }
    }

    /**
     * On page 1 (or lower) the stored list is replaced, with a header added for type 2 only; on
     * later pages the rows are appended.
     */
    private void refreshAdapter(List<MyContactsBean> list) {
        if (currentPage<=1){
            this.list.clear();
            if (type== 2)adapter.setHeader(new Object());
            this.list.addAll(list);
            adapter.setList(this.list);
        }else {
            adapter.addMoreList(list);
        }
        // A short page ends paging; for example, 15 rows against a size of 20 sets no-more, while
        // exactly 20 rows allows one more request.
        footer.setNoMore(list.size() < size);
        ++currentPage;
    }

    /**
     * Runs only while the hosting activity is alive and the views are still bound; it shows the
     * network error with a retry option and stops both indicators.
     */
    private void failure(int code) {
        if (null != context && !context.isFinishing() && null != loadingView) {
            loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            refresh.refreshComplete();
            footer.loadMoreComplete();

        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData();
    }

    /**
     * Does not change currentPage, because refreshAdapter has already advanced it past the last
     * page loaded.
     */
    @Override
    public void onLoadMore() {
        requestData();
    }

    /**
     * Receives events on the main thread; after a login or a follow/fans change it updates the
     * adapter's user and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (null == intent || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE":
            case "ACTION_LOGIN":
                if (null != adapter) adapter.notifyUser();
                onRefresh();
                break;
        }
    }
}
